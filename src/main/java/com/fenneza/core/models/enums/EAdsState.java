/*
 * Lists every combination of screen activity, device type and orientation as one constant, so a
 * screen context can be turned into a single key. getValue finds that key by a linear scan over
 * values().
 */
package com.fenneza.core.models.enums;

public enum EAdsState {
    MAIN_PHONE_PORTRAIT(EAdsActivities.MAIN_ACTIVITY, EDevice.PHONE, EAdsOrientation.PORTRAIT),
    MAIN_PHONE_LANDSCAPE(EAdsActivities.MAIN_ACTIVITY, EDevice.PHONE, EAdsOrientation.LANDSCAPE),
    MAIN_TABLET_PORTRAIT(EAdsActivities.MAIN_ACTIVITY, EDevice.TABLET, EAdsOrientation.PORTRAIT),
    MAIN_TABLET_LANDSCAPE(EAdsActivities.MAIN_ACTIVITY, EDevice.TABLET, EAdsOrientation.LANDSCAPE),
    PREVIEW_PHONE_PORTRAIT(EAdsActivities.PREVIEW_ACTIVITY, EDevice.PHONE, EAdsOrientation.PORTRAIT),
    PREVIEW_PHONE_LANDSCAPE(EAdsActivities.PREVIEW_ACTIVITY, EDevice.PHONE, EAdsOrientation.LANDSCAPE),
    PREVIEW_TABLET_PORTRAIT(EAdsActivities.PREVIEW_ACTIVITY, EDevice.TABLET, EAdsOrientation.PORTRAIT),
    PREVIEW_TABLET_LANDSCAPE(EAdsActivities.PREVIEW_ACTIVITY, EDevice.TABLET, EAdsOrientation.LANDSCAPE);

    private final EAdsActivities activity;
    private final EDevice device;
    private final EAdsOrientation orientation;

    EAdsState(EAdsActivities activity, EDevice device, EAdsOrientation orientation) {
        this.activity = activity;
        this.device = device;
        this.orientation = orientation;
    }

    /**
     * The three fields are compared with ==, which works because they are enum constants. Returns
     * null when no constant matches, for example when any argument is null or is a constant none
     * of the eight entries uses.
     */
    public static EAdsState getValue(EAdsActivities activity, EDevice device, EAdsOrientation orientation) {
        for (EAdsState state : values()) {
            if (state.activity == activity && state.device == device && state.orientation == orientation)
                return state;
        }
        return null;
    }
}
