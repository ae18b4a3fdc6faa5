package com.fenneza.core;

/**
 * Reports the outcome of an operation: its result on success, or the reason on failure.
 */
public interface Callback<S, F> {
    /**
     * S and F are independent types; the failure need not be an exception.
     */
    void onSuccess(S success);

    void onFailure(F failure);
}
