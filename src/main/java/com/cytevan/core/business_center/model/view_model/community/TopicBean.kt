/*
 * A mutable model holding the data one community topic card shows: the topic, its group, counts,
 * author badge fields, share data, praising users and recruitment or job-seeking text. Every field
 * has a default, so an empty instance can be built and filled field by field without nulls. Three
 * helpers turn the stored counts into Chinese display labels.
 */
package com.cytevan.core.business_center.model.view_model.community

import com.cytevan.core.business_center.models.ShareEntityModel
import com.cytevan.core.business_center.models.UserModel

/**
 * Equality, hashCode and copy cover every constructor field, so changing any var after storing an
 * instance in a hashed collection changes its hash.
 */
data class TopicBean(
    var topicId: String = "",
    var showUserFollow: Boolean = false,
    var contentUrl: String = "",
    var isOfficial: Boolean = false,
    var title: String = "",

    var showGroup: Boolean = true,
    /** 话题组ID */
    var groupId: String = "",
    /** 话题组类型 */
    var groupType: String = "",
    /** 话题组名 */
    var groupName: String = "",
    /** 话题组图标URL */
    var groupIcon: String = "",
    /** 话题组话题数 */
    var groupTopicCount: Int = 0,
    /** 是否显示话题组类型 */
    var showGroupType: Boolean = false,

    /** 赞数 */
    var praiseCount: Int = 0,
    /** 评论数 */
    var commentCount: Int = 0,
    /** 是否赞过 */
    var praised: Boolean = false,

    /** 是否采集过 */
    var collected: Boolean = false,
    /** 话题的采集数 */
    var collectCount: Int = 0,

    var authorUid: String = "",
    var avatarUrl: String = "",
    /** 话题的浏览数 */
    var viewCount: Int = 0,
    /** 话题的时间文字 */
    var timeText: String = "",

    // 用户信息
    /** 话题用户头像上方  图标 */
    var avatarHangingMark: String = "",
    /** V值类型 */
    var avatarVerifiedType: String = "",
    /** 用户昵称 */
    var userNickName: String = "",
    /** 用户级别图标URL */
    var cpmaIconUrl: String = "",

    var snsShareEntity: ShareEntityModel = ShareEntityModel(),

    var praiseUsers: List<UserModel> = ArrayList(),

    // 个人信息（招聘、求职、内推）
    var showPersonalInfo: Boolean = false,
    var showRecommendRecruitmentInfo: Boolean = false,
    var isRecruiter: Boolean = false,
    var isApplicant: Boolean = false,
    // 招聘信息
    var recruiterInfo: String = "",
    var companyId: String = "",
    var resumeId: String = "",
    // 求职信息
    var applicantInfo: String = "",
    /** 推荐招聘信息(内推) */
    var recommendRecruitmentInfo: String = "",
    var isHot: Boolean = false,
    var recommendGoodsCount: Int = 0
) {

    /** 获取话题时间和浏览量文字 */
    fun timeAndViewText(): String {
        // Three spaces separate the parts: timeText "刚刚" with viewCount 35 gives "刚刚   浏览 35"; an
        // empty timeText still leaves the leading spaces.
        return timeText + "   浏览 " + viewCount
    }

    /** 获取话题的评论量文字 */
    fun commentText(): String {
        // A count of zero is still shown, as "评论 0".
        return "评论 " + commentCount
    }

    /** 获取话题的赞数文字 */
    fun praiseText(): String {
        // A praiseCount of 12 gives "12个赞", with no thousands grouping or other number formatting.
        return praiseCount.toString() + "个赞"
    }

}
