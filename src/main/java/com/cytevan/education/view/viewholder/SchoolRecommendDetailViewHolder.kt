/*
 * Binds one recommended-school row. It fills the name, address and view-count text and loads the
 * cover with a gray placeholder and rounded corners. It rebuilds the tag strip from the item's
 * tags, shows the self-operate badge when the flag is set, and sets a click listener. A click
 * opens the school detail screen first and then reports to the adapter with a bundle that carries
 * the school id.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.core.business_center.widgets.AutoWrapLayout
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import com.cytevan.education.view.activity.SchoolInfoDetailActivity
import core.support.bundleOf
import core.support.unsafeLazy

class SchoolRecommendDetailViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SchoolRecommendDetailViewModel>(itemView, adapter,true) {

    /**
     * Pixel value of 8dp, shared by every bind of this recycled holder.
     */
    private val roundRadius by unsafeLazy { XDensityUtil.dp2px(8f) }
    override fun onBindView(item: SchoolRecommendDetailViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvSchoolName).text = item.schoolName
        itemView.findViewById<TextView>(R.id.tvAddress).text = item.address
        itemView.findViewById<TextView>(R.id.tvViewCount).text = item.viewCount
        val ivCover = itemView.findViewById<ImageView>(R.id.ivCover)
        ivCover.load(item.cover){
            grayPlaceHolder()
            roundedCorner(roundRadius,RoundedCorners.CornerType.ALL,ImageView.ScaleType.CENTER_CROP)
        }

        val vAutoWrapLayout = itemView.findViewById<AutoWrapLayout>(R.id.vAutoWrapLayout)
        // Old tag views are removed only here. An item with no tags just hides the layout, so the
        // previous children stay but are not shown.
        if (item.schoolTags.isNotEmpty()) {
            vAutoWrapLayout.removeAllViews()
            item.schoolTags.forEach {
                // tag images get a fixed 15dp height and keep their aspect ratio
                val height = XDensityUtil.dp2px(15f)
                // Example: a 60x20 tag with a 15dp height of 45px at 3x density gets a width of
                // 60*45/20 = 135px.
                val width = (it.width * height / it.height).toInt()
                val layoutParams = ViewGroup.LayoutParams(width,height)
                // Views use the adapter's host activity as their context.
                val imageView = ImageView(adapter.activityHost)
                imageView.layoutParams = layoutParams
                // FIT_XY fills the computed box exactly; because the box keeps the tag's ratio,
                // the image is not distorted.
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                vAutoWrapLayout.addView(imageView)
                imageView.load(it.url)
            }
            vAutoWrapLayout.visibility = View.VISIBLE
        } else {
            vAutoWrapLayout.visibility = View.GONE
        }

        // The listener is replaced on each bind so it captures this item's schoolId;
        // adapterPosition is read at click time.
        itemView.setOnClickListener {
            SchoolInfoDetailActivity.goActivity(adapter.activityHost, item.schoolId)
            // The bundle's single key is ACTION_CLICK_SCHOOL_DETAIL, mapped to the school id, so
            // adapter listeners can tell a detail click apart.
            adapter.onItemChildClick(adapterPosition,itemView, bundleOf(ACTION_CLICK_SCHOOL_DETAIL to item.schoolId))
        }

        // Set on every bind in both directions, so a recycled row does not keep the badge from an
        // earlier item.
        itemView.findViewById<ImageView>(R.id.ivSelfOperate).visibility = if (item.isSelfOperate) View.VISIBLE else View.GONE

    }

    companion object{
        const val ACTION_CLICK_SCHOOL_DETAIL = "ACTION_CLICK_SCHOOL_DETAIL"
    }




}
