/*
 * Display data for a community group: its name, icon, id and topic counts.
 */
package com.cytevan.core.business_center.model.view_model.community

data class CommunityGroupBean(
        var name: String = "",
        var icon: String = "",
        var topicCount: Int = 0,
        var groupId: String = "",
        var updateCount: Int = 0 // 更新话题个数
)
