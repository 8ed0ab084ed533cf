/*
 * Binds an intro row by stacking one full-width image per entry in a vertical LinearLayout, using
 * each pair's second value as that image's height.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class SchoolInfoDetailIntroViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SchoolInfoDetailIntroViewModel>(itemView, adapter, true) {

    override fun onBindView(item: SchoolInfoDetailIntroViewModel, position: Int) {
        // Removes images from an earlier binding so the recycled layout shows only this item's
        // list.
        itemView.findViewById<LinearLayout>(R.id.llIntro).removeAllViews()
        item.imagesAndHeight.forEach {
            // The pair's first value is the image URL and its second the height in pixels, as
            // LayoutParams takes it; CENTER_CROP fills that fixed box.
            val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, it.second)
            val imageView = ImageView(adapter.activityHost).apply {
                layoutParams = layoutParam
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            itemView.findViewById<LinearLayout>(R.id.llIntro).addView(imageView)
            imageView.loadWithGrayBg(it.first)
        }
    }

}
