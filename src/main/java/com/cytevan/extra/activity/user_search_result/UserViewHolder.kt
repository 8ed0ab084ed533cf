/*
 * Binds a UserBean into a search-result row and turns follow-button taps into child-click events
 * on the adapter. The listener is set once in init and reads whichever item is bound at tap time.
 * It picks the action key from isFriend, and the activity's child-click handler matches on that
 * key.
 */
package com.cytevan.extra.activity.user_search_result

import android.view.View
import android.widget.TextView
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import core.support.bundleOf
import core.support.unsafeLazy

class UserViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<UserBean>(itemView, adapter, true) {
    private val vAvatar: UserAvatarView by unsafeLazy { itemView.findViewById(com.cytevan.activity.R.id.vAvatar) }
    private val tvName: TextView by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.tvName) }
    private val tvIntroduce: TextView by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.tvIntroduce) }
    private val tvFollowInfo: TextView by unsafeLazy { itemView.findViewById(com.cytevan.activity.R.id.tvFollowInfo) }
    private val tvFollow: TextView by unsafeLazy { itemView.findViewById(com.cytevan.job.R.id.tvFollow) }

    init {
        tvFollow.setOnClickListener {
            // Taps that arrive while no item is bound are ignored.
            itemBindingData?.let { bean ->
                val tag = if (bean.isFriend) {
                    "SHORT_VIDEO_UN_FOLLOW_ACTION"
                } else {
                    "SHORT_VIDEO_FOLLOW_ACTION"
                }
                // The bundle key names the action and its value is the user id. adapterPosition
                // identifies the row for the presenter.
                adapter.onItemChildClick(adapterPosition, it, bundleOf(tag to bean.id))
            }
        }
    }

    override fun onBindView(item: UserBean, position: Int) {
        vAvatar.setAvatar(item.avatar, item.verifiedType, UserAvatarView.MaskSize.normal)
        tvName.text = item.nickname
        tvIntroduce.text = item.introduce
        tvFollowInfo.text = "${item.followerCount}"
        // isSelected is the inverse of isFriend, so a followed user shows the unselected style.
        if (item.isFriend) {
            tvFollow.isSelected = false
            tvFollow.text = "已关注"
        } else {
            tvFollow.isSelected = true
            tvFollow.text = "关注"
        }

        // The follow button's touch area grows by 15dp, converted to pixels. This runs again on
        // every bind.
        XViewUtil.expandViewTouchDelegate(tvFollow, XDensityUtil.dp2px(15f))
    }
}
