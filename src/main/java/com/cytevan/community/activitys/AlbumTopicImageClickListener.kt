/*
 * Handles taps on rows of the album's image-only topic list by logging a click event with the
 * album name, then opening the tapped topic.
 */
package com.cytevan.community.activitys

import android.view.View

import com.cytevan.core.business_center.models.AlbumModel
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.BaseRecyclerAdapter

internal class AlbumTopicImageClickListener(private val albumModel: AlbumModel, private val activity: TopicsInAlbumActivity) : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // Positions at or past dataList's size are ignored, so nothing is logged or opened; a null
        // topic_id opens with an empty id.
        if (position < activity.dataList.size) {
            EventStatisticsUtil.onEvent("clickTopicOnAlbumsPage", "albumName", albumModel.name)
            TopicActivity.goActivity(activity.mActivity, activity.dataList[position].topic_id ?: "", true)
        }
    }
}
