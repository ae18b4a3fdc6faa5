/*
 * Binds one wallpaper to a grid cell: fill() loads the server's thumbnail address for the
 * wallpaper's id into the image with Glide, then points the cell's click at the action.
 */
package com.fenneza.appcore.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenneza.appcore.R
import com.fenneza.core.models.Wallpaper
import com.fenneza.core.models.response.ServerResponse.ServerAddress

/**
 * One grid cell: the wallpaper's thumbnail from the given server; a tap runs the action.
 */
class WallpaperViewHolder(private val context: Context,
                          itemView: View,
                          private val server: ServerAddress,
                          private val action: (Wallpaper) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val imgThumb = itemView.findViewById<ImageView>(R.id.imgThumb)

    fun fill(wallpaper: Wallpaper) {
        Glide.with(context).load(server.getWallpaperThumb(wallpaper.mId)).into(imgThumb)
        // The listener is replaced on every fill, so a recycled cell never acts on the wallpaper
        // it showed before.
        itemView.setOnClickListener { action(wallpaper) }
    }
}
