/*
 * Maps the server's text codes to ad-timing values. fromString compares case-insensitively and
 * returns NONE for null or unknown text, so callers never get null.
 */
package com.fenneza.core.models.response;

public enum EAdsHelperWhenShow {
    BEFORE("przed"),
    AFTER("po"),
    NONE("brak"),
    ON("true"),
    OFF("false");

    private String text;

    EAdsHelperWhenShow(String text) {
        this.text = text;
    }

    public static EAdsHelperWhenShow fromString(String text) {
        if (text != null) {
            for (EAdsHelperWhenShow show : EAdsHelperWhenShow.values()) {
                if (text.equalsIgnoreCase(show.text)) {
                    return show;
                }
            }
        }
        return EAdsHelperWhenShow.NONE;
    }
}
