/*
 * Names two orientations, portrait and landscape, with no data.
 */
package com.fenneza.core.models.enums;

public enum EAdsOrientation {
    PORTRAIT,
    LANDSCAPE
}
