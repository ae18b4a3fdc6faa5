/*
 * Keeps its own copy of the wallpaper list: the constructor copies content, fill swaps in a new
 * list and redraws every row, and binding reads that copy by position, so later changes to content
 * never reach the grid. Each new holder gets the context, the click action and the provider's
 * current server.
 */
package com.fenneza.appcore.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenneza.appcore.R
import com.fenneza.appcore.dagger.ServersProvider
import com.fenneza.core.models.Wallpaper

class RecycleViewAdapter(private val context: Context,
                         val content: List<Wallpaper>,
                         private val provider: ServersProvider,
                         val action: (Wallpaper) -> Unit) : RecyclerView.Adapter<WallpaperViewHolder>() {


    private val mutableItems = ArrayList<Wallpaper>()

    val items : List<Wallpaper>
        get() = mutableItems

    init {
        mutableItems.addAll(content)
    }

    fun fill(items : List<Wallpaper>){
        mutableItems.clear()
        mutableItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val item = items[position]
        holder.fill(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_item,parent,false)
        // currentServer is read once per holder, so switching servers only affects holders created
        // after the switch.
        return WallpaperViewHolder(context, item, provider.currentServer, action)
    }

    override fun getItemCount(): Int {
        return items.size
    }



}
