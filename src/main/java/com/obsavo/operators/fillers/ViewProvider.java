package com.obsavo.operators.fillers;

/**
 * Gives a view when asked, so the view is looked up only when it is used.
 */
public interface ViewProvider<V> {
    /**
     * Called on each use, e.g. each VisibilityChangeAction run. Nothing caches the result.
     */
    V getView();
}
