/*
 * Turns a tap on a short-video item's collect control into an adapter child-click event that goes
 * through UserDataUtil's login check. onClick logs a tracking hit. It then passes a callback whose
 * LoginSuccess reads the bound item again and sends the item id under a collect or un-collect key.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.bundleOf

internal class CollectClickListener(private val holder: ShortVideoViewHolder, private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.itemBindingData?.let {
            // The hit is tracked only when collecting. Un-collect taps skip it but still reach the
            // login step.
            if (!it.isCollected) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(holder.getHostPageName()).action("短视频-点击收藏").build())
            }
        }
        UserDataUtil.getInstance().onLoginIsSuccessClick(v.context, CollectLoginCallback(this, v))
    }

    private class CollectLoginCallback(private val listener: CollectClickListener, private val view: View) : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
            listener.holder.itemBindingData?.let {
                // The key comes from the item's state when the callback runs, not at the tap. For
                // example, isCollected true sends UN_COLLECT_ACTION.
                val key = if (it.isCollected) "UN_COLLECT_ACTION" else "COLLECT_ACTION"
                listener.adapter.onItemChildClick(listener.holder.adapterPosition, view, bundleOf(key to it.id))
            }
        }
    }
}
