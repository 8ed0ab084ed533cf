/*
 * Shows a login prompt row in the follow tab. Tapping its button opens the login screen, logs a
 * page-hit event, and notifies the adapter of the click.
 */
package com.cytevan.views.viewholder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.activity.LoginActivity
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class HomeTabFollowLoginViewHolder(itemView: View,adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HomeTabFollowLoginBean>(itemView,adapter,true) {

    override fun onBindView(item: HomeTabFollowLoginBean, position: Int) {
        // Reassigned on every bind, and it uses no item data, so each bind installs the same
        // behavior.
        itemView.findViewById<TextView>(R.id.btnLogin).setOnClickListener {
            LoginActivity.goActivity(adapter.activityHost)

            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("首页-关注tab").action("点击登录").isOutpoint("1").build())

            // Sends an empty bundle, so the adapter learns only which position and view were
            // clicked.
            adapter.onItemChildClick(adapterPosition, itemView, Bundle())
        }
    }
}
