/*
 * Builds a TopicBean for a daily recommended topic card and emits it as a single Observable item.
 * A null wrapper or null topic emits an error instead. Author, group and counter fields are copied
 * across, and the follow button is decided against the current user's uid from UserDataUtil.
 * Recruitment display flags and text come from RecruitmentSlotUtil and the author's
 * recruitment_related data.
 */
package com.cytevan.core.business_center.model.transformer

import com.cytevan.core.business_center.factorys.RecruitmentSlotUtil
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.model.pojo.community.DailyTopicPojo
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import rx.Observable
import rx.functions.Func1

/**
 * @Title  : 每日推荐帖子转换器
 * @Description :
 *              显示话题用户是否关注：已经关注用户不显示,自己不显示
 *              话题来自的群组名称 + 群图标 if show_group
 *              该话题的点赞用户
 */
class DailyTopicBeanTransformer : Func1<DailyTopicPojo?, Observable<TopicBean>> {
    override fun call(dailyTopicPojo: DailyTopicPojo?): Observable<TopicBean> {
        // Returning early here also makes dailyTopicPojo non-null for the show_time read further
        // down.
        val topicPojo = dailyTopicPojo?.topic ?: return Observable.error(Throwable("NULL"))
        val topicBean = TopicBean()
        topicBean.topicId = topicPojo.topic_id.toString()
        // With a null author, all author fields keep TopicBean's defaults.
        topicPojo.author?.let {
            // The follow button shows only when the author is not a friend and is not the
            // logged-in user.
            topicBean.showUserFollow = !it.is_friend && it.uid != UserDataUtil.getInstance().userData.uid
            topicBean.avatarUrl = it.avatar?.m?.url ?: ""
            topicBean.avatarHangingMark = it.hanging_mark ?: ""
            topicBean.avatarVerifiedType = it.verified_type.toString()
            topicBean.userNickName = it.nickname.toString()
            // If cpma or its icon is null, this stores the text "null".
            topicBean.cpmaIconUrl = it.cpma?.icon.toString()
            topicBean.authorUid = it.uid ?: ""
        }
        topicBean.contentUrl = topicPojo.content_url.toString()
        topicBean.title = topicPojo.title.toString()
        // showGroup mirrors whether a group exists. With no group, the group fields keep their
        // defaults.
        topicBean.showGroup = topicPojo.group != null
        topicPojo.group?.let {
            // Only the exact type "official" marks the group official, while any non-empty type
            // shows the type badge.
            topicBean.isOfficial = it.type == "official"
            topicBean.groupId = it.group_id.toString()
            topicBean.groupName = it.name.toString()
            topicBean.groupIcon = it.icon
            topicBean.showGroupType = !it.type.isNullOrEmpty()
            topicBean.groupTopicCount = it.topic_count
        }
        // show_time is converted to Long and formatted by TimeUtil.
        topicBean.timeText = TimeUtil.getTimeString(dailyTopicPojo.show_time.toLong())
        topicBean.viewCount = topicPojo.view_count
        topicBean.praiseCount = topicPojo.praise_count
        topicBean.commentCount = topicPojo.comment_count
        topicBean.praised = topicPojo.praised
        topicBean.collected = topicPojo.collected
        // Share entity and praise users default to new empty objects, so the bean never holds null
        // for them.
        topicBean.snsShareEntity = topicPojo.sns_share_entity ?: ShareEntityModel()
        topicBean.praiseUsers = topicPojo.praise_users ?: ArrayList()
        topicBean.isHot = topicPojo.is_hot

        topicBean.showPersonalInfo = RecruitmentSlotUtil.showPersonalInfo(topicPojo.author)
        topicBean.showRecommendRecruitmentInfo = RecruitmentSlotUtil.showRecommendRecruitmentInfo(topicPojo.author)
        // Only the first company is used, and a missing or empty list leaves company null.
        val company = topicPojo.author?.recruitment_related?.companies?.getOrNull(0)
        // With no city, the text is the nickname followed by the generic recruiting phrase.
        // Otherwise every "市" is stripped from the city, so "杭州市" becomes "杭州". A null author puts
        // "null" in place of the nickname.
        topicBean.recruiterInfo = if(company?.location?.city.isNullOrEmpty()) "${topicPojo.author?.nickname}正在招聘美甲师"  else "${topicPojo.author?.nickname}正在招聘${company?.location?.city?.replace("市", "")}的美甲师"
        topicBean.companyId = company?.company_id ?: ""
        // Identity 1 sets isRecruiter and identity 2 sets isApplicant. Any other value sets neither.
        topicBean.isRecruiter = topicPojo.author?.recruitment_related?.identity == 1
        val resume = topicPojo.author?.recruitment_related?.resume
        // Same rule as the recruiter text, but using the resume's expected job city.
        topicBean.applicantInfo = if(resume?.expected_job?.location?.city.isNullOrEmpty()) "${topicPojo.author?.nickname}正在寻找工作"  else "${topicPojo.author?.nickname}正在寻找${resume?.expected_job?.location?.city?.replace("市", "")}的工作"
        topicBean.resumeId = resume?.resume_id ?: ""
        topicBean.isApplicant = topicPojo.author?.recruitment_related?.identity == 2
        topicBean.recommendRecruitmentInfo = RecruitmentSlotUtil.combineRecommendInfo(topicPojo.author)
        topicBean.recommendGoodsCount = topicPojo.recommend_goods_count
        topicBean.collectCount = topicPojo.collect_count
        return Observable.just(topicBean)
    }
}
