package com.obsavo.operators.callbacks;

/**
 * A response callback that is also told of a failure of type F.
 */
public interface ActionCallback<R, F> extends ResponseCallback<R> {
    /**
     * Reports why the operation failed, e.g. ShareStates.FILE_NOT_FOUND.
     */
    void onFailure(F failure);
}
