/*
 * Builds SvideoBean objects for a short-video player from five source models: topic pojo, topic
 * model, resource slot, home timeline entry and feed entry. The right dataToSvideoBean overload is
 * chosen by argument type. Each overload creates a new bean, copies id, author and counts, and
 * uses empty defaults when the author, share entity or strings are null. Each also formats the
 * view count the same way. The four overloads whose source has a shortVideo also pick a cover URL
 * and one playable source, mapping its format to an integer code. Every returned bean has
 * isNeedUpdate set to true.
 */
package com.cytevan.core.business_center.model.transformer

import com.obrania.core.VideoInfo
import com.cytevan.core.business_center.model.bean.SvideoBean
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.FeedModel
import com.cytevan.core.business_center.models.HomeTimelineModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.community.TopicModel
import com.cytevan.core.business_center.models.slot.ResourceSlotModel
import com.cytevan.core.support.utils.XDecimalUtil
import com.cytevan.media.player.VideoBean

/**
 * Stateless: every overload reads only its argument and fills a newly created bean, so calls never
 * share data.
 */
object SvideoBeanTransformerHelper {
    /**
     * data to bean
     */
    fun dataToSvideoBean(topicModel: TopicPojo): SvideoBean {
        // Fields not assigned below keep the defaults that SvideoBean itself gives them.
        val bean = SvideoBean()
        bean.id = topicModel.topic_id.toString()
        bean.author = topicModel.author ?: UserModel()
        bean.praised = topicModel.praised
        bean.praiseCount = topicModel.praise_count
        bean.content = topicModel.pureContent ?: ""
        bean.commentCount = topicModel.comment_count
        bean.collected = topicModel.collected
        bean.snsShareEntity = topicModel.sns_share_entity ?: ShareEntityModel()
        bean.collectCount = topicModel.collect_count
        val hotTopicModel = topicModel.shortVideo
        bean.isHot = topicModel.is_hot
        bean.recommendGoodsCount = topicModel.recommend_goods_count
        if (hotTopicModel != null) {
            // The large cover URL wins; if l is missing the medium URL is used, and an empty
            // string if neither yields a URL.
            bean.videoCover = if (hotTopicModel.getCover().l != null) {
                hotTopicModel.getCover()?.l?.url ?: ""
            } else {
                hotTopicModel.getCover()?.m?.url ?: ""
            }
            // With an empty item list the bean's video stays unset, while cover and ratio are
            // still filled.
            if (hotTopicModel.items.isNotEmpty()) {
                // The first item flagged as default wins; when none is flagged the first item in
                // the list is used, so in a list of three with only the second flagged, the second
                // is chosen.
                val default = hotTopicModel.items.filter { it.isIs_default }
                val videoSourceModel = if(default.isNullOrEmpty()) hotTopicModel.items.get(0) else default[0]
                // A null source URL becomes an empty string; FLV maps to 0, MP4 to 1, and any
                // other format, including null, to 2.
                bean.video = VideoBean(videoSourceModel.url?:"","", when (videoSourceModel.eumeFormat) {
                    VideoInfo.Format.FLV -> {
                        0
                    }
                    VideoInfo.Format.MP4 -> {
                        1
                    }
                    else -> {
                        2
                    }
                })
            }
            // Only set when shortVideo exists; otherwise widthHeightRadio keeps the bean default.
            bean.widthHeightRadio = (hotTopicModel.getWidth() / hotTopicModel.getHeight()).toDouble()
        }
        // Only status -2 sets isApproval.
        bean.isApproval = topicModel.status == -2
        // Counts below 10000 are shown as plain digits. Larger counts are divided by 10000,
        // formatted with one fraction digit and suffixed with 万, so 25000 becomes 2.5万.
        bean.viewCountString = if (topicModel.view_count < 10000) {
            topicModel.view_count.toString()
        } else {
            "${XDecimalUtil.fractionDigits(topicModel.view_count / 10000.toDouble(), 1)}万"
        }
        bean.isNeedUpdate = true
        return bean
    }

    /**
     * The slot's extra block carries generic fields: user is the author, text2 the content,
     * isBoolean1 the collected flag, image1 the cover and text3 the view count. Praise, comment,
     * share and video fields are not set here.
     */
    fun dataToSvideoBean(data: ResourceSlotModel): SvideoBean {
        val bean = SvideoBean()
        bean.id = data.id.toString()
        bean.author = data.extra.user ?: UserModel()
        bean.content = data.extra.text2 ?: ""
        bean.collected = data.extra.isBoolean1
        bean.videoCover = data.extra.image1 ?: ""
        // text3 holds the count as text; any value that is not a plain integer, such as "1.2k",
        // counts as 0 views.
        val views = data.extra.text3.toIntOrNull() ?: 0
        bean.viewCountString = if (views < 10000) {
            views.toString()
        } else {
            "${XDecimalUtil.fractionDigits(views / 10000.toDouble(), 1)}万"
        }
        bean.isNeedUpdate = true
        return bean
    }

