/*
 * Holds a school's id, name, description, tags and address for one list row, with empty defaults
 * for every field.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailProfileViewModel (
        val schoolId: String = "",
        val schoolName: String = "",
        val schoolDescription: String = "",
        val schoolTags: MutableList<SchoolTagViewModel> = mutableListOf(),
        val schoolAddress: String = "",
) : TypeViewModel(type = 2, id = schoolId)
