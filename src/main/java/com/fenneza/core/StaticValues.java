/*
 * Holds process-wide mutable settings in static fields: sort keys, server addresses, a low-memory
 * flag and the states that control when ads are shown. The ad fields and moreAppAddress start with
 * defaults, and setServerConfig overwrites them all at once from a ServerResponse. Every getter
 * returns whatever was last stored, so a caller that runs before setServerConfig sees the
 * defaults. getServerRequestAddress joins the current server address with a suffix that depends on
 * the low-memory flag.
 */
package com.fenneza.core;

import com.fenneza.core.models.response.EAdsHelperWhenShow;
import com.fenneza.core.models.response.ServerResponse;

public class StaticValues
{

    public static final String WallpapersNews = "new";
    public static final String WallpapersTop = "top";
    public static final String WallpapersLike = "like";
    public static final String WallpapersDownload = "download";

    /**
     * RateManager uses this as its Retrofit base URL instead of the current server address.
     */
    public static final String ServerVoteAddress = "http://vote.example/android/";

    public static final String BASE_DIRECTORY = ".4KWallpapers";

    public static int AppCategoryId = -1;
    /**
     * CategoriesManager sends this as the language argument of its category request.
     */
    public static String Language = "PL";

    private static boolean isLowMemory = false;
    /**
     * Replaced by setServerAddress and read only by getServerRequestAddress.
     */
    private static String ServerAddress = "http://cdn.images.example";
    /**
     * Stays null until setServerConfig runs.
     */
    private static String moreAppAddress;

    private static int adsPreviewScreenInterval = 30;
    private static EAdsHelperWhenShow adsDownloadState = EAdsHelperWhenShow.BEFORE;
    private static EAdsHelperWhenShow adsShareState = EAdsHelperWhenShow.NONE;
    private static EAdsHelperWhenShow adsSetState = EAdsHelperWhenShow.NONE;
    private static EAdsHelperWhenShow adsListState = EAdsHelperWhenShow.BEFORE;
    private static EAdsHelperWhenShow adsPodgladState = EAdsHelperWhenShow.BEFORE;

    /**
     * WallpapersManager treats this id as a request to read the local Favorites table instead of
     * the network.
     */
    public static final int CategoryFavorite = -2000; //favorite wallpaper
    public static String getMoreAppAddress()
    {
        return moreAppAddress;
    }

    public static void setServerAddress(String address)
    {
        ServerAddress = address;
    }
    public static String getServerRequestAddress()
    {
        String result = ServerAddress + "/android/";

        if(isLowMemory)
            result += "/maloram/";

        return result;
    }

    public static void setIsLowMemory(boolean isLowMemory)
    {
        StaticValues.isLowMemory = isLowMemory;
    }

    /**
     * The primitive field is autoboxed, so the result is never null.
     */
    public static Boolean isLowMemory()
    {
        return isLowMemory;
    }

    /**
     * param must not be null; any getter that returns null stores null, which the ad getters then
     * hand on.
     */
    public static void setServerConfig(ServerResponse param)
    {
        adsPreviewScreenInterval = param.getFullAdsInterval();
        adsDownloadState = param.getReklama_full_pobierz();
        adsShareState = param.getReklama_full_share();
        adsSetState = param.getReklama_full_ustaw();
        adsListState = param.getReklama_lista_pobierz();
        adsPodgladState = param.getReklama_podglad_pobierz();
        moreAppAddress = param.getMoreAppAddress();
    }

    public static int getFullAdsInterval()
    {
        return adsPreviewScreenInterval;
    }

    public static EAdsHelperWhenShow getAdsDownloadState()
    {
        return adsDownloadState;
    }

    public static EAdsHelperWhenShow getAdsShareState()
    {
        return adsShareState;
    }

    public static EAdsHelperWhenShow getAdsSetState()
    {
        return adsSetState;
    }

    /**
     * Reads the same field as getAdsDownloadState.
     */
    public static EAdsHelperWhenShow getDownloadAdsState()
    {
        return adsDownloadState;
    }

    public static EAdsHelperWhenShow getListAdsState()
    {
        return adsListState;
    }

    public static EAdsHelperWhenShow getPreviewAdsState()
    {
        return adsPodgladState;
    }
}