    /**
     * TopicModel's praise, collect and hot fields are nullable, so each falls back to false or 0.
     * Unlike the TopicPojo overload, content, recommend goods count and the width/height ratio are
     * not set.
     */
    fun dataToSvideoBean(topicModel: TopicModel): SvideoBean {
        val bean = SvideoBean()
        bean.id = topicModel.topic_id.toString()
        bean.author = topicModel.author ?: UserModel()
        bean.praised = topicModel.praised ?: false
        bean.praiseCount = topicModel.praise_count ?: 0
        bean.commentCount = topicModel.comment_count
        bean.collected = topicModel.collected ?: false
        bean.snsShareEntity = topicModel.sns_share_entity ?: ShareEntityModel()
        bean.collectCount = topicModel.collect_count ?: 0
        bean.isHot = topicModel.is_hot() ?: false
        val hotTopicModel = topicModel.shortVideo
        if (hotTopicModel != null) {
            bean.videoCover = if (hotTopicModel?.getCover()?.l != null) {
                hotTopicModel?.getCover()?.l?.url ?: ""
            } else {
                hotTopicModel?.getCover()?.m?.url ?: ""
            }
            // The item list is null-checked here before the same default-first selection as in the
            // TopicPojo overload.
            if (hotTopicModel.items != null && hotTopicModel.items.isNotEmpty()) {
                val default = hotTopicModel.items.filter { it.isIs_default }
                val videoSourceModel = if(default.isNullOrEmpty()) hotTopicModel.items.get(0) else default[0]
                bean.video = VideoBean(videoSourceModel.url?:"","", when (videoSourceModel.eumeFormat) {
                    VideoInfo.Format.FLV -> {
                        0
                    }
                    VideoInfo.Format.MP4 -> {
                        1
                    }
                    else -> {
                        2
                    }
                })
            }
        }
        // Follows the same -2 status rule as the TopicPojo overload.
        bean.isApproval = topicModel.status == -2
        bean.viewCountString = if (topicModel.view_count < 10000) {
            "${topicModel.view_count}"
        } else {
            "${XDecimalUtil.fractionDigits(topicModel.view_count / 10000.toDouble(), 1)}万"
        }
        bean.isNeedUpdate = true
        return bean
    }
    /**
     * Home timeline entries supply objId as the id and summary as the content; the approval flag
     * is never set here.
     */
    fun dataToSvideoBean(homeTimeLine: HomeTimelineModel): SvideoBean {
        val bean = SvideoBean()
        bean.id = homeTimeLine.objId
        bean.author = homeTimeLine.author ?: UserModel()
        bean.praiseCount = homeTimeLine.praise_count
        bean.content = homeTimeLine.summary
        bean.commentCount = homeTimeLine.comment_count

        bean.praised = homeTimeLine.isPraised
        bean.collected = homeTimeLine.isCollected

        bean.snsShareEntity = homeTimeLine.sns_share_entity ?: ShareEntityModel()
        bean.collectCount = homeTimeLine.collect_count

        val hotTopicModel = homeTimeLine.shortVideo
        if (hotTopicModel != null) {
            // Only the small cover size is read, with no fallback to other sizes.
            bean.videoCover = hotTopicModel.cover?.s?.url ?: ""
            if (hotTopicModel.items.isNotEmpty()) {
                val default = hotTopicModel.items.filter { it.isIs_default }
                val videoSourceModel = if(default.isNullOrEmpty()) hotTopicModel.items.get(0) else default[0]
                bean.video = VideoBean(videoSourceModel.url?:"","", when (videoSourceModel.eumeFormat) {
                    VideoInfo.Format.FLV -> {
                        0
                    }
                    VideoInfo.Format.MP4 -> {
                        1
                    }
                    else -> {
                        2
                    }
                })
            }
        }

        bean.viewCountString = if (homeTimeLine.view_count < 10000) {
            "${homeTimeLine.view_count}"
        } else {
            "${XDecimalUtil.fractionDigits(homeTimeLine.view_count / 10000.toDouble(), 1)}万"
        }
        bean.isNeedUpdate = true
        return bean
    }

   /**
    * Feed entries supply topic_id as the id, and viewCount rather than view_count drives the count
    * string.
    */
   fun  dataToSvideoBean(feedModel:FeedModel):SvideoBean{
       var bean = SvideoBean()
       bean.id = feedModel.topic_id
       bean.author = feedModel.author ?: UserModel()
       bean.praiseCount = feedModel.praise_count
       bean.content = feedModel.summary
       bean.commentCount = feedModel.comment_count

       bean.praised = feedModel.isPraised
       bean.collected = feedModel.isCollected

       bean.snsShareEntity = feedModel.sns_share_entity ?: ShareEntityModel()
       bean.collectCount = feedModel.collect_count

       var hotTopicModel = feedModel.shortVideo
       if (hotTopicModel != null) {
           // Only the medium cover size is read, with no fallback to the large or small size.
           bean.videoCover = hotTopicModel.cover?.m?.url ?: ""
           if (hotTopicModel.items.isNotEmpty()) {
               val default = hotTopicModel.items.filter { it.isIs_default }
               val videoSourceModel = if(default.isNullOrEmpty()) hotTopicModel.items.get(0) else default[0]
               bean.video = VideoBean(videoSourceModel.url?:"","", when (videoSourceModel.eumeFormat) {
                   VideoInfo.Format.FLV -> {
                       0
                   }
                   VideoInfo.Format.MP4 -> {
                       1
                   }
                   else -> {
                       2
                   }
               })
           }
       }

       bean.viewCountString = if (feedModel.viewCount < 10000) {
           "${feedModel.viewCount}"
       } else {
           "${XDecimalUtil.fractionDigits(feedModel.viewCount / 10000.toDouble(), 1)}万"
       }
       bean.isNeedUpdate = true
       return bean
   }
}
