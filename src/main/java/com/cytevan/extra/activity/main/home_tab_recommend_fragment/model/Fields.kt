/*
 * Holds the field-selection strings that DataRepository sends with its recommendation and
 * live-room requests.
 */
package com.cytevan.extra.activity.main.home_tab_recommend_fragment.model

import com.cytevan.core.business_center.network.BaseField

object Fields : BaseField() {

    /**
     * Selects fields for each recommendation type: opus, liveRoom, feedAd, mallAd, shortVideo,
     * topic, tieTopic, newShopArticle, normalCourse and onlineCourse. Nested braces select
     * sub-objects, and parenthesised arguments set image sizes and webp format. feedAd and mallAd
     * ask for exactly the five properties of AdSlotEntity. Key style varies by type, snake_case in
     * opus or topic and camelCase in shortVideo or onlineCourse, so new keys must follow their
     * block. DataRepository strips the indenting spaces, so no quoted value may contain a space.
     */
    const val LOAD_RECOMMENDATIONS_FIELDS = """{type,opus{   share_id,content,collect_count,course_status,course_wants_count,course_wanted,collected,comment_count,   cover{       w(water_mark:"1",format:"webp"){url,width,height},       m(w:1080,format:"webp"){url,width,height},       l(format:"webp"){url,width,height}   },   tags{name},   user{uid,wechat_id,nickname,verified_type,verified_desc,avatar{s(w:160,h:160,format:"webp"){url,width,height}}}},liveRoom{   room_id,status,name,want_watch_count,watching_count,watched_count,start_time,   cover{m(w:480,format:"webp"){url,width,height}},   host{nickname},   channel{play_url,play_url_type}},feedAd{id,title,image,route,ratio},mallAd{id,title,image,route,ratio},shortVideo{   topicId,pureContent,isHot,collected,praised,collectCount,commentCount,praiseCount,recommendGoodsCount,   shortVideo{width,height,items{url,format},cover{m(w:720,format:"webp"){url,width,height}}},   author{uid,wechatId,nickname,verifiedType,isFriend,hangingMark,avatar{s(w:160,h:160,format:"webp"){url,width,height}}}},topic{   topic_id,summary,collected,praised,collect_count,comment_count,praise_count,   author{uid,wechat_id,nickname,verified_type,verified_desc,avatar{s(w:160,h:160,format:"webp"){url,width,height}}},   front_cover{m(w:720,format:"webp"){url,width,height}}},tieTopic{   topic_id,summary,collected,praised,collect_count,comment_count,praise_count,   author{uid,wechat_id,nickname,verified_type,verified_desc,avatar{s(w:160,h:160,format:"webp"){url,width,height}}},   front_cover{m(w:720,format:"webp"){url,width,height}}},newShopArticle{   id,summary,collected,praised,collect_count,comment_count,praise_count,   author{uid,wechat_id,nickname,verified_type,verified_desc,avatar{s(w:160,h:160,format:"webp"){url,width,height}}},   cover{m(w:720,format:"webp"){url,width,height}}},normalCourse{   course_id,title,summary,comment_count,praise_count,collect_count,collected,praised,diamond_coins,is_free,   author{uid,wechat_id,nickname,verified_type,verified_desc,avatar{s(w:160,h:160,format:"webp"){url,width,height}}},   front_cover{m(w:720,format:"webp"){url,width,height}},   video{width,height,items{url,type,format,default}}},onlineCourse{   id,title,contentText,showTags,target,diamondCoins,   teacher{uid,name,user{wechat_id},avatar{s(w:160,h:160,format:"webp"){url,width,height}}},   cover{m(w:1080,format:"webp"){url,width,height}},   freeVideo{width,height,items{url,type,format,default}}}}"""

    /**
     * A flat comma list with no spaces, used as is by getLiveRoom; add names here to request more
     * room data.
     */
    const val GET_LIVE_ROOM = "room_id,status,duration,watched_count"

}
