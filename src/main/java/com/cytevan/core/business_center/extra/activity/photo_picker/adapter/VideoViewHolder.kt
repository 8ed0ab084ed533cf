/*
 * Binds one video item to a list row. The cover comes from the thumbnail, or from the file path
 * when the thumbnail is empty, and the duration is shown as minutes and seconds. Clicks go to the
 * adapter, and detachedFromWindow clears the cover image.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.extra.activity.photo_picker.model.VideoBean
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.clear
import com.cytevan.core.support.widget.show

import core.support.unsafeLazy

class VideoViewHolder(itemView: View, adapter: Adapter) : RecyclerView.ViewHolder(itemView) {

    private val ivCover by unsafeLazy { itemView.findViewById<ImageView>(R.id.ivCover) }
    private val tvVideoDuration by unsafeLazy { itemView.findViewById<TextView>(R.id.tvVideoDuration) }

    init {
        itemView.setOnClickListener {
            // adapterPosition is read when the click happens, so it is the row's position at that
            // moment rather than at construction.
            adapter.onItemClick(adapterPosition, it)
        }
    }

    fun detachedFromWindow() {
        ivCover.clear()
    }

    fun onBindView(item: VideoBean) {
        // DataRepository builds beans with an empty thumbnail, so the file path is used here.
        val thumbnail: String = if (item.thumbnail.isNotEmpty()) item.thumbnail else item.path
        // Only reload the cover when it shows a different image
        if ((ivCover.getTag(R.id.tag_first)?.toString() ?: "") != thumbnail) {
            ivCover.setTag(R.id.tag_first, thumbnail)
            ivCover.show(thumbnail, Options.centerCrop)
        }
        // Duration is in whole seconds and minutes are not wrapped into hours, so 125 shows
        // "02:05" and 3725 shows "62:05".
        tvVideoDuration.text = String.format("%02d:%02d", item.duration / 60, item.duration % 60)
    }
}
