/*
 * Holds one child item of the HOpusA2 slot: a cover, the author's display data, a route and a
 * collect flag.
 */
package com.cytevan.core.business_center.model.pojo.slot

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Only isCollect is a var, so collect state can be flipped on an existing item; unlike the mall
 * goods model, no id is passed to TypeViewModel.
 */
data class HOpusA2ChildViewModel(val id: String,
                    val cover: String,
                    val nickname: String,
                    val avatarUrl: String,
                    val hangingUrl: String,
                    val verifiedType: String,//认证类型
                    var isCollect: Boolean,
                    val route: String,
                    val userId: String) : TypeViewModel(VIEW_TYPE) {

    companion object {
        /**
         * Derived as the HOpusA2 view type times 100 plus one, so a view type of 7 gives 701.
         */
        val VIEW_TYPE = ResourceSlotType.HOpusA2.viewType * 100 + 1
    }

}
