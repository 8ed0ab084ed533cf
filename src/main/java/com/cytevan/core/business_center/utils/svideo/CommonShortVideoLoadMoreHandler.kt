/*
 * Fetches the next batch of short videos for the feed category named by type, starting from the
 * video id found in the caller's Bundle. Each topic the request returns is converted to an
 * SvideoBean. A repeat flag stops calls from overlapping: it is set before the request and cleared
 * in the complete callback after a 1000 delay through BackgroundTasks. Converted items go to
 * success and server errors go to fail. When there is no more data, a toast is shown and neither
 * callback runs.
 */
package com.cytevan.core.business_center.utils.svideo

import android.os.Bundle
import com.cytevan.core.business_center.data.repository.community.TopicDataSource
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.transformer.SvideoBeanTransformerHelper
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.support.utils.BackgroundTasks
import com.cytevan.core.support.utils.XToastUtil

/**
 * type and loadParams are sent unchanged to postShortVideoTopics, and a null loadParams becomes an
 * empty map.
 */
class CommonShortVideoLoadMoreHandler(val type: String,private val loadParams: Map<String,String>? = null) : LoadMoreHandler() {
    companion object {
        const val HOME : String = "home"
        const val HOME_NEARBY_TYPE : String = "nearby"
        const val HOME_FOLLOW_TYPE : String = "follow_user"
        const val COMMUNITY_NEWEST_TYPE : String = "newest"
        const val COMMUNITY_RECOMMEND_TYPE : String = "hot"
        const val USER_COLLECT : String = "collect"
        const val USER_POST : String = "post"
        const val GROUP_ALL : String = "group"
        const val GROUP_BEST : String = "group_best"
    }

    /**
     * True from the moment a request starts until the delayed reset in complete runs.
     */
    private var repeat = false

    override fun loadMore(params: Bundle, success: (List<SvideoBean>) -> Unit, fail: (Int, String) -> Unit) {
        // Calls made while a request is pending are dropped silently, and neither success nor fail
        // is invoked for them.
        if(repeat) return
        // If the Bundle has no start id, the request is sent with an empty string.
        val videoId = params.getString(KEY_START_VIDEO_ID) ?: ""
        repeat = true
        TopicDataSource.Factory.get()
                .postShortVideoTopics(type, "12", videoId, loadParams ?: mapOf())
                .map {
                    // keep only topics that have an id and a short video
                    it.filter { topic ->
                        !topic.topic_id.isNullOrBlank() && topic.shortVideo != null
                    }.map { topic ->
                        SvideoBeanTransformerHelper.dataToSvideoBean(topic)
                    }
                }
                .serviceSubscribeBy(success = {
                    success(it)
                }, noMoreData = {
                    XToastUtil.showToast("已无更多视频")
                }, fail = {code,msg ->
                    fail(code, msg ?: "")
                }, complete = {
                    BackgroundTasks.postDelayed(Runnable {
                        repeat = false
                    },1000)
                })
    }
}
