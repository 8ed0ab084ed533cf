/*
 * Shows one photo cell with its image and an order badge. Clicks go through the adapter's
 * listener, and only the badge is refreshed when that listener returns true.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.extra.activity.photo_picker.model.PhotoBean
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.widget.clear
import com.cytevan.core.support.widget.show
import core.support.unsafeLazy

class PhotoViewHolder(itemView: View, adapter: Adapter) : RecyclerView.ViewHolder(itemView) {
    private val ivPicture: ImageView by unsafeLazy {
        itemView.findViewById<ImageView>(R.id.ivPicture)
    }
    private val tvOrder: TextView by unsafeLazy {
        itemView.findViewById<TextView>(R.id.tvOrder)
    }

    init {
        itemView.setOnClickListener {
            // A true result redraws just the badge from the bean now at that position, without a
            // full item rebind.
            if (adapter.onItemClick(adapterPosition, itemView)) {
                (adapter.mediaList[adapterPosition] as? PhotoBean)?.let { photoBean -> bindOrder(photoBean) }
            }
        }
    }

    private fun bindOrder(bean: PhotoBean) {
        tvOrder.isSelected = bean.selected
        // The order number shows only while selected. The badge itself shows only in multiple
        // mode.
        tvOrder.text = if (bean.selected) bean.selectedOrder.toString() else ""
        tvOrder.visibility = if (bean.isMultipleMode) View.VISIBLE else View.GONE
    }

    fun detachedFromWindow() {
        ivPicture.clear()
        // The cached key is cleared along with the image, so the next onBindView loads the image
        // again even if the key is the same.
        ivPicture.setTag(R.id.tag_first, null)
    }

    fun onBindView(item: PhotoBean) {
        // The thumbnail is preferred, with path used when the thumbnail is empty.
        val key = if (item.thumbnail.isNotEmpty()) item.thumbnail else item.path
        if ((ivPicture.getTag(R.id.tag_first)?.toString() ?: "") != key) {
            ivPicture.setTag(R.id.tag_first, key)
            ivPicture.show(key, Options.centerCrop)
        }
        // The badge is rebound every time, even when the image load is skipped.
        bindOrder(item)
    }
}
