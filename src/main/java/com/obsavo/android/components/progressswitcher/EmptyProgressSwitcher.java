package com.obsavo.android.components.progressswitcher;

/**
 * Shows nothing: used where the progress is skipped.
 */
public final class EmptyProgressSwitcher implements ProgressSwitcher {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final EmptyProgressSwitcher INSTANCE = new EmptyProgressSwitcher();

    private EmptyProgressSwitcher() {
    }

    public static ProgressSwitcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void showProgress() {
        // nothing to show
    }

    @Override
    public void hideProgress() {
        // nothing to hide
    }
}
