/*
 * Shows one ad image as a resource slot in a multi-type RecyclerView adapter, sized to the screen
 * width less the item view's horizontal margins. initWithAdapter must run before onBindItemView,
 * because it fills the lateinit adapter and view holder fields and computes the width that binding
 * reads. Binding sizes the image from that width and the view model's ratio and loads the cover
 * with a gray placeholder and 6 dp rounded corners. Tapping the image routes to the item's
 * app_route and then reports the click to the adapter.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.obrania.core.move.ScreenUtil
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HA1ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf
import kotlinx.android.synthetic.main.resource_slot_h_a1.view.*

/**
 *  desc   : 槽位1元素显示，一个
 **/

class HA1ResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<HA1ViewModel>() {

    // Usable width in pixels. It stays 0 until initWithAdapter runs, and binding before then would
    // give the image zero width and height.
    private var width = 0
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_a1, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HA1.slotType
    }

    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        containerAdapter = adapter
        containerViewHolder = viewHolder
        viewHolder.itemView.apply {
            val leftMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
            val rightMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            // Margins come from the item view's layout params and count as 0 for any other params
            // type. A 1080 px screen with 16 px on each side gives 1048.
            this@HA1ResourceSlot.width = ScreenUtil.getScreenWidth(adapter.activityHost) - leftMargin - rightMargin
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HA1ViewModel) {
        // Only the first ad item is shown. With an empty list the view is left without image or
        // click listener.
        convertView.image1.setImageDrawable(null)
        convertView.image1.setOnClickListener(null)
        viewModel.adSenseItems.getOrNull(0)?.let { model ->
            val itemWidth = width
            // Ratio is width divided by height. With a width of 1048 and a ratio of 2 the image
            // becomes 1048 x 524 after toInt truncates to whole pixels.
            val itemHeight = itemWidth / viewModel.ratio
            //控制图片大小
            convertView.image1.layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight.toInt())
            //设置图片
            convertView.image1.load(model.cover) {
                grayPlaceHolder()
                roundedCorner(
                    XDensityUtil.dp2px(6f),
                    RoundedCorners.CornerType.ALL,
                    ImageView.ScaleType.CENTER_CROP
                )
            }
            //处理点击
            convertView.image1.setOnClickListener {
                // Navigation happens first. The adapter then gets the holder's current adapter
                // position, the row view and a bundle that maps this slot's type string to the
                // clicked model.
                RouteProxy.goActivity(containerAdapter.activityHost, model.app_route)
                containerAdapter.onItemChildClick(
                    containerViewHolder.adapterPosition,
                    convertView,
                    bundleOf(getType() to model)
                )
            }

        }
    }

}
