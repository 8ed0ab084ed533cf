/*
 * Shows one followed online-course post in a list row: author avatar and name, post time, an
 * optional title, a rounded cover image, and optional subscribe and WeChat-follow buttons. Row
 * views are looked up lazily and may be null, so each access is null-safe. Click listeners set
 * once in init find the current item through the adapter at click time, while onBindView fills the
 * views and resets the avatar listener for each item. Subscribe clicks and promoted-item exposure
 * both go back to the adapter through onItemChildClick, each with its own bundle key.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cytevan.activity.R
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.RouteUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.business_center.widgets.UserNameView
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.model.bean.HomeFollowOnlineCourseBean
import core.support.bundleOf
import core.support.unsafeLazy

class HomeFollowOnlineCourseViewHolder(itemView: View,adapter: AbstractMultiAdapter<*>) : BaseViewHolder<HomeFollowOnlineCourseBean>(itemView,adapter,true) {

    private val tvSubscribe by unsafeLazy {  itemView.findViewById<TextView>(R.id.tvSubscribe) }
    private val tvFollowByWechat by unsafeLazy {  itemView.findViewById<TextView>(com.cytevan.job.R.id.tvFollowByWechat) }
    private val tvTime by unsafeLazy {  itemView.findViewById<TextView>(com.cytevan.job.R.id.tvTime) }
    private val tvAvatar by unsafeLazy {  itemView.findViewById<UserAvatarView>(R.id.avatar) }
    private val tvUsername by unsafeLazy {  itemView.findViewById<UserNameView>(R.id.username) }
    private val tvContent by unsafeLazy {  itemView.findViewById<TextView>(com.cytevan.job.R.id.tvContent) }
    private val ivContent by unsafeLazy {  itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivContent) }

    init {
        // Set once for the holder's lifetime, so the item is fetched by adapterPosition at click
        // time rather than captured from a bind; if the item is not a HomeFollowOnlineCourseBean,
        // the safe cast puts null under KEY_SUBSCRIBE.
        tvSubscribe?.setOnClickListener {
            val item = adapter.getItem(adapterPosition)
            adapter.onItemChildClick(adapterPosition, it, bundleOf("KEY_SUBSCRIBE" to (item as? HomeFollowOnlineCourseBean)))
        }

        tvFollowByWechat?.setOnClickListener {
            val item = adapter.getItem(adapterPosition)
            (item as? HomeFollowOnlineCourseBean)?.apply {
                // Same condition as the button's visibility on bind, so an empty id opens no
                // dialog.
                if (authorWechatId.isNotEmpty()) {
                    RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, authorWechatId)
                }
            }
        }
    }

    override fun onBindView(item: HomeFollowOnlineCourseBean, position: Int) {
        tvAvatar?.apply {
            setAvatar(item.avatarUrl, item.avatarHangingUrl,  item.verifiedType, UserAvatarView.MaskSize.normal)
            // Replaced on every bind so the profile route carries this item's userId, for example
            // uid=42 gives user_details?uid=42.
            setOnClickListener { RouteProxy.goActivity(adapter.activityHost,"lorroro://user_details?uid=${item.userId}") }
        }

        tvUsername?.setText(item.name)

        tvTime?.text = item.postTime

        tvContent?.apply {
            // A blank title hides the text view, so the row takes no space for it.
            visibility = if (item.title.isNotBlank())  View.VISIBLE else  View.GONE
            text = item.title
        }

        // Shows a gray placeholder until the cover loads, then center-crops it with all four
        // corners rounded by 3 dp converted to pixels.
        ivContent?.load(item.cover) {
            grayPlaceHolder()
            roundedCorner(XDensityUtil.dp2px(3f),RoundedCorners.CornerType.ALL,ImageView.ScaleType.CENTER_CROP)
        }

        tvSubscribe?.visibility = if (item.showSubscribeButton) View.VISIBLE else View.GONE

        // Both the flag and a non-empty WeChat id are needed; a flagged item with an empty id
        // keeps the button hidden.
        tvFollowByWechat?.visibility = if (item.showFollowByWechatButton && item.authorWechatId.isNotEmpty()) View.VISIBLE else View.GONE
        // Promoted items report their exposure to the adapter on bind
        if (item.isPromotion) {
            // Runs on each bind of a promoted item, so a row scrolled back into view reports
            // again.
            adapter.onItemChildClick(position,itemView, bundleOf("KEY_ITEM_EXPOSURE" to true))

        }
    }
}
