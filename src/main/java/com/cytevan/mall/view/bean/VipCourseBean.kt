/*
 * Maps a VipCoursePojo into an immutable course display model, a TypeViewModel built with 1 and
 * the course id.
 */
package com.cytevan.mall.view.bean

import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.mall.model.pojo.VipCoursePojo

data class VipCourseBean(
        val courseId: String,
        val title: String,
        val isFree: Boolean,
        val frontCover: String,
        val diamondCoins: Long
) : TypeViewModel(1, courseId) {
    companion object {
        @JvmStatic
        fun fromPojo(bean: VipCoursePojo): VipCourseBean {
            // A null id, title or cover gives an empty string, and the cover URL is read through
            // front_cover.m.url, so a null at any step also gives an empty string.
            return VipCourseBean(
                    bean.course_id ?: "",
                    bean.title?:"",
                    bean.is_free,
                    bean.front_cover?.m?.url?:"",
                    bean.diamond_coins
            )
        }
    }
}
