/*
 * Shows a block with a header, up to four tag tabs, a banner with title and description, a "more"
 * area and a nested vertical goods list, and reports user actions to the containing adapter.
 * initWithAdapter must run first: it resolves the tag views, stores the outer adapter and holder,
 * and wires the nested list. onBindItemView then fills the tabs and selects the checked one
 * through handleTagSelected, which swaps the banner, texts and goods. The three nested listeners
 * call back into the slot and read its shared currentPosition, so every event bundle carries the
 * active tab as a 1-based index.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockGoodsViewModel
import com.cytevan.core.business_center.model.pojo.slot.HMallBlockViewModel
import com.cytevan.core.business_center.model.pojo.slot.HTMallBlockTagViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel

/**
 * When a pool is given, the nested goods list takes its view holders from it, so several block
 * instances can reuse one another's item views.
 */
class HMallBlockResourceSlot(
        private val context: Context,
        private val viewGroup: ViewGroup?,
        var externalRecyclerViewPool: RecyclerView.RecycledViewPool? = null
) : ResourceSlotProtocol<HMallBlockViewModel>() {

    override fun getType(): String {
        return ResourceSlotType.HMallBlock.slotType
    }

    /**
     * Inflates without attaching, because the outer RecyclerView adds the item view itself;
     * viewGroup may be null.
     */
    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_h_mall_block, viewGroup, false)

    /**
     * Holds exactly four tabs, so tags past the fourth get no view.
     */
    private lateinit var tagViews: Array<CheckedTextView>
    private lateinit var containAdapter: AbstractMultiAdapter<*>
    private lateinit var containViewHolder: RecyclerView.ViewHolder
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>
    private lateinit var rvGoodsList: RecyclerView
    /**
     * Index of the selected tab, with -1 meaning none; events send it plus one, so the first tab
     * is reported as 1.
     */
    private var currentPosition = -1

    /**
     * Every lateinit field is set here, so this has to run before onBindItemView or
     * handleTagSelected.
     */
    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        tagViews = arrayOf(viewHolder.itemView.findViewById(R.id.tvTag1),
                viewHolder.itemView.findViewById(R.id.tvTag2),
                viewHolder.itemView.findViewById(R.id.tvTag3),
                viewHolder.itemView.findViewById(R.id.tvTag4))
        containAdapter = adapter
        containViewHolder = viewHolder

        this.childAdapter = HMallBlockGoodsAdapter(adapter.activityHost)
        // A goods click is forwarded to the outer adapter with the item under the getType() key
        // and the 1-based active tab.
        this.childAdapter.setItemClick { _, position, itemAdapter, _ ->
            val item = itemAdapter.getItem(position) as BaseAdapterViewModel
            if (item is HMallBlockGoodsViewModel) {
                adapter.onItemChildClick(viewHolder.adapterPosition, viewHolder.itemView,
                        core.support.bundleOf(getType() to item, EXTRA_TAB_POSITION to currentPosition + 1))
            }
        }

        this.rvGoodsList = viewHolder.itemView.findViewById(R.id.rvGoodsList)
        externalRecyclerViewPool?.let {
            rvGoodsList.setRecycledViewPool(it)
        }
        // The nested list scrolls vertically and is fed by childAdapter, which handleTagSelected
        // refills on each tab change.
        rvGoodsList.layoutManager = LinearLayoutManager(rvGoodsList.context)
        rvGoodsList.adapter = childAdapter
    }

    override fun onBindItemView(convertView: View, viewModel: HMallBlockViewModel) {
        convertView.findViewById<TextView>(R.id.tvHeader).text = viewModel.title

        // Item views are reused, so all tabs are hidden again and the selection cleared; without
        // the reset, handleTagSelected could return early and keep stale content.
        tagViews.forEach { it.visibility = View.GONE }
        currentPosition = -1
        viewModel.tags.forEachIndexed { index, tagViewModel ->
            tagViews.getOrNull(index)?.let {
                it.text = tagViewModel.tag
                it.gravity = Gravity.CENTER
                it.visibility = View.VISIBLE
                it.isChecked = tagViewModel.isChecked
                it.setOnClickListener(TagClickListener(tagViewModel, index, this, convertView, viewModel))
            }
            // A checked tag is selected even when it has no tab view. If several tags are checked,
            // each one replaces the previous, so the last checked tag wins. skipNotify is true so
            // binding is not reported as a user tab switch.
            if (tagViewModel.isChecked) {
                handleTagSelected(index, convertView, viewModel, true)
            }
        }
    }

    fun handleTagSelected(position: Int, view: View, model: HMallBlockViewModel, skipNotify: Boolean) {
        // Tapping the active tab again does nothing, so the content is not reloaded and no
        // duplicate event is sent.
        if (position == currentPosition) return
        // getOrNull absorbs the -1 "none selected" state and out-of-range indices.
        tagViews.getOrNull(currentPosition)?.isChecked = false
        tagViews.getOrNull(position)?.isChecked = true
        model.tags.getOrNull(position)?.apply {
            view.findViewById<ImageView>(R.id.ivBanner).load(bannerImage) {
                grayPlaceHolder()
                roundedCorner(XDensityUtil.dp2px(4f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
            }
            view.findViewById<ImageView>(R.id.ivBanner).setOnClickListener(BannerClickListener(this, this@HMallBlockResourceSlot, view))
            view.findViewById<TextView>(R.id.tvTitle).text = title
            view.findViewById<TextView>(R.id.tvDescription).text = description
            // A blank moreText leaves tvMore with whatever text it already had.
            if (moreText.isNotBlank()) {
                view.findViewById<TextView>(R.id.tvMore).text = moreText
            }
            view.findViewById<ConstraintLayout>(R.id.clMore).setOnClickListener(MoreClickListener(this, this@HMallBlockResourceSlot, view))

        }

        // Goods are looked up by the selected tag's text, and that list replaces the nested list's
        // contents.
        childAdapter.submitSource(model.goods.get(model.tags.getOrNull(position)?.tag))
        // Brings the nested list back to its top so the new tab's goods start at the first item.
        rvGoodsList.smoothScrollToPosition(0)

        currentPosition = position

        // For example, tapping the second tab sends EXTRA_TAB_SWITCH with EXTRA_TAB_POSITION 2.
        if (!skipNotify)
            containAdapter.onItemChildClick(containViewHolder.adapterPosition, containViewHolder.itemView,
                    core.support.bundleOf(EXTRA_TAB_SWITCH to EXTRA_TAB_SWITCH, EXTRA_TAB_POSITION to currentPosition + 1))
    }

    /**
     * Captures the bound view and model, so a tap switches tabs against the data from the last
     * bind.
     */
    private class TagClickListener(private val model: HTMallBlockTagViewModel, private val position: Int,
                                   private val slot: HMallBlockResourceSlot, private val view: View, private val viewModel: HMallBlockViewModel) : View.OnClickListener {
        override fun onClick(v: View) {
            slot.handleTagSelected(position, view, viewModel, false)
        }
    }

    /**
     * Reports the banner tap with the 1-based tab and the banner title, then opens the tag's
     * bannerRoute.
     */
    private class BannerClickListener(private val model: HTMallBlockTagViewModel, private val slot: HMallBlockResourceSlot, private val view: View) : View.OnClickListener {
        override fun onClick(v: View) {
            slot.containAdapter.onItemChildClick(slot.containViewHolder.adapterPosition, slot.containViewHolder.itemView,
                    core.support.bundleOf(ACTION_H_MALL_BLOCK_CLICK_BANNER to ACTION_H_MALL_BLOCK_CLICK_BANNER, EXTRA_TAB_POSITION to slot.currentPosition + 1,
                            EXTRA_BANNER_TITLE to model.title))
            RouteProxy.goActivity(slot.containAdapter.activityHost, model.bannerRoute)
        }
    }

    /**
     * Reports the tap on the "more" area with the 1-based tab, then opens the tag's moreRoute.
     */
    private class MoreClickListener(private val model: HTMallBlockTagViewModel, private val slot: HMallBlockResourceSlot, private val view: View) : View.OnClickListener {
        override fun onClick(v: View) {
            slot.containAdapter.onItemChildClick(slot.containViewHolder.adapterPosition, slot.containViewHolder.itemView,
                    core.support.bundleOf(ACTION_H_MALL_BLOCK_CLICK_MORE to ACTION_H_MALL_BLOCK_CLICK_MORE, EXTRA_TAB_POSITION to slot.currentPosition + 1))
            RouteProxy.goActivity(slot.containAdapter.activityHost, model.moreRoute)
        }
    }

    /**
     * Each action constant is used as both key and value in its event bundle, so a receiver can
     * detect the event by the key alone.
     */
    companion object {
        const val ACTION_H_MALL_BLOCK_CLICK_BANNER = "ACTION_H_MALL_BLOCK_CLICK_BANNER"
        const val ACTION_H_MALL_BLOCK_CLICK_MORE = "ACTION_H_MALL_BLOCK_CLICK_MORE"

        const val EXTRA_TAB_POSITION = "EXTRA_TAB_POSITION"
        const val EXTRA_TAB_SWITCH = "EXTRA_TAB_SWITCH"
        const val EXTRA_BANNER_TITLE = "EXTRA_BANNER_TITLE"
    }
}
