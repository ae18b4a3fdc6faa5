/*
 * Shows or hides a progress indicator; EmptyProgressSwitcher does neither.
 */
package com.obsavo.android.components.progressswitcher;

public interface ProgressSwitcher {
    void showProgress();

    void hideProgress();
}
