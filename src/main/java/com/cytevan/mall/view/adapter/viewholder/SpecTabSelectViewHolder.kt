/*
 * Renders a row of selectable spec tabs inside the llSpecTab container and reports taps to the
 * owning adapter. Each bind rebuilds one inflated tab view per model option and then marks a
 * single tab as selected. A tap clears every tab's selection, selects the tapped tab and sends
 * that option's code and title through onItemChildClick.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.mall.R
import core.support.bundleOf

class SpecTabSelectViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<SpecTabSelectAdapterModel>(itemView, adapter, true) {

    /**
     * These are the bundle keys under which a tap passes the tapped option's code and title to the
     * adapter's child-click handler, and receivers read the values back with the same keys.
     */
    companion object {
        const val KEY_SPEC_TAB_SELECT_DATA = "SPEC_TAB_SELECT_DATA"
        const val KEY_SPEC_TAB_SELECT_TITLE = "KEY_SPEC_TAB_SELECT_TITLE"
    }

    /**
     * Walks every inflated child of llSpecTab and deselects its tvTab, so that only the tab the
     * caller marks afterwards looks selected. Both tab clicks and onBindView call it before
     * choosing a tab.
     */
    internal fun clearTabSelection() {
        itemView.findViewById<LinearLayout>(R.id.llSpecTab).run {
            //清空所有选中的
            (0 until childCount)
                .map { getChildAt(it) }
                .forEach { view -> view.findViewById<TextView>(R.id.tvTab).apply { isSelected = false } }
        }
    }

    override fun onBindView(item: SpecTabSelectAdapterModel, position: Int) {
        itemView.findViewById<LinearLayout>(R.id.llSpecTab).run {
            // The tabs are built anew on each bind, so a recycled holder or a refreshed model
            // shows the model's own tabs; the selection is then set below.
            removeAllViews()
            item.tab.forEach { option ->
                val child = View.inflate(itemView.context, R.layout.view_spec_tab, null)
                // Null titles and codes become empty strings, so every tag is a String and the
                // default-tab match below compares against these values.
                child.findViewById<TextView>(R.id.tvTab).text = (option.title ?: "")
                child.findViewById<TextView>(R.id.tvTab).tag = (option.code ?: "")
                // The listener captures this option, so the bundle carries the tapped tab's own
                // values, and adapterPosition is read when the click happens rather than at bind
                // time.
                child.findViewById<TextView>(R.id.tvTab).setOnClickListener {
                    clearTabSelection()
                    //选中点击的
                    it.isSelected = true
                    //发送选中类型变化事件
                    adapter.onItemChildClick(
                        adapterPosition,
                        itemView,
                        bundleOf(KEY_SPEC_TAB_SELECT_DATA to (option.code ?: ""), KEY_SPEC_TAB_SELECT_TITLE to (option.title ?: ""))
                    )

                }
                itemView.findViewById<LinearLayout>(R.id.llSpecTab).addView(child)
            }
        }
        clearTabSelection()
        // For example, tabs with codes A, B and C and a defaultTab of B select the second tab. A
        // defaultTab that matches no tag leaves all tabs unselected, and an empty tab list selects
        // nothing in either branch.
        if (item.defaultTab.isNullOrEmpty()) {
            //没有设置默认选中，默认选中第一个
            itemView.findViewById<LinearLayout>(R.id.llSpecTab).run {
                (0 until childCount)
                    .map { getChildAt(it) }
                    .getOrNull(0)?.findViewById<TextView>(R.id.tvTab)?.apply { isSelected = true }
            }
        } else {
            //有设置默认选中，按所传的选中
            itemView.findViewById<LinearLayout>(R.id.llSpecTab).run {
                (0 until childCount)
                    .map { getChildAt(it) }
                    .firstOrNull { it.findViewById<TextView>(R.id.tvTab).tag == item.defaultTab }?.findViewById<TextView>(R.id.tvTab)?.apply { isSelected = true }
            }
        }
    }
}
