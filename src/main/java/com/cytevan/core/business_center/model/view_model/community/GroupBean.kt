/*
 * Display data for a group, with an id, texts, an icon and popular users; every field defaults to
 * empty.
 */
package com.cytevan.core.business_center.model.view_model.community

import com.cytevan.core.business_center.models.UserModel

data class GroupBean(
        var groupId: String = "",
        var title: String = "",
        var icon: String = "",
        var desc: String = "",
        var popularityUsers: List<UserModel> = arrayListOf()
)
