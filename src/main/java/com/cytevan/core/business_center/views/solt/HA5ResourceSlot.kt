/*
 * Shows up to three cover images in a ConstraintLayout whose height is tied to its width by the
 * model's ratio, and sends a tap on an image to that ad's route. initWithAdapter must run first,
 * because binding and the click listener read the lateinit adapter, view holder and views it sets.
 * Each bind clears all three images, then loads and wires one image per ad item, in order.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HA5ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import core.support.bundleOf

class HA5ResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HA5ViewModel>() {
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var containerViewHolder: RecyclerView.ViewHolder
    private lateinit var clMain: ConstraintLayout
    private lateinit var images: Array<ImageView>

    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_h_a5, viewGroup, false)

    override fun getType(): String = ResourceSlotType.HA5.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        this.containerAdapter = adapter
        this.containerViewHolder = viewHolder

        viewHolder.itemView.apply {
            clMain = findViewById(R.id.clMain)
            images = arrayOf(findViewById(R.id.image1), findViewById(R.id.image2), findViewById(R.id.image3))
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HA5ViewModel) {
        // Height follows the width by the model's ratio
        clMain.layoutParams = (clMain.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The leading h means the height is the side constrained, so a ratio of 2 makes the
            // height half the width.
            this.dimensionRatio = "h," + viewModel.ratio + ":1"
        }
        // Reused views keep old images and listeners, so all three are cleared. Images beyond the
        // item count stay blank.
        images.forEach {
            it.setImageDrawable(null)
            it.setOnClickListener(null)
        }
        viewModel.adSenseItems.forEachIndexed { index, adSenseItem ->
            images[index].apply {
                load(adSenseItem.cover)
                setOnClickListener(AdClickListener(adSenseItem, this@HA5ResourceSlot, convertView))
            }
        }
    }

    private class AdClickListener(val model: ADSenseViewModel,
                                  val slot: HA5ResourceSlot,
                                  val convertView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Opens the item's route, then reports the click to the adapter with the holder's
            // position at click time and the model keyed by slot type.
            RouteProxy.goActivity(slot.containerAdapter.activityHost, model.app_route)
            slot.containerAdapter.onItemChildClick(slot.containerViewHolder.adapterPosition, convertView, bundleOf(slot.getType() to model))
        }
    }
}
