/*
 * Converts a nullable article model into an Observable of one ArticleBean, or into an error
 * Observable when the model is null. Most fields are copied with a default in place of null: 0,
 * false, an empty list or a fresh model. The personal-info and recommendation flags and the
 * combined recommendation text come from RecruitmentSlotUtil, given the raw, possibly null author.
 * The recruiter and applicant sentences are built here from the author's recruitment data. As a
 * Func1 returning an Observable, it fits flatMap on a stream of article models.
 */
package com.cytevan.core.business_center.models.view_models.transformers

import com.cytevan.core.business_center.factorys.RecruitmentSlotUtil
import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.community.ArticleModel
import com.cytevan.core.business_center.models.view_models.ArticleBean
import com.cytevan.core.support.utils.XTimeUtil

import rx.Observable
import rx.functions.Func1

class ArticleTransformer : Func1<ArticleModel?, Observable<ArticleBean>> {
    override fun call(articleModel: ArticleModel?): Observable<ArticleBean> {
        // A null model emits no bean: subscribers get onError with the message "NULL".
        return if (articleModel == null) Observable.error(Throwable("NULL"))
        else {
            Observable.just(ArticleBean().also {
                it.articleId = articleModel.article_id.toString()
                it.title = articleModel.title.toString()
                it.snsShareEntity = articleModel.sns_share_entity ?: ShareEntityModel()
                // toString() on a null chain yields the text "null", so missing author fields
                // other than the avatar reach the bean as "null", never as an empty string.
                it.authorUid = articleModel.author?.uid.toString()
                it.authorVerifiedType = articleModel.author?.verified_type.toString()
                it.avatarUrl = articleModel.author?.avatar?.m?.url?.toString() ?: ""
                it.authorName = articleModel.author?.nickname.toString()
                it.authorNameIcon = articleModel.author?.cpmaModel?.icon.toString()
                // create_time must be set, because !! throws inside call() itself before any
                // Observable is returned, so the failure does not arrive through onError.
                it.timeText = XTimeUtil.getDescriptionTimeFromTimestamp(articleModel.create_time!!.toLong())
                it.viewCount = articleModel.view_count ?: 0
                it.tags = articleModel.tags ?: arrayListOf()
                it.isFriend = articleModel.author?.is_friend ?: false
                it.praisedCount = articleModel.praise_count ?: 0
                it.topicCount = articleModel.author?.topic_count ?: 0
                it.contentUrl = articleModel.content_url.toString()
                it.commentCount = articleModel.comment_count ?: 0
                it.authorCoverBg = articleModel.author?.cover?.l?.url.toString()
                it.collected = articleModel.collected ?: false
                // praiseCount and praisedCount both read praise_count, so they always hold the
                // same number.
                it.praiseCount = articleModel.praise_count ?: 0
                it.praised = articleModel.praised ?: false
                it.frontCover = articleModel.front_cover?.l ?: ImageModel()
                it.showPersonalInfo = RecruitmentSlotUtil.showPersonalInfo(articleModel.author)
                it.showRecommendRecruitmentInfo = RecruitmentSlotUtil.showRecommendRecruitmentInfo(articleModel.author)
                // 招聘类
                // 招聘者 TA的信息
                val recruitment = articleModel.author?.recruitment_related?.companies?.getOrNull(0)
                // The nickname is interpolated directly, so a missing author yields the text
                // "null" at the start of the sentence.
                var recruitmentAddressText = "${articleModel.author?.nickname}正在招聘美甲师"
                // 如果第一家公司有所在城市，则在文案中带上城市（去掉“市”字）
                if (recruitment?.location?.city?.isNotEmpty() == true) {
                    // For example, a city of "杭州市" becomes "杭州", and the sentence names that city.
                    val city = recruitment.location?.city?.replace("市", "")
                    recruitmentAddressText = "${articleModel.author?.nickname}正在招聘" + city + "的美甲师"
                }
                it.recruiterInfo = recruitmentAddressText
                it.companyId = recruitment?.company_id?.toString() ?: ""
                // identity 1 marks a recruiter and identity 2 an applicant, so the two flags are
                // never both true, and both are false when the author or recruitment data is
                // missing.
                it.isRecruiter = articleModel.author?.recruitment_related?.identity == 1
                // 美甲师 TA的信息
                val resume = articleModel.author?.recruitment_related?.resume
                var applicantAddressText = "${articleModel.author?.nickname}正在寻找工作"
                // This uses the same city rule as the recruiter text, but reads the city from the
                // resume's expected job.
                if (resume?.expected_job?.location?.city?.isNotEmpty() == true) {
                    val city = resume.expected_job?.location?.city?.replace("市", "")
                    applicantAddressText =
                        "${articleModel.author?.nickname}正在寻找" + city + "的工作"
                }
                it.applicantInfo = applicantAddressText
                // This is empty when the author has no resume or the resume has no id.
                it.resumeId = resume?.resume_id?.toString() ?: ""
                it.isApplicant = articleModel.author?.recruitment_related?.identity == 2
                // 招聘类展示的内容
                it.recommendRecruitmentInfo =
                    RecruitmentSlotUtil.combineRecommendInfo(articleModel.author)

            })
        }
    }
}
