/*
 * Lesson row data whose fields all default to empty strings; it enters the list as type 4 with
 * lessonId as its id.
 */
package com.cytevan.education.view.viewholder

import com.cytevan.core.business_center.views.viewholder.TypeViewModel

data class SchoolInfoDetailLessonViewModel(
         val lessonId:String = ""
        ,val cover: String = ""
        ,val title: String = ""
        ,val target:String  = ""
        ,val tag:String  = ""
        ,val price:String = ""
        ,val route: String = ""
) : TypeViewModel(type = 4 , id =lessonId)
