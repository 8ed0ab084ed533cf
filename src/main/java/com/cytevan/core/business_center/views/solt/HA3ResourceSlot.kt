/*
 * Lays out three ad images in one row as a resource slot of a multi-type RecyclerView adapter,
 * dividing the screen width less llMain's horizontal margins. initWithAdapter must come first: it
 * stores the adapter and view holder, looks up the row and its three images, and computes the
 * width. onBindItemView uses those stored views instead of convertView's children, which ties each
 * instance to a single view holder. Each bind resets every image, sizes the row from the ratio,
 * and loads one cover and click handler per ad item.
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
import com.cytevan.core.business_center.model.pojo.slot.HA3ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

/**
 *  desc   : 槽位3元素显示，并排3个横向铺满屏幕
 **/

class HA3ResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<HA3ViewModel>() {

    companion object {
        const val SPAN_COUNT = 3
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
     * Pixel width shared by all three images. It is 0 until initWithAdapter sets it.
     */
    private var width = 0

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_a3, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HA3.slotType
    }

    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        containerAdapter = adapter
        containerViewHolder = viewHolder
        viewHolder.itemView.apply {
            llMain = this.findViewById(R.id.llMain)
            images = arrayOf(
                this.findViewById(R.id.image1),
                this.findViewById(R.id.image2),
                this.findViewById(R.id.image3)
            )
            val leftMargin = (llMain.layoutParams as? LinearLayout.LayoutParams)?.leftMargin ?: 0
            val rightMargin = (llMain.layoutParams as? LinearLayout.LayoutParams)?.rightMargin ?: 0
            // Only llMain's margins are subtracted, and only when its params are
            // LinearLayout.LayoutParams; any other params type leaves the full screen width.
            this@HA3ResourceSlot.width = ScreenUtil.getScreenWidth(adapter.activityHost) - leftMargin - rightMargin
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HA3ViewModel) {
        // A 1000 px row gives three 333 px images, because integer division leaves 1 px
        // unassigned.
        val itemWidth = width / SPAN_COUNT
        // Dividing the full row width by ratio sets the row height: 1080 px with a ratio of 3
        // gives a 360 px row and 360 x 360 images.
        val itemHeight = width / viewModel.ratio
        //控制父容器高度
        llMain.layoutParams.height = itemHeight.toInt()

        images.forEach {
            // Resetting all three first clears images that a shorter list will not reach, so a
            // reused row never shows stale covers or handlers.
            it.setImageDrawable(null)
            it.setOnClickListener(null)
        }
        //循环设置
        viewModel.adSenseItems.forEachIndexed { position: Int, model: ADSenseViewModel ->
            //控制大小
            val item = images[position]
            // Replacing the params discards any weight or margins that the layout file gave this
            // image.
            item.layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight.toInt())
            //设置图片
            item.loadWithGrayBg(model.cover)
            //处理点击
            item.setOnClickListener {
                // The tap opens app_route and then reports the holder's adapter position, the row
                // view and the model, which is keyed by this slot's type, to the adapter.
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
