/*
 * Binds each opus child cell in a horizontal block: it loads the cover with a gray placeholder and
 * 6dp rounded corners, makes the cover a square `itemWidth` pixels wide, shows or hides the "new"
 * tag, and sets the title. The width comes from the constructor and is applied again on every
 * bind.
 */
package com.cytevan.core.business_center.views.solt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load

class HOpusBlockChildAdapter(
        data: ArrayList<HOpusBlockChildViewModel>,
        val itemWidth: Int,
) : BaseQuickAdapter<HOpusBlockChildViewModel, BaseViewHolder>(R.layout.resource_slot_h_opus_block_item_new, data) {

    override fun convert(holder: BaseViewHolder, item: HOpusBlockChildViewModel) {
        holder.getView<ImageView>(R.id.ivCover).load(item.cover) {
            grayPlaceHolder()
            roundedCorner(XDensityUtil.dp2px(6f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
        // The same width goes to both sides so the cover stays square, e.g. itemWidth 314 gives a
        // 314x314 px cover.
        holder.getView<ImageView>(R.id.ivCover).let {
            it.layoutParams.width = itemWidth
            it.layoutParams.height = itemWidth
        }
        // GONE rather than INVISIBLE, so a hidden tag takes up no layout space.
        holder.getView<ImageView>(R.id.ivNewTag).visibility = if (item.isNew) View.VISIBLE else View.GONE
        holder.getView<TextView>(R.id.tvTitle).text = item.title
    }
}
