/*
 * Turns a list of community topic records into display models for a feed, as an RxJava Func1 that
 * returns an Observable and so fits a flatMap step. Each topic becomes exactly one model, chosen
 * by its content: a short-video bean when it carries video items, otherwise a text, single-image
 * or grid model depending on its covers. Three constructor flags adjust the shared fields: which
 * timestamp is shown, whether group id and icon are filled, and whether the author's city is set.
 * Per-user flags are then set on the common base model by comparing against the logged-in uid from
 * UserDataUtil.
 */
package com.cytevan.community.model.transformer

import com.cytevan.community.model.bean.SimpleShortVideoTopicBean
import com.cytevan.community.view.viewholder.CommunityUnitGridAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitImageAdapterModel
import com.cytevan.community.view.viewholder.CommunityUnitTextAdapterModel
import com.cytevan.community.view.viewholder.model.BaseCommunityUnitModel
import com.cytevan.community.view.viewholder.model.CommunityUnitImageModel
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.ImageCollectionModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XDecimalUtil
import rx.Observable
import rx.functions.Func1

/**
 * The flags are fixed at construction and all default to false, so one instance applies the same
 * display choices to every list it transforms.
 */
class TopicPojoListToHolderTransformer(
        private val showLatestResponseTime: Boolean = false,
        private val isHomeTabEntry: Boolean = false,
        private val showCity: Boolean = false):Func1<List<TopicPojo>?, Observable<List<TypeViewModel>>> {

    /**
     * Output order matches input order. A null list gives an error Observable whose Throwable has
     * the message "NULL", not a thrown exception. An empty list gives an Observable of an empty
     * list.
     */
    override fun call(topic: List<TopicPojo>?): Observable<List<TypeViewModel>> {
        if (topic == null) {
            return Observable.error(Throwable("NULL"))
        }
        val list = ArrayList<TypeViewModel>(topic.size)
        topic.forEach {
            // Picks the image source: covers when they hold at least one entry, otherwise images,
            // otherwise an empty list. Only the single-image and grid branches use this fallback
            // list, because the branch tests below read it.covers directly.
            val covers = if((it.covers?.isNotEmpty() == true)){
                it.covers?:emptyList<ImageCollectionModel>()
            }else{
                it.images?:emptyList<ImageCollectionModel>()
            }
            // The order of the tests matters. Video items win over any images. After that the raw
            // covers decide: empty covers give the text model even when images exist. Null covers
            // match neither size test, since null is neither 0 nor 1, so they fall to the grid,
            // which then shows images. For example, covers null with three images produces a
            // three-image grid.
            var model: BaseCommunityUnitModel = if (it.shortVideo?.items?.isNotEmpty() == true) {
                // Unlike the other branches, the post time always comes from create_time, group id
                // and icon are filled whatever isHomeTabEntry is, and stickTop is not passed. View
                // counts below 10000 show as plain digits. Larger counts are divided by 10000,
                // formatted by XDecimalUtil.fractionDigits to one digit and suffixed with 万, so
                // 25000 becomes 2.5 and then "2.5万". A missing width or height becomes 0.
                SimpleShortVideoTopicBean(
                        dataId = it.topic_id ?: "",
                        avatarUrl = it.author?.avatar?.m?.url ?: "",
                        avatarHangingUrl = it.author?.hanging_mark ?: "",
                        verifiedType = it.author?.verified_type ?: "",
                        userId = it.author?.uid ?: "",
                        name = it.author?.nickname ?: "",
                        postTime = TimeUtil.getTimeString(it.create_time.toLong()),
                        false,
                        content = it.summary ?: "",
                        tailTab = it.group?.name ?: "",
                        groupId = it.group?.group_id ?: "",
                        groupIcon = it.group?.icon ?: "",
                        commentAmount = it.comment_count,
                        likeAmount = it.praise_count,
                        collectCount = it.collect_count,
                        praised = it.praised,
                        collected = it.collected,
                        topicId = it.topic_id?:"",
                        appRoute = it.app_route ?: "",
                        shortVideoCoverUrl = it.shortVideo?.cover?.m?.url?:"",
                        shortVideoUrl = it.shortVideo?.items?.firstOrNull()?.url ?:"",
                        shortVideoWidth = it.shortVideo?.width?.toInt()?:0,
                        shortVideoHeight = it.shortVideo?.height?.toInt()?:0,
                        viewCountString = if(it.view_count < 10000) "${it.view_count}" else "${XDecimalUtil.fractionDigits(it.view_count.toDouble()/10000,1) }万",
                        // 微信号
                        authorWechatId = it.author?.wechatId ?: "",
                        showFollowByWechatButton  = it.author?.uid ?: "" != UserDataUtil.getInstance().userData.uid && (it.author?.wechatId?: "").isNotEmpty()
                )

            } else if (it.covers?.size == 0) {
                // The post time is latest_response_time when showLatestResponseTime is set,
                // otherwise create_time. Group id and icon stay blank unless isHomeTabEntry is
                // set. In the follow-by-WeChat test, the Elvis operator binds tighter than !=, so
                // it reads: the author uid, or "", differs from the current uid, and the author
                // has a non-empty WeChat id.
                CommunityUnitTextAdapterModel(
                        dataId = it.topic_id ?: "",
                        avatarUrl = it.author?.avatar?.m?.url ?: "",
                        avatarHangingUrl = it.author?.hanging_mark ?: "",
                        verifiedType = it.author?.verified_type ?: "",
                        userId = it.author?.uid ?: "",
                        name = it.author?.nickname ?: "",
                        postTime = TimeUtil.getTimeString((if(showLatestResponseTime) it.latest_response_time else it.create_time).toLong()),
                        stickTop = it.is_top,
                        content = it.summary ?: "",
                        false,
                        tailTab = it.group?.name ?: "",
                        0,
                        commentAmount = it.comment_count,
                        likeAmount = it.praise_count,
                        praised = it.praised,
                        appRoute = it.app_route ?: "",
                        shareEntity = it.sns_share_entity ?: ShareEntityModel(),
                        topicId = it.topic_id?:"",
                        collected = it.collected,
                        collectCount = it.collect_count,
                        groupId = if(isHomeTabEntry) it.group?.group_id ?: "" else "",
                        groupIcon = if(isHomeTabEntry) it.group?.icon ?: "" else "",

                        authorWechatId = it.author?.wechatId ?: "",
                        showFollowByWechatButton  = it.author?.uid ?: "" != UserDataUtil.getInstance().userData.uid && (it.author?.wechatId?:"").isNotEmpty()
                )
            } else if (it.covers?.size == 1) {
                // Reached only when covers holds exactly one entry, which is then also the
                // fallback list. It uses that entry's large (l) URL and its image id, and uses
                // blanks or a new ImageCollectionModel for any part that is missing.
                CommunityUnitImageAdapterModel(
                        dataId = it.topic_id ?: "",
                        avatarUrl = it.author?.avatar?.m?.url ?: "",
                        avatarHangingUrl = it.author?.hanging_mark ?: "",
                        verifiedType = it.author?.verified_type ?: "",
                        userId = it.author?.uid ?: "",
                        name = it.author?.nickname ?: "",
                        postTime = TimeUtil.getTimeString((if(showLatestResponseTime)it.latest_response_time else it.create_time).toLong()),
                        stickTop = it.is_top,
                        content = it.summary ?: "",
                        contentImage = CommunityUnitImageModel(covers?.getOrNull(0)?.l?.url ?: "",covers?.getOrNull(0)?.image_id?: "",covers?.getOrNull(0)?:ImageCollectionModel()),
                        false,
                        tailTab = it.group?.name ?: "",
                        0,
                        commentAmount = it.comment_count,
                        likeAmount = it.praise_count,
                        praised = it.praised,
                        appRoute = it.app_route ?: "",
                        shareEntity = it.sns_share_entity ?: ShareEntityModel(),
                        topicId = it.topic_id ?: "",
                        collected = it.collected,
                        collectCount = it.collect_count,
                        groupId = if(isHomeTabEntry) it.group?.group_id ?: "" else "",
                        groupIcon = if(isHomeTabEntry) it.group?.icon ?: "" else "",

                        authorWechatId = it.author?.wechatId ?: "",
                        showFollowByWechatButton  = it.author?.uid ?: "" != UserDataUtil.getInstance().userData.uid && (it.author?.wechatId?: "").isNotEmpty()
                )
            } else {
                // Builds one image model per entry of the fallback list, in order, using the
                // medium (m) URL rather than the large one used by the single-image branch.
                // Reached with two or more covers, or with null covers.
                CommunityUnitGridAdapterModel(
                        dataId = it.topic_id ?: "",
                        avatarUrl = it.author?.avatar?.m?.url ?: "",
                        avatarHangingUrl = it.author?.hanging_mark ?: "",
                        verifiedType = it.author?.verified_type ?: "",
                        userId = it.author?.uid ?: "",
                        name = it.author?.nickname ?: "",
                        postTime = TimeUtil.getTimeString((if(showLatestResponseTime)it.latest_response_time else it.create_time).toLong()),
                        stickTop = it.is_top,
                        content = it.summary ?: "",
                        contentImageList = covers.mapIndexed { index, imageModel -> CommunityUnitImageModel(covers.getOrNull(index)?.m?.url?:"",covers.getOrNull(index)?.image_id?:"",covers.getOrNull(index)?:ImageCollectionModel()) },
                        false,
                        tailTab = it.group?.name ?: "",
                        0,
                        commentAmount = it.comment_count,
                        likeAmount = it.praise_count,
                        praised = it.praised,
                        appRoute = it.app_route ?: "",
                        shareEntity = it.sns_share_entity ?: ShareEntityModel(),
                        topicId = it.topic_id?:"",
                        collected = it.collected,
                        collectCount = it.collect_count,
                        groupId = if(isHomeTabEntry) it.group?.group_id ?: "" else "",
                        groupIcon = if(isHomeTabEntry) it.group?.icon ?: "" else "",

                        authorWechatId = it.author?.wechatId ?: "",
                        showFollowByWechatButton  = it.author?.uid ?: "" != UserDataUtil.getInstance().userData.uid && (it.author?.wechatId?: "").isNotEmpty()
                )
            }

            // The city is written only when showCity is set; otherwise the model keeps its own
            // default.
            if (showCity) {
                model.city = it.author?.oftenVisitCity ?: ""
            }

            // Every branch sets userId from the author uid or "", so a topic without an author is
            // compared as "" against the current uid.
            model.showSubscribeButton = model.userId != UserDataUtil.getInstance().userData.uid
            // Defaults to false when the topic has no author.
            model.isFriend = it.author?.is_friend() ?: false
            list.add(model)
        }
        // The whole list is emitted as a single item.
        return Observable.just(list)
    }

}
