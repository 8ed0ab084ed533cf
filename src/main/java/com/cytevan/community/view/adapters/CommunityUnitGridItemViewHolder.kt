/*
 * Binds one grid cell. Each holder's image height is set once from a shared cached value, and each
 * bind loads the image URL or hides the view when the URL is empty.
 */
package com.cytevan.community.view.adapters

import android.view.View
import com.cytevan.community.R
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XTextUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_unit_grid_image.view.*
import kotlin.LazyThreadSafetyMode

class CommunityUnitGridItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<CommunityUnitGridItemModel>(itemView, adapter, true) {

    init {
        // Only the height is overridden; the params are reassigned so the view picks up the
        // change.
        val layoutParams = itemView.ivContent.layoutParams
        layoutParams.height = itemHeight
        itemView.ivContent.layoutParams = layoutParams
    }

    override fun onBindView(item: CommunityUnitGridItemModel, position: Int) {
        // Visibility is set on both branches because a recycled holder may still carry a previous
        // item's state.
        if(XTextUtil.isNotEmpty(item.contentImage.imageUrl)){
            XViewUtil.setVisibility(View.VISIBLE,itemView.ivContent)
            itemView.ivContent.loadWithGrayBg(item.contentImage.imageUrl)
        }else {
            XViewUtil.setVisibility(View.GONE,itemView.ivContent)
        }
    }

    companion object {
        // Three square cells per row: screen width minus outer and inner spacing
        private val itemHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
            // The height is computed once, when the first holder is created, and kept for the
            // process. For example, a width of 1080 with dp15 at 45 px and dp7_5 at 22 px gives
            // (1080-90-44)/3 = 315, with integer division dropping the remainder.
            val paddingHoriz = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15) * 2
            val horizInnerPadding = XResourcesUtil.getDimensionPixelSize(R.dimen.dp7_5) * 2
            (XScreenUtil.getScreenWidth() - paddingHoriz - horizInnerPadding) / 3
        }
    }
}
