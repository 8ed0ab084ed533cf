/*
 * Turns a tap on a short-video item's comment control into an adapter child-click event carrying
 * the item id under COMMENT_ACTION. onClick logs a tracking hit whenever an item is bound. It then
 * passes a callback to UserDataUtil's login check, and that callback's LoginSuccess forwards the
 * event at the holder's current adapterPosition.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.view_holder

import android.view.View
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.bundleOf

internal class CommentClickListener(private val holder: ShortVideoViewHolder, private val adapter: AbstractMultiAdapter<*>) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.itemBindingData?.let {
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(holder.getHostPageName()).action("短视频-点击评论").build())
        }
        UserDataUtil.getInstance().onLoginIsSuccessClick(v.context, CommentLoginCallback(this, v))
    }

    private class CommentLoginCallback(private val listener: CommentClickListener, private val view: View) : UserDataUtil.UserIsLoginInterface {
        override fun LoginSuccess() {
            // Nothing is sent if the holder has no bound item when the callback runs.
            listener.holder.itemBindingData?.let {
                listener.adapter.onItemChildClick(listener.holder.adapterPosition, view, bundleOf("COMMENT_ACTION" to it.id))
            }
        }
    }
}
