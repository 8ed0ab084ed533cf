package com.cytevan.views.adapter.contentCell

import android.view.View
import android.widget.ImageView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.RoundedCornerOption
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 * Shows one image of a work list in a rounded, center-cropped ImageView and reports taps to the
 * adapter. The click listener is attached once in init, while onBindView only reloads the image
 * for each bound OpusItemBean.
 */
class OpusItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<OpusItemViewHolder.OpusItemBean>(itemView, adapter, false) {

    /**
     * Holds only the image address, and passes 101 and an empty string to TypeViewModel.
     */
    data class OpusItemBean(
        val image: String,
    ) : TypeViewModel(101, "")

    init {
        itemView.findViewById<ImageView>(R.id.imgItemOpus).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {

                    // adapterPosition is read when the tap happens, so it gives the holder's
                    // current place in the list, not its place when the holder was created.
                    adapter.onItemClick(adapterPosition, itemView.findViewById<ImageView>(R.id.imgItemOpus))
                }
            }
        )
    }

    override fun onBindView(item: OpusItemBean, position: Int) {
        // The corner radius is 4dp converted to pixels and is applied to all four corners.
        XImageLoader.get().load(
            itemView.findViewById(R.id.imgItemOpus),
            item.image,
            RoundedCornerOption(
                XDensityUtil.dp2px(4f),
                RoundedCorners.CornerType.ALL,
                ImageView.ScaleType.CENTER_CROP
            )
        )
    }
}
