/*
 * Builds a display-ready TopicBean from a nullable TopicPojo and returns it wrapped in an RxJava
 * Observable, so the class can serve as a mapping function in an Observable chain. Author, group,
 * time, counters, recruitment text and the content widget are copied one after another. Missing
 * nested parts become empty strings, empty lists or default beans. Two author flags compare the
 * author's uid with the current user's uid from UserDataUtil.
 */
package com.cytevan.core.business_center.model.transformer

import com.cytevan.core.business_center.factorys.RecruitmentSlotUtil
import com.cytevan.core.business_center.model.bean.GoodsBean
import com.cytevan.core.business_center.model.bean.NormalCourseBean
import com.cytevan.core.business_center.model.bean.OnlineCourseBean
import com.cytevan.core.business_center.model.bean.TopicBean
import com.cytevan.core.business_center.model.bean.TopicContentItemBean
import com.cytevan.core.business_center.model.bean.toBean
import com.cytevan.core.business_center.model.pojo.community.TopicPojo
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.utils.TimeUtil
import com.cytevan.core.business_center.utils.UserDataUtil
import rx.Observable
import rx.functions.Func1

/**
 * Holds no fields, so one instance can be reused across calls and streams.
 */
class TopicBeanTransformer: Func1<TopicPojo?, Observable<TopicBean>>{

    override fun call(topicModel: TopicPojo?): Observable<TopicBean> {
        // A null record produces an error Observable with message "NULL" instead of a bean, so
        // subscribers get onError.
        topicModel ?: return Observable.error(Throwable("NULL"))
        val topicBean = TopicBean()
        topicBean.topicId = topicModel.topic_id.toString()
        // Runs only when an author exists; otherwise every author field keeps the TopicBean
        // default.
        topicModel.author?.run {
            // The follow button is hidden when the author is the signed-in user.
            topicBean.showUserFollow = this.uid != UserDataUtil.getInstance().userData.uid
            topicBean.avatarUrl = this.avatar?.m?.url ?: ""
            topicBean.avatarHangingMark = this.hanging_mark ?: ""
            topicBean.avatarVerifiedType = this.verified_type.toString()
            topicBean.userNickName = this.nickname.toString()
            // A null cpma or icon turns into the text "null" here, because Kotlin's toString on
            // null gives that string.
            topicBean.cpmaIconUrl = this.cpma?.icon.toString()
            topicBean.authorUid = this.uid ?: ""
            // Needs both a non-empty WeChat id and an author who is not the current user.
            topicBean.showFollowByWechatButton = (this.wechatId ?: "").isNotEmpty() && this.uid != UserDataUtil.getInstance().userData.uid
            topicBean.authorWechatId = this.wechatId ?: ""
            topicBean.isFriend = this.is_friend
            topicBean.authorSalesGroupId = this.salesGroupId
        }

        topicBean.contentUrl = topicModel.content_url.toString()
        topicBean.title = topicModel.title.toString()
        // Set outside the run block so it is false when the group is missing, while the group
        // fields keep their defaults.
        topicBean.showGroup = topicModel.group != null
        topicModel.group?.run {
            topicBean.isOfficial = this.type == "official"
            topicBean.groupId = this.group_id.toString()
            topicBean.groupName = this.name.toString()
            topicBean.groupIcon = this.icon
            topicBean.showGroupType = !this.type.isNullOrEmpty()
            topicBean.groupTopicCount = this.topic_count
        }

        // Any 年 and 月 in the TimeUtil text become hyphens and 日 is removed.
        topicBean.timeText = TimeUtil.getTimeString(topicModel.create_time.toLong())
                .replace("年", "-")
                .replace("月", "-")
                .replace("日", "")
        topicBean.viewCount = topicModel.view_count
        topicBean.praiseCount = topicModel.praise_count
        topicBean.commentCount = topicModel.comment_count
        topicBean.praised = topicModel.praised
        topicBean.collected = topicModel.collected

        // Defaults keep the share entity and praise list non-null for consumers.
        topicBean.snsShareEntity = topicModel.sns_share_entity?: ShareEntityModel()
        topicBean.praiseUsers = topicModel.praise_users?: arrayListOf()
        topicBean.isHot = topicModel.is_hot
        topicBean.showPersonalInfo = RecruitmentSlotUtil.showPersonalInfo(topicModel.author)
        topicBean.showRecommendRecruitmentInfo = RecruitmentSlotUtil.showRecommendRecruitmentInfo(topicModel.author)

        // Only the first company is used; a missing or empty list gives null, so the generic text
        // stays and companyId becomes "".
        val companyModel = topicModel.author?.recruitment_related?.companies?.getOrNull(0)
        var info = "${topicModel.author?.nickname}正在招聘美甲师"
        companyModel?.location?.let {
            if (it.city?.isNotEmpty() == true) {
                // "市" is stripped from the city, e.g. "杭州市" becomes "杭州".
                info = "${topicModel.author?.nickname}正在招聘${companyModel.location.city.replace("市", "")}的美甲师"
            }
        }
        topicBean.recruiterInfo = info
        topicBean.companyId = companyModel?.company_id ?: ""
        // The elvis binds tighter than ==, so a missing identity counts as 0 and is neither
        // recruiter (1) nor applicant (2).
        topicBean.isRecruiter = topicModel.author?.recruitment_related?.identity?:0 == 1

        val resume = topicModel.author?.recruitment_related?.resume
        var info2 = "${topicModel.author?.nickname}正在寻找工作"
        // Same pattern as the company text: the city form replaces the default only when the
        // expected job's city is non-empty.
        resume?.expected_job?.location?.let {
            if (resume.expected_job?.location?.city?.isNotEmpty() == true) {
                info2 = "${topicModel.author?.nickname}正在寻找${resume.expected_job?.location?.city?.replace("市","")}的工作"
            }
        }
        topicBean.applicantInfo = info2
        topicBean.resumeId = resume?.resume_id ?: ""
        topicBean.isApplicant = topicModel.author?.recruitment_related?.identity?:0 == 2

        topicBean.recommendRecruitmentInfo = RecruitmentSlotUtil.combineRecommendInfo(topicModel.author)

        topicBean.recommendGoodsCount = topicModel.recommend_goods_count
        topicBean.collectCount = topicModel.collect_count

        // Every widget field gets a non-null bean. The matching valid* flag tells which one came
        // from the data.
        topicBean.contentItem = TopicContentItemBean(
                type = topicModel.content_item?.type?:"",
                validGoods = topicModel.content_item?.goods != null,
                goods = topicModel.content_item?.goods?.toBean() ?: GoodsBean(),
                validNormalCourse = topicModel.content_item?.normalCourse != null,
                normalCourse = topicModel.content_item?.normalCourse?.toBean() ?: NormalCourseBean(),
                validOnlineCourse = topicModel.content_item?.onlineCourse != null,
                onlineCourse = topicModel.content_item?.onlineCourse?.toBean() ?: OnlineCourseBean()
        )

        // The tips flag follows the presence of topTips; text and route fall back to "".
        topicBean.showTips = topicModel.topTips != null
        topicBean.topTipsText = topicModel.topTips?.text ?: ""
        topicBean.topTipsAppRoute = topicModel.topTips?.appRoute ?: ""
        topicBean.tieSchools = topicModel.tieSchools ?: emptyList()

        // Emits exactly this one bean and then completes.
        return Observable.just(topicBean)
    }


}
