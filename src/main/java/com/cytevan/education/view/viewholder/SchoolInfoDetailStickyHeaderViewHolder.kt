/*
 * Binds a header row with three tabs: the selected tab is checked and shows its indicator, and
 * each tap is reported to the adapter with the tab index in a bundle. onBindView stores the item
 * and its adapter position. updateSelectTab later uses both to change selectedTab and ask the
 * adapter to rebind that row.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.CheckedTextView
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import core.support.bundleOf

class SchoolInfoDetailStickyHeaderViewHolder(
        itemView: View,
        adapter: AbstractMultiAdapter<*>
) : BaseViewHolder<SchoolInfoDetailStickyHeaderViewModel>(itemView, adapter, true) {

    private var viewModel: SchoolInfoDetailStickyHeaderViewModel? = null

    /**
     * Set from adapterPosition in onBindView and stays -1 until the first bind.
     */
    private var boundPosition: Int = -1

    /**
     * Index 0, 1 or 2 checks the matching tab and shows only its indicator. Any other value
     * unchecks all three tabs and hides every indicator.
     */
    private fun handleChecked(checked: Int) {
        XLogUtil.log().i("[Test_school_info_tab] handleChecked , ${checked}")
        itemView.findViewById<CheckedTextView>(R.id.tvTab1).isChecked = checked == 0
        itemView.findViewById<CheckedTextView>(R.id.tvTab2).isChecked = checked == 1
        itemView.findViewById<CheckedTextView>(R.id.tvTab3).isChecked = checked == 2

        itemView.findViewById<View>(R.id.indicator1).visibility = if (checked == 0) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.indicator2).visibility = if (checked == 1) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.indicator3).visibility = if (checked == 2) View.VISIBLE else View.GONE

        itemView.invalidate()
    }

    /**
     * Changes only the stored item. The row repaints when the adapter rebinds it, so
     * updateSelectTab(2) ends with tvTab3 checked after onBindView runs.
     */
    fun updateSelectTab(tabPosition: Int) {
        viewModel?.selectedTab = tabPosition
        adapter.notifyItemChanged(boundPosition)
    }

    override fun onBindView(item: SchoolInfoDetailStickyHeaderViewModel, position: Int) {
        viewModel = item
        boundPosition = adapterPosition
        handleChecked(item.selectedTab)
        itemView.findViewById<CheckedTextView>(R.id.tvTab1).setOnClickListener {
            handleChecked(0)
            // The check changes at once, before the adapter hears of the tap. The item's
            // selectedTab is not changed here.
            adapter.onItemChildClick(position, itemView, bundleOf(KEY_STICKY_HEADER_TAB_POSITION to 0))
        }
        itemView.findViewById<CheckedTextView>(R.id.tvTab2).setOnClickListener {
            handleChecked(1)
            adapter.onItemChildClick(position, itemView, bundleOf(KEY_STICKY_HEADER_TAB_POSITION to 1))
        }
        itemView.findViewById<CheckedTextView>(R.id.tvTab3).setOnClickListener {
            handleChecked(2)
            adapter.onItemChildClick(position, itemView, bundleOf(KEY_STICKY_HEADER_TAB_POSITION to 2))
        }
    }

    companion object {
        const val KEY_STICKY_HEADER_TAB_POSITION = "KEY_STICKY_HEADER_TAB_POSITION"
    }
}
