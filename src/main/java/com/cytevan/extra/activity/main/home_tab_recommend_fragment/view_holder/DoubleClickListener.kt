/*
 * Turns a double tap on a short-video item into a praise event that also requests the large praise
 * animation. onClick logs a tracking hit only for an unpraised item, then passes a callback to
 * UserDataUtil's login check. Unlike the single praise control, a double tap never un-praises.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.bundleOf

internal class DoubleClickListener(private val holder: ShortVideoViewHolder, private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.itemBindingData?.let {
            if (!it.isPraised) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(holder.getHostPageName()).action("短视频-双击点赞").build())
            }
        }
        UserDataUtil.getInstance().onLoginIsSuccessClick(v.context, DoubleClickLoginCallback(this, v))
    }

    private class DoubleClickLoginCallback(private val listener: DoubleClickListener, private val view: View) : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
            // The item is read again here because it may have been praised between the tap and the
            // callback.
            listener.holder.itemBindingData?.let {
                // takeUnless drops an already praised item, so a repeated double tap sends nothing
                // instead of toggling.
                it.takeUnless { it.isPraised }?.let {
                    listener.adapter.onItemChildClick(listener.holder.adapterPosition, view, bundleOf("PRAISE_ACTION" to it.id, "BIG_PRAISE_ANIMATION" to true))
                }
            }
        }
    }
}
