/*
 * Maps six integer view-type ids to factories that build the matching community unit view holders
 * for a multi-type list adapter. The constructor registers each factory through the base helper's
 * register call. Each factory receives the parent view group, inflates its layout with the
 * inflater of the adapter's activityHost, and passes the adapter on to the holder.
 */
package com.cytevan.community.view.adapters

import android.view.LayoutInflater
import com.cytevan.community.R
import com.cytevan.community.view.viewholder.CommunityUnitAdvertisingViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitGridViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitHeaderViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitImageViewHolder
import com.cytevan.community.view.viewholder.CommunityUnitTextViewHolder
import com.cytevan.community.view.viewholder.ShortVideoTopicViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper

/**
 * Open so that adapters can subclass it, as CommunityRecommendAdapter does, and register more view
 * types in their own init blocks, which run after this one.
 */
open class CommunityHolderHelper(adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter) {
    init {
        register(1048577) {
            // Passing the parent with attachToRoot false gives the layout the parent's layout
            // params but leaves attaching the view to the list.
            CommunityUnitTextViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_text, it, false), adapter)
        }
        register(1048578) {
            CommunityUnitImageViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_image, it, false), adapter)
        }
        register(1048579) {
            CommunityUnitGridViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_grid, it, false), adapter)
        }
        register(1048580) {
            CommunityUnitHeaderViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_header, it, false), adapter)
        }
        register(1048581) {
            CommunityUnitAdvertisingViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_unit_advertising, it, false), adapter)
        }
        register(1048582) {
            ShortVideoTopicViewHolder(LayoutInflater.from(adapter.activityHost).inflate(R.layout.item_short_video_topic, it, false), adapter)
        }
    }
}
