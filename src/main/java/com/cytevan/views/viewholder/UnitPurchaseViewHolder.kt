/*
 * Fills one purchase row from a UnitPurchaseAdapterModel: the post text, the poster's avatar and
 * name, and a cover image.
 */
package com.cytevan.views.viewholder

import android.view.View
import android.widget.TextView

import com.cytevan.activity.R
import com.cytevan.core.business_center.widgets.MyTextUtil
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widgets.RoundedView

class UnitPurchaseViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<UnitPurchaseAdapterModel>(itemView, adapter, true) {

    /**
     * Views are looked up again on each bind rather than cached, so every call does four
     * findViewById lookups.
     */
    override fun onBindView(item: UnitPurchaseAdapterModel, position: Int) {
        // The content goes through MyTextUtil.replace before it is shown, instead of being set
        // raw.
        itemView.findViewById<TextView>(R.id.tvContent).text = MyTextUtil.replace(item.content)

        itemView.findViewById<UserAvatarView>(R.id.ivAvatar).apply {
            setAvatar(item.avatarUrl, item.verifiedType, UserAvatarView.MaskSize.small)
            setActionUid(item.userId)
        }

        itemView.findViewById<RoundedView>(R.id.ivCover).setImageURL(item.coverUrl)

        itemView.findViewById<TextView>(R.id.tvName).text = item.username
    }
}
