/*
 * Binds an AlbumBean to a rounded cover image, the album name, its media count and a selection
 * dot. Clicks report the holder's current adapterPosition to the adapter's onItemClick.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.extra.activity.photo_picker.model.AlbumBean
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widget.show
import core.support.unsafeLazy

class AlbumViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<AlbumBean>(itemView, adapter, true) {
    private val ivCover: ImageView by unsafeLazy { itemView.findViewById(R.id.ivCover) }
    private val tvAlbum: TextView by unsafeLazy { itemView.findViewById(R.id.tvAlbum) }
    private val tvMediaCount: TextView by unsafeLazy { itemView.findViewById(R.id.tvMediaCount) }
    private val vPoint by unsafeLazy { itemView.findViewById<View>(R.id.vPoint) }

    init {
        itemView.setOnClickListener { adapter.onItemClick(adapterPosition, itemView) }
    }

    override fun onBindView(item: AlbumBean, position: Int) {
        ivCover.let { imageView ->
            if ((imageView.getTag(R.id.tag_first)?.toString() ?: "") != item.cover) {
                imageView.setTag(R.id.tag_first, item.cover)
                // The corner radius is the dp5 dimension converted to whole pixels.
                imageView.show(item.cover, Options.centerCrop.roundedCorner(imageView.context.resources.getDimensionPixelOffset(R.dimen.dp5)))
            }
        }
        tvAlbum.text = item.name
        tvMediaCount.text = item.mediaCount.toString()
        // The selected flag drives both the name's selected state and the dot. GONE removes the
        // dot from layout instead of leaving a gap.
        tvAlbum.isSelected = item.selected
        vPoint.visibility = if (item.selected) View.VISIBLE else View.GONE
    }
}
