/*
 * Fetches the next page of home-tab short videos for the detail screen's load-more. It reads the
 * start video id from params, sends the shown-slot record with the request, maps topics to
 * SvideoBean, clears the slot record once a page arrives, and hands the result to success or fail.
 */
package com.cytevan.utils

import android.os.Bundle
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.utils.svideo.LoadMoreHandler
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XToastUtil

class HomeTabIndexToShortVideoDetailLoadMoreHandler : LoadMoreHandler() {
    private var repeat = false
    override fun loadMore(params: Bundle, success: (List<SvideoBean>) -> Unit, fail: (Int, String) -> Unit) {
        // A missing key falls back to an empty start id.
        val startVideoId = params.getString("KEY_START_VIDEO_ID") ?: ""

        this.repeat = true

        // The record is copied into a mutable map before it is sent, and it is cleared only after
        // a mapped page has been emitted.
        val map = ShowedResourceSlotManager.getInstance().readRecordForMap().toMutableMap()

        TopicDataSource.get().postShortVideoTopics("home", "12", startVideoId, map)
                .map(TopicPojoToSvideoMapper)
                .doOnNext(ClearShowedSlotAction)
                .serviceSubscribeBy(success = { success(it) }, noMoreData = {
                    XToastUtil.showToast("已无更多视频")
                }, fail = { code, message ->
                    fail(code, message ?: "")
                }, complete = {
                    BackgroundTasks.postDelayed({ repeat = false }, 1000)
                })
    }
}
