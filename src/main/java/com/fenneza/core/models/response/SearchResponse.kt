/*
 * Holds a search result that Gson deserialises as parallel lists, and turns those lists into
 * Wallpaper objects by pairing entries at the same index.
 */
package com.fenneza.core.models.response

import com.google.gson.annotations.SerializedName
import com.fenneza.core.models.Wallpaper

class SearchResponse: BaseResponse() {
    @SerializedName("ListaId")
    internal var itemsIds: MutableList<Int>? = null

    @SerializedName("poz")
    internal var pos: MutableList<Int>? = null

    @SerializedName("KciukPrzeciw")
    internal var rateDown: MutableList<Int>? = null

    @SerializedName("KciukZa")
    internal var rateUp: MutableList<Int>? = null

    @SerializedName("X")
    internal var x: MutableList<Int>? = null

    @SerializedName("Y")
    internal var y: MutableList<Int>? = null

    fun getWallpapers(): List<Wallpaper> {
        val wallpapers: MutableList<Wallpaper> = mutableListOf()
        // Only itemsIds sets the count, and a null itemsIds gives an empty result. Any other list
        // that is null gives 0 for its field, so ids [5, 9] with y null give two wallpapers with
        // mY 0.
        itemsIds?.let { ids ->
            for (i in 0 until ids.size) {
                wallpapers.add(Wallpaper().also {
                    it.mId = ids[i]
                    it.mX = x?.get(i) ?: 0
                    it.mY = y?.get(i) ?: 0
                    it.mUp = rateUp?.get(i) ?: 0
                    it.mDown = rateDown?.get(i) ?: 0
                    it.mPos = pos?.get(i) ?: 0
                })
            }
        }
        return wallpapers
    }
}
