package com.fenneza.core.interfaces;

/**
 * Told when a load starts and when it ends, with the loaded content (null on failure).
 */
public interface IContentLoaderCallback<T> {
    void onStartLoading();

    /**
     * content may be null when success is false; check success first.
     */
    void onLoadEnded(boolean success, T content);
}
