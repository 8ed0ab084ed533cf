/*
 * Carries one school news entry's tag, title, route, related school ids and news id as immutable
 * strings, each defaulting to empty.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolNewsItemViewModel(
        val tag: String = "",
        val title: String = "",
        val route:String = "",
        val relatedSchoolIds:String = "",
        val newsId:String = ""
):TypeViewModel(TYPE, ""){
    companion object {
        /**
         * Every instance passes this same code to TypeViewModel.
         */
        const val TYPE = 0x00061A80
    }
}
