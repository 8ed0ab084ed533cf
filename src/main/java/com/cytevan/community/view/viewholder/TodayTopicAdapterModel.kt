/*
 * Holds one today-topic list item: fixed display fields plus like and collect counts and flags
 * that the view holder edits in place when the row is tapped.
 */
package com.cytevan.community.view.viewholder

import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel

/**
 * Passes a fixed type constant and dataId up to TypeViewModel.
 */
data class TodayTopicAdapterModel(
        val dataId: String,
        val topicId: String,
        val frontCoverUrl: String,
        val title: String,
        val viewCount: Int,
        val commentCount: Int,
        var praiseCount: Int,
        var praised: Boolean,
        val appRoute: String,
        val shareEntity: ShareEntityModel?,
        var collected: Boolean,
        var collectCount: Int
) : TypeViewModel(131076, dataId)
