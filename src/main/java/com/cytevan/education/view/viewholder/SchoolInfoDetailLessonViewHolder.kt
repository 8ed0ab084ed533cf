/*
 * Shows one lesson row in a multi-type recycler list. The click listener is set once in init, so
 * each tap opens lesson details for the current row's lessonId, then hands the model to the
 * adapter's onItemChildClick. Binding loads the cover with a gray placeholder, 4dp rounded corners
 * and center crop, then sets title, target and price.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import core.support.bundleOf
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import com.cytevan.education.view.activity.LessonDetailActivity

class SchoolInfoDetailLessonViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<SchoolInfoDetailLessonViewModel>(itemView, adapter, true) {

    init {
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Reads the item at click time rather than capturing it at bind, so a recycled
                // holder acts on its current row; a non-lesson item makes the tap do nothing.
                val model = adapter.getItem(adapterPosition) as? SchoolInfoDetailLessonViewModel
                        ?: return
                LessonDetailActivity.goActivity(adapter.activityHost, model.lessonId)
                adapter.onItemChildClick(adapterPosition, itemView, bundleOf(ACTION_CLICK_LESSON to model))
            }
        })
    }

    override fun onBindView(item: SchoolInfoDetailLessonViewModel, position: Int) {
        itemView.findViewById<ImageView>(R.id.ivCover).load(item.cover) {
            grayPlaceHolder()
            roundedCorner(XDensityUtil.dp2px(4f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }

        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvTarget).text = item.target
        itemView.findViewById<TextView>(R.id.tvPrice).text = item.price
    }

    companion object {
        /**
         * Key under which the clicked model is put in the bundle sent to onItemChildClick.
         */
        const val ACTION_CLICK_LESSON = "ACTION_CLICK_LESSON"
    }
}
