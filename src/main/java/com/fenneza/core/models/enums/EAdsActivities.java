/*
 * Names two activities, main and preview, with no further data.
 */
package com.fenneza.core.models.enums;

public enum EAdsActivities {
    MAIN_ACTIVITY,
    PREVIEW_ACTIVITY
}
