/*
 * Toggles praise on a short-video item through the adapter. A tap logs a tracking hit if the item
 * is not yet praised, then passes a callback to UserDataUtil's login check. When LoginSuccess
 * runs, the bound item's current isPraised picks PRAISE_ACTION or UN_PRAISE_ACTION. The key is
 * sent with the item id at the holder's adapterPosition.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.bundleOf

internal class PraiseClickListener(private val holder: ShortVideoViewHolder, private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.itemBindingData?.let {
            // Un-praise taps are not tracked but still go through the login step.
            if (!it.isPraised) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(holder.getHostPageName()).action("短视频-点赞").build())
            }
        }
        UserDataUtil.getInstance().onLoginIsSuccessClick(v.context, PraiseLoginCallback(this, v))
    }

    private class PraiseLoginCallback(private val listener: PraiseClickListener, private val view: View) : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
            listener.holder.itemBindingData?.let {
                val key = if (it.isPraised) "UN_PRAISE_ACTION" else "PRAISE_ACTION"
                listener.adapter.onItemChildClick(listener.holder.adapterPosition, view, bundleOf(key to it.id))
            }
        }
    }
}
