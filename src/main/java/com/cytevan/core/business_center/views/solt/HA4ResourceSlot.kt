/*
 * Shows up to four cover images in one row and sends a tap on an image to that ad's route.
 * initWithAdapter must run before onBindItemView, because it sets the lateinit adapter, view
 * holder, views and itemWidth that binding and the click listener read. Each bind sizes the row
 * from the model's ratio, clears all four images, then loads and wires one image per ad item, in
 * order.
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
import com.cytevan.core.business_center.model.pojo.slot.HA4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

class HA4ResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HA4ViewModel>() {
    companion object {
        const val SPAN_COUNT = 4
    }

    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder
    private lateinit var llMain: LinearLayout
    private lateinit var images: Array<ImageView>
    /**
     * Usable row width in pixels, set in initWithAdapter. It stays 0 until then, which would make
     * every image 0 wide.
     */
    private var itemWidth: Int = 0

    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_h_a4, viewGroup, false)

    override fun onBindItemView(convertView: View, viewModel: HA4ViewModel) {
        // Integer division: an itemWidth of 1080 gives 270 per image, and any remainder under four
        // pixels is dropped.
        val resourceWidth = itemWidth / SPAN_COUNT
        // The height is the full row width divided by the ratio, kept as a float for the listener.
        // With 1080 and a ratio of 4 it is 270.0, so each image is square.
        val resourceHeight = itemWidth / viewModel.ratio

        val resourceHeightInt = resourceHeight.toInt()
        llMain.layoutParams.height = resourceHeightInt

        // Views are reused, so every image is cleared first. Images with no matching ad item stay
        // empty and unclickable.
        images.forEach {
            it.setImageDrawable(null)
            it.setOnClickListener(null)
        }
        viewModel.adSenseItems.forEachIndexed { index, adSenseItem ->
            images[index].apply {
                layoutParams = LinearLayout.LayoutParams(resourceWidth, resourceHeightInt)
                load(adSenseItem.cover)
                setOnClickListener(AdClickListener(adSenseItem, this@HA4ResourceSlot, resourceWidth, resourceHeight, convertView))
            }
        }
    }

    override fun getType(): String = ResourceSlotType.HA4.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        this.containerAdapter = adapter
        this.containerViewHolder = viewHolder

        viewHolder.itemView.apply {
            llMain = findViewById(R.id.llMain)
            images = arrayOf(findViewById(R.id.image1), findViewById(R.id.image2), findViewById(R.id.image3), findViewById(R.id.image4))

            // Available width is the screen width minus the main layout's horizontal margins
            val mPaddingLeft: Int
            val mPaddingRight: Int
            // Margins are read only from LinearLayout params. Any other params type counts as no
            // margin.
            if (llMain.layoutParams is LinearLayout.LayoutParams) {
                val lp = llMain.layoutParams as LinearLayout.LayoutParams
                mPaddingLeft = lp.leftMargin
                mPaddingRight = lp.rightMargin
            } else {
                mPaddingLeft = 0
                mPaddingRight = 0
            }
            itemWidth = ScreenUtil.getScreenWidth(adapter.activityHost) - mPaddingLeft - mPaddingRight
        }
    }


    private class AdClickListener(
            val model: ADSenseViewModel,
            val slot: HA4ResourceSlot,
            val resourceWidth: Int,
            val resourceHeight: Float,
            val convertView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            RouteProxy.goActivity(slot.containerAdapter.activityHost, model.app_route)
            // The position is read at click time, so it reflects the holder's current place in the
            // adapter. The bundle key is the slot type string.
            slot.containerAdapter.onItemChildClick(slot.containerViewHolder.adapterPosition, convertView, bundleOf(slot.getType() to model))
        }
    }
}
