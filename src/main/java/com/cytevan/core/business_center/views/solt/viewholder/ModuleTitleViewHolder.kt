/*
 * Binds a module heading row with a title and an optional rounded cover image. A tap anywhere on
 * the row is reported to the parent adapter as an item click rather than a child click.
 */
package com.cytevan.core.business_center.views.solt.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ModuleTitleViewHolder(
        itemView: View,
        adapter: AbstractMultiAdapter<*>
) : BaseViewHolder<ModuleTitleViewHolder.ModuleTitleViewModel>(itemView, adapter, false) {
    init {
        itemView.setOnClickListener {
            adapter.onItemClick(adapterPosition, itemView)
        }
    }
    override fun onBindView(item: ModuleTitleViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvModuleTitle).text = item.title
        // Visibility is set in both branches because a reused holder may still carry the state of
        // its previous item. A blank cover hides the image with GONE, so it takes up no space.
        if (item.cover.isNotBlank()) {
            itemView.findViewById<ImageView>(R.id.imgCover).visibility = View.VISIBLE
            // The cover is loaded with 5dp rounded corners on all four corners and center-crop
            // scaling.
            itemView.findViewById<ImageView>(R.id.imgCover).load(item.cover, RoundedCornerOption(XDensityUtil.dp2px(5f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP))
        } else {
            itemView.findViewById<ImageView>(R.id.imgCover).visibility = View.GONE
        }
    }

    /**
     * Binding reads only title and cover, while route, moduleIndex and moduleName are carried in
     * the model for other code.
     */
    data class ModuleTitleViewModel(
            val title: String,
            val cover: String,
            val route: String,
            val moduleIndex: Int,
            val moduleName: String
    ): TypeViewModel(1, "")
}
