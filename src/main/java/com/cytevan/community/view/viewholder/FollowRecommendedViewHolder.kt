/*
 * Binds the recommended-follow row by showing one avatar for each of the first three experts in
 * the model. Its three avatar views are looked up once and reused on every bind.
 */
package com.cytevan.community.view.viewholder

import android.view.View
import com.cytevan.community.R
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class FollowRecommendedViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<FollowRecommendedAdapterModel>(itemView,adapter, true) {
    /**
     * The list order matches expertList indices: slot 0 shows expert 0, and so on.
     */
    private val ivAvatarGroup by lazy(LazyThreadSafetyMode.NONE) { listOf<UserAvatarView>(
                itemView.findViewById(R.id.ivAvatarRecommended1),
                itemView.findViewById(R.id.ivAvatarRecommended2),
                itemView.findViewById(R.id.ivAvatarRecommended3))
    }

    override fun onBindView(item: FollowRecommendedAdapterModel, position: Int) {
        // The range is fixed to the three slots, so experts beyond the third are never shown.
        for(index in 0..2){
            if(item.expertList.size > index){
                XViewUtil.setVisibility(View.VISIBLE, ivAvatarGroup[index])
                ivAvatarGroup[index].setAvatar(item.expertList[index].avatarUrl)
            }else{
                // INVISIBLE keeps the slot's space. With two experts, slots 0 and 1 show avatars
                // and slot 2 stays blank in place.
                XViewUtil.setVisibility(View.INVISIBLE, ivAvatarGroup[index])
            }
        }
    }
}
