/*
 * Lays out two ad images side by side across the screen width, less llMain's horizontal margins,
 * as one resource slot of a multi-type RecyclerView adapter. initWithAdapter finds the row and
 * both images in the view holder, stores them with the adapter and computes the width.
 * onBindItemView then writes to those stored views rather than looking them up in convertView, so
 * an instance serves only the view holder it was initialized with. Binding sets the row height
 * from the ratio, clears both images, and then loads and wires one image per ad item.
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
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA2ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

/**
 *  desc   : 槽位2元素显示，并排2个横向铺满屏幕
 **/

class HA2ResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<HA2ViewModel>() {

    companion object {
        const val SPAN_COUNT = 2
    }
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder
    private lateinit var llMain: LinearLayout
    /**
     * This array is indexed by item position in onBindItemView, so adSenseItems may hold at most
     * SPAN_COUNT entries. Images past the list's size are left without content or listener.
     */
    private lateinit var images: Array<ImageView>
    /**
     * Row width in pixels, set in initWithAdapter. Binding divides it between the images.
     */
    private var width = 0

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_a2, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HA2.slotType
    }

    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        containerAdapter = adapter
        containerViewHolder = viewHolder
        viewHolder.itemView.apply {
            llMain = this.findViewById(R.id.llMain)
            images = arrayOf(this.findViewById(R.id.image1), this.findViewById(R.id.image2))
            val leftMargin = (llMain.layoutParams as? LinearLayout.LayoutParams)?.leftMargin ?: 0
            val rightMargin = (llMain.layoutParams as? LinearLayout.LayoutParams)?.rightMargin ?: 0
            // Margins are read from llMain, not from the item view. They count as 0 unless its
            // params are LinearLayout.LayoutParams.
            this@HA2ResourceSlot.width = ScreenUtil.getScreenWidth(adapter.activityHost) - leftMargin - rightMargin
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HA2ViewModel) {
        // Integer division splits the row evenly and drops any remainder: a 1001 px width gives
        // two 500 px images with 1 px unused.
        val itemWidth = width / SPAN_COUNT
        // Height comes from the whole row width, so ratio describes the row and not a single
        // image. A width of 1000 and a ratio of 4 give a 250 px row and two 500 x 250 images.
        val itemHeight = width / viewModel.ratio
        //控制父容器高度
        llMain.layoutParams.height = itemHeight.toInt()

        images.forEach {
            // Clearing first stops a recycled row from keeping the pictures or clicks of an
            // earlier binding that had more items.
            it.setImageDrawable(null)
            it.setOnClickListener(null)
        }
        //循环设置
        viewModel.adSenseItems.forEachIndexed { position: Int, model: ADSenseViewModel ->
            //控制大小
            val item = images[position]
            // A new LayoutParams replaces whatever the layout file set on the image, including any
            // weight or margins.
            item.layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight.toInt())
            //设置图片
            item.loadWithGrayBg(model.cover)
            //处理点击
            item.setOnClickListener {
                // The app routes first and then notifies the adapter with the holder's position,
                // the row view and a bundle that maps the slot type to the tapped model.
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
