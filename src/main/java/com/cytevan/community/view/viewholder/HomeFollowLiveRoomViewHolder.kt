/*
 * Binds one live-room card in a multi-type list: avatar, name, time, an optional title, a rounded
 * cover image and two optional buttons. The button listeners are set once in init and look up the
 * bean at the current adapterPosition when tapped, so a recycled holder always acts on the item it
 * now shows. A subscribe tap and a promoted-card exposure are both passed back through the
 * adapter's onItemChildClick under a bundle key, and the adapter's owner handles them. A WeChat
 * tap opens the add-WeChat dialog directly. HOME_FOLLOW_LIVE_ROOM is the view type the bean passes
 * to TypeViewModel.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf

class HomeFollowLiveRoomViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HomeFollowLiveRoomBean>(itemView, adapter, true) {

    /**
     * Both buttons may be missing from the layout, so every use below is null-safe.
     */
    private val subscribeView: TextView? = itemView.findViewById(R.id.tvSubscribe)
    private val followByWechatView: TextView? = itemView.findViewById(R.id.tvFollowByWechat)

    init {
        subscribeView?.setOnClickListener {
            // If the item at this position is not this bean, the cast gives null and the bundle
            // carries null.
            val data = adapter.getItem(adapterPosition) as? HomeFollowLiveRoomBean
            adapter.onItemChildClick(adapterPosition, it, bundleOf("KEY_SUBSCRIBE" to data))
        }
        followByWechatView?.setOnClickListener {
            val data = adapter.getItem(adapterPosition) as? HomeFollowLiveRoomBean
            // This matches the visibility rule in onBindView, so a tap never opens the dialog with
            // an empty id.
            if (data != null && data.authorWechatId.isNotEmpty()) {
                RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, data.authorWechatId)
            }
        }
    }

    override fun onBindView(item: HomeFollowLiveRoomBean, position: Int) {
        itemView.findViewById<UserAvatarView>(R.id.avatar).setAvatar(item.avatarUrl, item.avatarHangingUrl, item.verifiedType, UserAvatarView.MaskSize.normal)
        // This listener is set again on every bind and captures the item, unlike the listeners in
        // init.
        itemView.findViewById<UserAvatarView>(R.id.avatar).setOnClickListener {
            RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=${item.userId}")
        }
        itemView.findViewById<UserNameView>(R.id.username).text = item.name
        itemView.findViewById<TextView>(R.id.tvTime).text = item.postTime
        // A title of only spaces counts as blank and hides the text view.
        if (item.title.isNotBlank()) {
            itemView.findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvContent).text = item.title
        } else {
            itemView.findViewById<TextView>(R.id.tvContent).visibility = View.GONE
        }
        itemView.findViewById<ImageView>(R.id.ivContent).load(item.cover) {
            grayPlaceHolder()
            roundedCorner(XDensityUtil.dp2px(3f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
        // Visibility is set in both directions on each bind, because a reused holder would
        // otherwise keep the previous item's state.
        subscribeView?.visibility = if (item.showSubscribeButton) View.VISIBLE else View.GONE
        followByWechatView?.visibility = if (item.showFollowByWechatButton && item.authorWechatId.isNotEmpty()) View.VISIBLE else View.GONE
        // Exposure is reported every time a promoted item is bound, not only once.
        if (item.isPromotion) {
            adapter.onItemChildClick(position, itemView, bundleOf("KEY_ITEM_EXPOSURE" to true))
        }
    }

    companion object {
        const val HOME_FOLLOW_LIVE_ROOM = 500
    }
}
