/*
 * Renders a group of ad-sense entries as one section of a combined list. Each bind empties the
 * inflated LinearLayout and refills it with one view per entry of the model. The views are built
 * by a single lazily created factory that every bind of this section shares. Clicks that the
 * factory reports are forwarded to the callback registered through setOnItemClick, so that
 * callback can be set before or after binding, and the latest one wins.
 */
package com.cytevan.community.view.viewholders.community.discover

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.community.R
import com.cytevan.core.business_center.factorys.AdSenseFactory
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.combine.CombineSectionView
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter

class AdSenseGroupSectionView(context: Context, tag: String) : CombineSectionView<AdSenseGroupModel>(context, tag) {

    /**
     * The factory is built on first use and kept for the life of this section; each bind reuses it
     * rather than creating a new one.
     */
    private val adSenseFactory by lazy { AdSenseFactory.Build(context).addDefaultAdSense(0, 0).create() }

    private var itemClickListener: ((AdSenseBean, Int) -> Unit)? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerArrayAdapter.MyHolder(View.inflate(context, R.layout.section_ad_sense_group, null))
    }

    override fun onBindViewHolder(convertView: View, item: AdSenseGroupModel, position: Int) {
        val llAdGroup = convertView.findViewById<LinearLayout>(R.id.llAdGroup)
        // The layout is cleared first so a recycled view does not keep the entries of an earlier
        // bind.
        llAdGroup.removeAllViews()

        item.adsenses.forEach {
            val view = adSenseFactory.getAdSenseView(it)
            // Entries for which the factory returns no view are skipped, so the row can hold fewer
            // views than the model has entries.
            view?.let { llAdGroup.addView(it) }
        }
        adSenseFactory.setOnAdSenseItemListener(object : AdSenseFactory.OnAdSenseItemListener {
            override fun itemClick(itemView: View, adType: String, data: AdSenseBean, position: Int) {
                itemClickListener?.invoke(data, position)
            }
        })
    }

    fun setOnItemClick(itemClick: (AdSenseBean, Int) -> Unit) {
        itemClickListener = itemClick
    }

    override fun onViewRecycled() {
    }

}
