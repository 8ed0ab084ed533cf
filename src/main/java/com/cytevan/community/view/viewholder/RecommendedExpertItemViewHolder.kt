/*
 * Binds a RecommendExpertItemModel into an expert row with an avatar, a name with an optional
 * verified icon, a description and a follow button. A click on the follow button goes first to the
 * adapter's onItemChildClick. Only when that returns false does the holder flip the model's
 * isFollowed and notify the adapter, so the new label and selected state arrive through
 * onBindView.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cytevan.community.R
import com.cytevan.core.business_center.widgets.EllipsizeWithIconLayout
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class RecommendedExpertItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<RecommendExpertItemModel>(itemView, adapter, true) {

    /**
     * Captured at construction, before any bind, so it is the layout's own background and can be
     * restored later.
     */
    private val defaultExpertItemBackground = itemView.findViewById<LinearLayout>(R.id.layoutExpertItem).background

    init {
        itemView.findViewById<TextView>(R.id.tvExpertFollow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A true result means the adapter handled the click, so the local follow toggle is
                // skipped.
                if (adapter.onItemChildClick(adapterPosition, v)) {
                    return
                }
                (adapter.getItem(adapterPosition) as? RecommendExpertItemModel)?.let {
                    it.isFollowed = !it.isFollowed
                    adapter.notifyItemChanged(adapterPosition)
                }
            }
        })
    }

    override fun onBindView(item: RecommendExpertItemModel, position: Int) {
        // When null, the layout's original background is restored, so a recycled view does not
        // keep one set by an earlier item.
        itemView.findViewById<LinearLayout>(R.id.layoutExpertItem).apply {
            item.backgroundResId?.let { setBackgroundResource(it) } ?: run { background = defaultExpertItemBackground }
        }
        itemView.findViewById<UserAvatarView>(R.id.ivExpertAvatar).setAvatar(item.avatarUrl,item.verifiedType,UserAvatarView.MaskSize.big)
        itemView.findViewById<EllipsizeWithIconLayout>(R.id.tvExpertName).apply {
            // An empty icon string is passed as null.
            setImageUrl(if (item.verifiedNameIcon.isEmpty()) null else item.verifiedNameIcon)
            setText(item.name)
        }
        itemView.findViewById<TextView>(R.id.tvExpertDesc).text = item.desc
        itemView.findViewById<TextView>(R.id.tvExpertFollow).apply {
            text = if (item.isFollowed) "已关注" else "关注"
            isSelected = item.isFollowed
        }
    }
}
