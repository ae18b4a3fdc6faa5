/*
 * Holds a Gson-mapped server configuration. Its ad settings arrive as raw strings and are read
 * through EAdsHelperWhenShow lookups or, for the interval, parsed to an int. Four wallpaper lists
 * (new, top, like, download) each come as six parallel integer arrays, and all four list getters
 * hand their arrays to getWallpapers, which joins them by index. Each ServerAddress entry holds
 * URL templates that are filled with a wallpaper id or a search phrase.
 */
package com.fenneza.core.models.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.fenneza.core.models.Wallpaper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServerResponse extends BaseResponse {

    @SerializedName("default_server")
    public ServerAddress defaultServer;

    @SerializedName("more_apps")
    private String moreAppAddress;

    @SerializedName("reklama_lista")
    private String reklama_lista;

    @SerializedName("reklama_podglad")
    private String reklama_podglad;

    @SerializedName("reklama_full_pobierz")
    private String reklama_full_pobierz;

    @SerializedName("reklama_full_ustaw")
    private String reklama_full_ustaw;

    @SerializedName("reklama_full_share")
    private String reklama_full_share;

    @SerializedName("reklama_full_ilosc")
    private String reklama_full_ilosc;

    @SerializedName("zglos_pobierz")
    private String zglos_pobierz;

    @SerializedName("zglos_lubi")
    private String zglos_lubi;

    @SerializedName("zglos_set")
    private String zglos_set;

    /**
     * The six new_ arrays are parallel: index i in each one describes the same wallpaper. The
     * top_, like_ and download_ groups use the same layout.
     */
    @SerializedName("new_ListaId")
    private List<Integer> new_ListaId;

    @SerializedName("new_KciukZa")
    private List<Integer> new_KciukZa;

    @SerializedName("new_KciukPrzeciw")
    private List<Integer> new_KciukPrzeciw;

    @SerializedName("new_X")
    private List<Integer> new_X;

    @SerializedName("new_Y")
    private List<Integer> new_Y;

    @SerializedName("new_poz")
    private List<Integer> new_poz;

    @SerializedName("top_ListaId")
    private List<Integer> top_ListaId;

    @SerializedName("top_KciukZa")
    private List<Integer> top_KciukZa;

    @SerializedName("top_KciukPrzeciw")
    private List<Integer> top_KciukPrzeciw;

    @SerializedName("top_X")
    private List<Integer> top_X;

    @SerializedName("top_Y")
    private List<Integer> top_Y;

    @SerializedName("top_poz")
    private List<Integer> top_poz;

    @SerializedName("like_ListaId")
    private List<Integer> like_ListaId;

    @SerializedName("like_KciukZa")
    private List<Integer> like_KciukZa;

    @SerializedName("like_KciukPrzeciw")
    private List<Integer> like_KciukPrzeciw;

    @SerializedName("like_X")
    private List<Integer> like_X;

    @SerializedName("like_Y")
    private List<Integer> like_Y;

    @SerializedName("like_poz")
    private List<Integer> like_poz;

    @SerializedName("download_ListaId")
    private List<Integer> download_ListaId;

    @SerializedName("download_KciukZa")
    private List<Integer> download_KciukZa;

    @SerializedName("download_KciukPrzeciw")
    private List<Integer> download_KciukPrzeciw;

    @SerializedName("download_X")
    private List<Integer> download_X;

    @SerializedName("download_Y")
    private List<Integer> download_Y;

    @SerializedName("download_poz")
    private List<Integer> download_poz;

    @SerializedName("servers")
    public List<ServerAddress> serverAddressList;

    public String getMoreAppAddress() {
        return moreAppAddress;
    }

    /**
     * Integer.parseInt throws NumberFormatException for both null and non-numeric text, so this
     * returns 0 when reklama_full_ilosc is missing or malformed. For example, "3" gives 3 and ""
     * gives 0.
     */
    public int getFullAdsInterval() {
        try {
            return Integer.parseInt(reklama_full_ilosc);
        } catch (NumberFormatException ignored) {

        }
        return 0;
    }

    /**
     * This getter and the four below it parse their raw string again on every call, and they give
     * NONE when the value is absent or not a known code.
     */
    public EAdsHelperWhenShow getReklama_lista_pobierz() {
        return EAdsHelperWhenShow.fromString(reklama_lista);
    }

    public EAdsHelperWhenShow getReklama_podglad_pobierz() {
        return EAdsHelperWhenShow.fromString(reklama_podglad);
    }

    public EAdsHelperWhenShow getReklama_full_pobierz() {
        return EAdsHelperWhenShow.fromString(reklama_full_pobierz);
    }

    public EAdsHelperWhenShow getReklama_full_ustaw() {
        return EAdsHelperWhenShow.fromString(reklama_full_ustaw);
    }

    public EAdsHelperWhenShow getReklama_full_share() {
        return EAdsHelperWhenShow.fromString(reklama_full_share);
    }

    public List<Wallpaper> getNewWallpapers() {
        return getWallpapers(new_ListaId, new_KciukZa, new_KciukPrzeciw, new_X, new_Y, new_poz);
    }

    public List<Wallpaper> getTopWallpapers() {
        return getWallpapers(top_ListaId, top_KciukZa, top_KciukPrzeciw, top_X, top_Y, top_poz);
    }

    public List<Wallpaper> getLikeWallpapers() {
        return getWallpapers(like_ListaId, like_KciukZa, like_KciukPrzeciw, like_X, like_Y, like_poz);
    }

    public List<Wallpaper> getDownloadWallpapers() {
        return getWallpapers(download_ListaId, download_KciukZa, download_KciukPrzeciw, download_X, download_Y, download_poz);
    }

    /**
     * The id list sets how many wallpapers there can be, and it must be non-null because size() is
     * called outside the try. An exception at index i drops only that wallpaper, for instance when
     * another array is shorter. So ids [4,9,12] with KciukZa [1,2] give wallpapers 4 and 9.
     */
    @NonNull
    private List<Wallpaper> getWallpapers(
            List<Integer> list_ListaId,
            List<Integer> list_KciukZa,
            List<Integer> list_KciukPrzeciw,
            List<Integer> list_X,
            List<Integer> list_Y,
            List<Integer> list_poz) {

        List<Wallpaper> wallpapers = new ArrayList<>();
        for (int i = 0; i < list_ListaId.size(); i++) {
            try {
                Wallpaper item = new Wallpaper();
                item.mId = list_ListaId.get(i);
                item.mUp = list_KciukZa.get(i);
                item.mDown = list_KciukPrzeciw.get(i);
                item.mX = list_X.get(i);
                item.mY = list_Y.get(i);
                item.mPos = list_poz.get(i);
                wallpapers.add(item);
            } catch (Exception ignored) {
            }
        }
        return wallpapers;
    }

    /**
     * One server entry. Its address and image, search and notification templates are used to build
     * request URLs.
     */
    public static class ServerAddress {
        @SerializedName("pring<")
        public int pingMin;

        @SerializedName("ping+")
        public int pingPlus;

        @SerializedName("adres")
        public String address;

        @SerializedName("img_list")
        public String img_list;
        @SerializedName("img_big")
        public String img_big;
        @SerializedName("img_download")
        public String img_download;
        @SerializedName("img_set")
        public String img_set;
        @SerializedName("img_share")
        public String img_share;
        @SerializedName("suggest")
        public String suggest;
        @SerializedName("search")
        public String search;

        @SerializedName("powiadomienia")
        public String powiadomienia;

        @SerializedName("polecane_wyjdz")
        public String recommendedExit;

        public ServerAddress() {

        }

        /**
         * Sets only address, so every template field stays null and the template getters below
         * throw NullPointerException until those fields are assigned.
         */
        public ServerAddress(String address) {
            this.address = address;
        }

        /**
         * Replaces every "[ID]" in the template with the decimal id, because String.replace acts
         * on all occurrences. For example, "thumbs/[ID].jpg" with 42 gives "thumbs/42.jpg". The
         * getters below build their URLs the same way.
         */
        @NotNull
        public String getWallpaperThumb(int id) {
            return img_list.replace("[ID]", String.valueOf(id));
        }

        @NotNull
        public String getWallpaperMax(int id) {
            return img_big.replace("[ID]", String.valueOf(id));
        }

        @NotNull
        public String getWallpaperDownload(int id) {
            return img_download.replace("[ID]", String.valueOf(id));
        }

        @NotNull
        public String getWallpaperSet(int id) {
            return img_set.replace("[ID]", String.valueOf(id));
        }

        @NotNull
        public String getWallpaperShare(int id) {
            return img_share.replace("[ID]", String.valueOf(id));
        }

        /**
         * Puts phraze into each "[SZUK]" exactly as given, with no encoding. A null phraze or
         * search template throws NullPointerException.
         */
        public String getSearchAddress(String phraze) {
            return search.replace("[SZUK]", phraze);
        }

        public String getRecommendedExit() {
            return recommendedExit;
        }

        /**
         * Returns the raw powiadomienia value, which is null when the key was missing from the
         * response.
         */
        @Nullable
        public String getNotificationUrl() {
            return powiadomienia;
        }
    }
}
