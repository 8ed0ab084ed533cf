/*
 * Holds the display data for one topic post: author, group, engagement counts, recruitment and
 * sharing details. Three helpers turn those counts and the time into label strings. Every property
 * has a default, so an instance can be built empty and filled in field by field.
 */
package com.cytevan.core.business_center.model.bean

import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel
import com.cytevan.core.business_center.models.education.SchoolModel

/**
 * As a data class, equals, hashCode and copy cover every property listed here, including the
 * nested beans and lists, so changing a var can change the hash of an instance already stored in a
 * hashed collection.
 */
data class TopicBean(
    var topicId: String = "",
    var showUserFollow: Boolean = false,
    var contentUrl: String = "",
    var isOfficial: Boolean = false,
    var title: String = "",
    var showGroup: Boolean = true,
    var groupId: String = "",
    var groupType: String = "",
    var groupName: String = "",
    var groupIcon: String = "",
    var groupTopicCount: Int = 0,
    var showGroupType: Boolean = false,
    var praiseCount: Int = 0,
    var commentCount: Int = 0,
    var praised: Boolean = false,
    var collected: Boolean = false,
    var collectCount: Int = 0,
    var authorUid: String = "",
    var avatarUrl: String = "",
    var viewCount: Int = 0,
    var timeText: String = "",
    var avatarHangingMark: String = "",
    var avatarVerifiedType: String = "",
    var userNickName: String = "",
    var cpmaIconUrl:String = "",
    var snsShareEntity: ShareEntityModel = ShareEntityModel(),
    var praiseUsers: List<UserModel> = arrayListOf(),
    var showPersonalInfo: Boolean = false,
    var showRecommendRecruitmentInfo: Boolean = false,
    var isRecruiter: Boolean = false,
    var isApplicant: Boolean = false,
    var recruiterInfo: String = "",
    var companyId: String = "",
    var resumeId: String = "",
    var applicantInfo: String = "",
    var recommendRecruitmentInfo: String = "",
    var isHot: Boolean = false,
    var recommendGoodsCount: Int = 0,
    var contentItem: TopicContentItemBean = TopicContentItemBean(),
    var topTipsText: String = "",
    var showTips: Boolean = false,
    var topTipsAppRoute:String = "",
    var tieSchools: List<SchoolModel> = arrayListOf(),
    var showFollowByWechatButton: Boolean = false,
    var authorWechatId: String = "",
    var isFriend: Boolean = false,
    var authorSalesGroupId: Int = 0
){
    // The label comes before the count, so a commentCount of 12 gives "评论 12".
    fun commentText() = "评论 $commentCount"

    // Here the count comes first, so a praiseCount of 5 gives "5个赞", and zero still gives "0个赞".
    fun praiseText() = "$praiseCount" + "个赞"

    // Three spaces separate the time from the view label, so timeText "1h" with a viewCount of 40
    // gives "1h   浏览 40". An empty timeText leaves the spaces at the start.
    fun timeAndViewText() = "$timeText   浏览 $viewCount"
}
