/*
 * Binds one followed-course entry in a recycler list: avatar, name, post time, title, cover image
 * and two optional buttons. Views are looked up lazily by id and any may be missing, so every use
 * goes through a safe call. Click handlers for the two buttons are set once in init and fetch the
 * current item from the adapter by adapterPosition, while onBindView refills the views for each
 * item. Subscribe clicks and promotion exposure are passed back through adapter.onItemChildClick
 * with bundle keys; the WeChat button opens a dialog directly.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.cytevan.model.bean.HomeFollowNormalCourseBean
import core.support.bundleOf
import core.support.unsafeLazy

class HomeFollowNormalCourseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<HomeFollowNormalCourseBean>(itemView, adapter, true) {

    private val tvSubscribe by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvSubscribe) }

    private val tvFollowByWechat by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.job.R.id.tvFollowByWechat)}
    private val tvAvatar by unsafeLazy { itemView.findViewById<UserAvatarView>(com.cytevan.activity.R.id.avatar) }
    private val tvTime by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.job.R.id.tvTime) }
    private val tvUsername by unsafeLazy { itemView.findViewById<UserNameView>(com.cytevan.activity.R.id.username) }
    private val tvContent by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.job.R.id.tvContent) }
    private val ivContent by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivContent) }

    init {
        tvSubscribe?.setOnClickListener {
            // The item is read from the adapter at click time instead of being captured, because
            // the holder is reused for other positions. The safe cast gives null if that item is
            // another type, and null is still sent under KEY_SUBSCRIBE.
            val bean = adapter.getItem(adapterPosition) as? HomeFollowNormalCourseBean
            adapter.onItemChildClick(
                adapterPosition,
                it, bundleOf("KEY_SUBSCRIBE" to bean)
            )
        }

        tvFollowByWechat?.setOnClickListener {
            val bean = adapter.getItem(adapterPosition) as? HomeFollowNormalCourseBean
            // An empty id does nothing here; bind also hides this button in that case.
            bean?.authorWechatId?.let {
                if (it.isNotEmpty())
                    RouteUtil.gotoShowAddWeChatByAccountDialog(adapter.activityHost, it)
            }
        }
    }

    override fun onBindView(item: HomeFollowNormalCourseBean, position: Int) {
        tvAvatar?.apply {
            setAvatar(item.avatarUrl, item.avatarHangingUrl, item.verifiedType, UserAvatarView.MaskSize.normal)
            // The listener is replaced on every bind so it captures the current item's userId.
            setOnClickListener {
                RouteProxy.goActivity(adapter.activityHost, "lorroro://user_details?uid=${item.userId}")
            }
        }

        tvUsername?.setText(item.name)

        tvTime?.text = item.postTime
        tvContent?.run {
            // A blank title such as "  " hides the view, but the text is still assigned.
            visibility = if (item.title.isNotBlank()) View.VISIBLE else View.GONE
            text = item.title
        }

        ivContent?.load(item.cover) {
            grayPlaceHolder()
            roundedCorner(XDensityUtil.dp2px(3f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }

        tvSubscribe?.visibility = if (item.showSubscribeButton) View.VISIBLE else View.GONE
        // Both conditions must hold: a true flag with an empty authorWechatId still hides the
        // button.
        tvFollowByWechat?.visibility =
            if (item.showFollowByWechatButton && item.authorWechatId.isNotEmpty()) View.VISIBLE else View.GONE

        // Fires on every bind of a promotion item, so scrolling the same item back into view
        // reports exposure again.
        if(item.isPromotion){
            adapter.onItemChildClick(position, itemView, bundleOf("KEY_ITEM_EXPOSURE" to true))
        }
    }
}
