/*
 * Maps the server's text codes to an ad placement. fromString ignores case, so "DOL" gives BOTTOM,
 * and it falls back to NONE for null or unrecognised text instead of returning null.
 */
package com.fenneza.core.models.response;

public enum EAdsHelperWhereShow
{
    TOP("gora"),
    BOTTOM("dol"),
    NONE("brak");

    private String text;

    EAdsHelperWhereShow(String text)
    {
        this.text = text;
    }

    public static EAdsHelperWhereShow fromString(String text)
    {
        if (text != null)
        {
            for (EAdsHelperWhereShow show : EAdsHelperWhereShow.values())
            {
                if (text.equalsIgnoreCase(show.text))
                {
                    return show;
                }
            }
        }
        return EAdsHelperWhereShow.NONE;
    }
}
