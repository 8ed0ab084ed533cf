/*
 * Shows one image in a square cell and forwards taps to the owning adapter. The side length is
 * computed once from the screen width. The constructor sizes the ImageView and sets the click
 * listener, so each bind only loads the model's URL over a gray background.
 */
package com.cytevan.core.business_center.views.adapter

import android.view.View
import android.widget.ImageView
import com.cytevan.core.business_center.R
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class ImagePreviewGridViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<ImagePreviewGridViewModel>(itemView, adapter, true, false) {
    companion object {
        // Three square cells per row, separated by two gaps of dp5
        private val itemHeight by lazy(LazyThreadSafetyMode.NONE) {
            // For example, with a 1080 px screen and dp5 at 15 px, the side is (1080 - 30) / 3 =
            // 350. Integer division drops any remainder. The value is computed without locking and
            // then kept for every holder, even if the screen width later changes.
            val spaceWidth = XResourcesUtil.getDimensionPixelSize(R.dimen.dp5)
            (XScreenUtil.getScreenWidth() - spaceWidth * 2) / 3
        }
    }

    init {
        itemView.setOnClickListener {
            // adapterPosition is read at click time, so it stays current after items move, but it
            // is -1 (NO_POSITION) while the holder is being removed.
            adapter.onItemClick(adapterPosition, itemView)
        }

        // Width and height get the same value to keep the cell square. Assigning the params back
        // makes the view request a new layout.
        val lp = itemView.findViewById<ImageView>(R.id.ivContent).layoutParams
        lp.height = itemHeight
        lp.width = itemHeight

        itemView.findViewById<ImageView>(R.id.ivContent).layoutParams = lp
    }
    override fun onBindView(item: ImagePreviewGridViewModel, position: Int) {
        itemView.findViewById<ImageView>(R.id.ivContent).loadWithGrayBg(item.imageUrl)
    }
}
