/*
 * Converts a community topic record into a short-video list item whose fields are all non-null.
 * The companion's toBean picks one playable video entry, works out the aspect ratio, and copies
 * the author fields and counters. Each missing optional value becomes an empty string, zero or
 * false. The result is a TypeViewModel with view type 100, keyed by the topic id, and its counters
 * and flags can be changed in place.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.model

import com.obrania.core.VideoInfo
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.community.VideoInfoModel
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.media.player.VideoBean

data class ShortVideoBean(
    val id: String,
    val video: VideoBean,
    val videoCover: String,
    val videoRadio: Double,
    val authorUserId: String,
    val author: String,
    val avatarUrl: String,
    val avatarHangingMark: String,
    val authorVerifiedType: String,
    val authorWechatId: String,
    val authorSalesGroupId: Int,
    val summary: String,
    var isFriend: Boolean,
    var collectCount: Int,
    var collected: Boolean,
    var commentCount: Int,
    var praiseCount: Int,
    var praised: Boolean,
    var recommendGoodsCount: Int,
    var recommendGoods: String
) : TypeViewModel(100, id) {
    companion object {
        fun toBean(pojo: TopicPojo): ShortVideoBean {
            val id = pojo.topic_id.toString()

            val video: VideoBean

            pojo.shortVideo.let {
                val items: List<VideoInfoModel>? = it?.items
                // Prefer the default item, otherwise the first one
                val model = items?.let { list -> list.find { item -> item.isIs_default } ?: list.getOrNull(0) }
                if (model != null) {
                    video = VideoBean(model.url ?: "",
                            ""
                            , when (model.eumeFormat) {
                        VideoInfo.Format.MP4 -> 1
                        VideoInfo.Format.FLV -> 0
                        else -> 2
                    })
                } else {
                    // No short video, no items, or an empty list all give an empty URL with code
                    // 2.
                    video = VideoBean("", "", 2)
                }
            }

            val videoCover = pojo.shortVideo?.cover?.m?.url
            // Width over height as a Double, so 720 by 1280 gives 0.5625; a height of 0 gives
            // Infinity or NaN instead of throwing, and no short video gives 0.0.
            val videoRadio = pojo.shortVideo?.let { it.width / it.height.toDouble() } ?: 0.0

            val authorUserId = pojo.author?.uid
            val author = pojo.author?.nickname
            val avatarUrl = pojo.author?.avatar?.m?.url
            val avatarHangingMark = pojo.author?.hanging_mark
            val authorVerifiedType = pojo.author?.verified_type
            val authorWechatId = pojo.author?.wechatId
            val authorSalesGroupId = pojo.author?.salesGroupId

            val summary = pojo.pureContent
            val isFriend = pojo.author?.is_friend()
            // recommendGoods always starts empty, while the counters and flags are copied from the
            // topic unchanged.
            return ShortVideoBean(id, video, videoCover ?: "", videoRadio, authorUserId ?: "", author ?: "", avatarUrl ?: "", avatarHangingMark
                    ?: "", authorVerifiedType ?: "", authorWechatId
                    ?: "", authorSalesGroupId ?: 0, summary ?: "", isFriend ?: false, pojo.collect_count, pojo.collected, pojo.comment_count, pojo.praise_count, pojo.praised, pojo.recommend_goods_count, "")
        }
    }
}
