/*
 * Renders a four-cell slot in which each cell shows a cover image and a title and opens a route
 * when tapped. initWithAdapter stores the adapter and view holder and caches the four cell
 * containers, images and name views into arrays that share one index per cell. onBindItemView
 * reads those lateinit arrays, so it must run after initWithAdapter. Binding first clears every
 * cell, then fills as many cells as the model has items, up to four. A tap reports the clicked
 * model to the adapter and then navigates to the model's route.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ADSenseViewModel
import com.cytevan.core.business_center.model.pojo.slot.HB4ViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.support.widget.loadWithGrayBg
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

import core.support.bundleOf

import kotlinx.android.synthetic.main.resource_slot_h_b4.view.*

class HB4ResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HB4ViewModel>() {
    // Read at click time, so the adapter position reported reflects where the holder sits when
    // tapped, not when it was bound.
    internal lateinit var containerViewHolder: RecyclerView.ViewHolder
    internal lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var images: Array<ImageView>
    private lateinit var textViews: Array<TextView>
    private lateinit var containers: Array<View>
    override fun getItemView(): View {
        return LayoutInflater.from(context)
                .inflate(R.layout.resource_slot_h_b4, viewGroup, false)
    }

    override fun getType(): String = ResourceSlotType.HB4.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        containerAdapter = adapter
        containerViewHolder = viewHolder
        viewHolder.itemView.apply {
            // Containers, images and text views are listed in the same rlItem/ivImage/tvName
            // order, so index i always refers to one visual cell.
            containers = arrayOf(
                    rlItem1,
                    rlItem2,
                    rlItem3,
                    rlItem4)
            images = arrayOf(
                    ivImage1,
                    ivImage2,
                    ivImage3,
                    ivImage4)
            textViews = arrayOf(
                    tvName1,
                    tvName2,
                    tvName3,
                    tvName4)
        }
    }

    override fun onBindItemView(convertView: View, viewModel: HB4ViewModel) {
        // Holders are reused, so without this clearing a model with 2 items would leave cells 3
        // and 4 showing the previous model's image, title and click target.
        images.forEach { it.setImageDrawable(null) }
        textViews.forEach { it.text = "" }
        containers.forEach { it.setOnClickListener(null) }
        // getOrNull skips indices beyond the cached cells. With 6 items, indices 4 and 5 return
        // null and are ignored. With 2 items, cells at indices 2 and 3 stay blank from the
        // clearing above.
        viewModel.adSenseItems.forEachIndexed { index, it ->
            images
                    .getOrNull(index)
                    ?.loadWithGrayBg(it.cover)
            textViews
                    .getOrNull(index)
                    ?.text = it.title
            containers
                    .getOrNull(index)
                    ?.setOnClickListener(HB4ItemClickListener(it, this))
        }
    }

    // Holds the clicked model and the slot itself, and reads the slot's adapter and holder only
    // when tapped.
    class HB4ItemClickListener(private val model: ADSenseViewModel, private val slot: HB4ResourceSlot) : View.OnClickListener {
        override fun onClick(view: View) {
            slot.containerAdapter
                    .onItemChildClick(slot.containerViewHolder.adapterPosition, view, bundleOf(slot.getType() to model))
            RouteProxy.goActivity(slot.containerAdapter.activityHost, model.app_route)
        }

    }
}
