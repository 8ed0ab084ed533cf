/*
 * Camera tile holder with no bound data: a click sends its position to the adapter and ignores the
 * result.
 */
package com.cytevan.core.business_center.extra.activity.photo_picker.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CameraViewHolder(itemView: View, adapter: Adapter) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener { adapter.onItemClick(adapterPosition, itemView) }
    }
}
