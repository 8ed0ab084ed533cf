/*
 * Holds the display state of one article, its author and the recruitment info shown beside it,
 * with defaults on every field so an instance can be built empty and filled in later. Four helper
 * methods join its counters and flags into fixed Chinese labels for the view.
 */
package com.cytevan.core.business_center.models.view_models

import com.cytevan.core.business_center.models.ImageModel
import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.community.ArticleTagModel

/**
 * praiseCount and praisedCount are separate fields, and only praisedCount feeds the helper text
 * below.
 */
data class ArticleBean(
    var articleId: String = "",

    var title: String = "",

    var snsShareEntity: ShareEntityModel = ShareEntityModel(),

    var authorUid: String = "",

    var authorVerifiedType: String = "",

    var authorCoverBg: String = "",

    var avatarUrl: String = "",

    var authorName: String = "",

    var authorNameIcon: String = "",

    var timeText: String = "",

    var viewCount: Int = 0,

    var collected: Boolean = false,

    var praiseCount: Int = 0,

    var praised: Boolean = false,

    var tags: List<ArticleTagModel> = arrayListOf(),

    var isFriend: Boolean = false,

    var praisedCount: Int = 0,

    var topicCount: Int = 0,

    var contentUrl: String = "",

    var commentCount: Int = 0,

    var showPersonalInfo: Boolean = false,

    var showRecommendRecruitmentInfo: Boolean = false,

    var isRecruiter: Boolean = false,

    var isApplicant: Boolean = false,

    var recruiterInfo: String = "",

    var companyId: String = "",

    var resumeId: String = "",

    var applicantInfo: String = "",

    var recommendRecruitmentInfo: String = "",

    var frontCover: ImageModel = ImageModel()
) {
    /**
     * For example, a commentCount of 5 gives "评论 5".
     */
    fun commentText(): String {
        return "评论 $commentCount"
    }

    /**
     * The label depends only on isFriend.
     */
    fun followText(): String {
        return if (isFriend) {
            "已关注"
        } else {
            "关注"
        }
    }

    /**
     * For example, praisedCount 3 and topicCount 2 give "3 赞     2 话题".
     */
    fun praisedAndTopicText(): String {
        return "$praisedCount 赞     $topicCount 话题"
    }

    /**
     * timeText is inserted as is, so an empty value leaves the string starting with spaces.
     */
    fun timeAndViewText(): String {
        return "$timeText   浏览 $viewCount"
    }
}
