/*
 * Groups tag items under a group name, with a selectable-children count that defaults to -1.
 */
package com.cytevan.community.model

data class CreateOpusTagModel(
        var groupName : String = "",
        var selectableChildrenCount : Int = -1,
        var tags : MutableList<CreateOpusTagItemModel> = mutableListOf()
)
