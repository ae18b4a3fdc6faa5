/*
 * Holds a Gson-mapped response whose Items each carry a category's wallpaper ids and vote counts
 * as comma-separated strings. getWallpapers splits these strings and pairs them by position to
 * build Wallpaper objects.
 */
package com.fenneza.core.models.response;

import com.google.gson.annotations.SerializedName;
import com.fenneza.core.models.Wallpaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryWallpapersResponse extends BaseResponse {

    @SerializedName("Items")
    public WallpapersList[] Items;

    public class WallpapersList implements Serializable {
        @SerializedName("KciukZa")
        public String listUp;

        @SerializedName("KciukPrzeciw")
        public String listDown;

        @SerializedName("XY")
        public String listXY;

        @SerializedName("ListaId")
        public String listaId;

        @SerializedName("IdKat")
        public String mCatId;

        /**
         * listaId, listUp, listDown and listXY must all be non-null, because they are split
         * outside the try block. A position is dropped when any of its three values fails to parse
         * or when up or down has fewer entries than ids. For example, ids "5,x,7", up "1,2,3" and
         * down "0,0,0" give wallpapers 5 and 7.
         */
        public List<Wallpaper> getWallpapers() {
            List<Wallpaper> wallpapersList = new ArrayList<>();
            String[] ids = listaId.split(",");
            String up[] = listUp.split(",");
            String down[] = listDown.split(",");
            listXY.split(",");
            for (int i = 0; i < ids.length; i++) {
                Wallpaper wallpaper = new Wallpaper();
                try {
                    wallpaper.mId = Integer.parseInt(ids[i]);
                    wallpaper.mUp = Integer.parseInt(up[i]);
                    wallpaper.mDown = Integer.parseInt(down[i]);
                    wallpapersList.add(wallpaper);
                } catch (Exception ignored) {
                }
            }
            return wallpapersList;
        }
    }
}
