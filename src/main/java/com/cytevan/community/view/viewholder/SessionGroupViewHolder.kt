/*
 * Shows a horizontal list of session groups inside one row of an outer multi-type adapter. The
 * list, its layout manager and the tap handler are set up once per holder in init, and each bind
 * only swaps in the row's groups. A tap first goes to the outer adapter's child-click handler,
 * with the group title in a bundle, and the group's appRoute opens only when that handler returns
 * false.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.community.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf

/**
 * The row of session groups, scrolled sideways. A tapped group is first offered to the outer
 * adapter as a child click (with its name under KEY_SESSION_GROUP_NAME); unless consumed, its route
 * opens.
 */
class SessionGroupViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SessionGroupAdapterModel>(itemView, adapter) {

    /**
     * Built once per holder, so a recycled holder keeps this adapter and only gets new data; inner
     * items are built from item_session_group with SessionGroupItemViewHolder.
     */
    private val groupAdapter = SimpleTypeAdapter(adapter.activityHost, R.layout.item_session_group to ::SessionGroupItemViewHolder)

    init {
        itemView.findViewById<RecyclerView>(R.id.rvHorizontalList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = groupAdapter
        }
        // adapterPosition is read when the tap happens, so the outer adapter gets the row's
        // current position rather than the one it had at bind time; an item that is not a
        // SessionGroupItemAdapterModel is ignored.
        groupAdapter.setItemClick { _, position, groups, view ->
            val group = groups.getItem(position) as? SessionGroupItemAdapterModel ?: return@setItemClick
            // A true result means the outer adapter consumed the tap, and no route is opened.
            if (adapter.onItemChildClick(adapterPosition, view, bundleOf(KEY_SESSION_GROUP_NAME to group.title))) {
                return@setItemClick
            }
            RouteProxy.goActivity(adapter.activityHost, group.appRoute)
        }
    }

    override fun onBindView(item: SessionGroupAdapterModel, position: Int) {
        // Each bind replaces the whole inner list with this row's groups.
        groupAdapter.submitSource(item.groups)
    }

    companion object {
        /**
         * Bundle key under which the tapped group's title reaches the outer adapter's child-click
         * handler.
         */
        const val KEY_SESSION_GROUP_NAME = "KEY_SESSION_GROUP_NAME"
    }
}
