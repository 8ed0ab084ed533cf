/*
 * Multi-type adapter for a course block's course list that registers just one view type,
 * HCourseBlockCourseChildrenViewModel.VIEW_TYPE, inflated from item_resource_slot_h_course. The
 * holder helper built in createHolderHelper maps that type to HCourseBlockCourseViewHolder. That
 * holder passes item clicks back to the adapter's onItemClick and binds the cover, title, optional
 * tag and today-recommend badge.
 */
package com.cytevan.core.business_center.views.solt.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HCourseBlockCourseChildrenViewModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class HCourseBlockCourseListAdapter(activity: Activity): AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF,false) {

    /**
     * Only HCourseBlockCourseChildrenViewModel.VIEW_TYPE gets a holder factory here.
     */
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this){

            init {

                this.register(HCourseBlockCourseChildrenViewModel.VIEW_TYPE){
                    // The parent is passed so the item gets the right layout params, while
                    // attachToRoot is false because RecyclerView attaches the view itself.
                    val itemView = LayoutInflater.from(it?.context)
                            .inflate(R.layout.item_resource_slot_h_course,it,false)
                    return@register HCourseBlockCourseViewHolder(itemView, adapter)
                }
            }

        }
    }



    class HCourseBlockCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<HCourseBlockCourseChildrenViewModel>(itemView, adapter,false) {

        init {
            // The position is read when the click happens instead of being saved at bind time, so
            // it follows items that have moved; it can be RecyclerView.NO_POSITION while a layout
            // update is pending.
            itemView.setOnClickListener {
                adapter.onItemClick(this.adapterPosition,itemView)
            }
        }

        override fun onBindView(item: HCourseBlockCourseChildrenViewModel, position: Int) {
            // The cover loads with a gray placeholder, 4dp corners on all sides converted to
            // pixels by XDensityUtil, and center-crop scaling.
            itemView.findViewById<ImageView>(R.id.imgCover).load(item.cover){
                this.grayPlaceHolder()
                this.roundedCorner(XDensityUtil.dp2px(4f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }

            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
            // The tag's text and visibility both follow isTagShown on every bind, so a recycled
            // holder never shows the previous item's tag; when hidden the text is cleared and the
            // view is GONE, taking no space.
            itemView.findViewById<TextView>(R.id.tvTodayUpdate).text = if (item.isTagShown) item.tag else ""
            itemView.findViewById<TextView>(R.id.tvTodayUpdate).visibility = if (item.isTagShown) View.VISIBLE else View.GONE
            // The today-recommend icon is likewise switched between VISIBLE and GONE for each
            // item.
            itemView.findViewById<ImageView>(R.id.ivToadyRecommend).visibility = if(item.isTodayRecommend) View.VISIBLE else View.GONE
        }

    }
}
