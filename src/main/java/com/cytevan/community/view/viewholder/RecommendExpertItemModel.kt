/*
 * Row data for RecommendedExpertItemViewHolder with view type 0; isFollowed is a var because that
 * holder flips it in place on a click.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class RecommendExpertItemModel(
        val userId: String,
        val avatarUrl: String,
        val verifiedType:String,
        val name: String,
        val verifiedNameIcon: String,
        val desc: String,
        var isFollowed:Boolean = false,
        val backgroundResId:Int? = null
) : TypeViewModel(0, userId)
