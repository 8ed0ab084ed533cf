/*
 * Holds one home timeline item: a type string plus nullable goods, normal-course and online-course
 * payloads, each staying null unless supplied.
 */
package com.cytevan.core.business_center.model.pojo.community

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.model.pojo.education.NormalCoursePojo
import com.cytevan.core.business_center.model.pojo.education.OnlineCoursePojo
import com.cytevan.core.business_center.models.mall.GoodsModel

class HomeTimelineContentItemPojo(

    /**
     * 商品
     */
    val goods: GoodsModel? = null,

    /**
     * 课程
     */
    @SerializedName(value = "normalCourse", alternate = ["normal_course"])
    val normalCourse: NormalCoursePojo? = null,
    @SerializedName(value = "onlineCourse", alternate = ["online_course"])
    val online_course: OnlineCoursePojo? = null,

    /**
     * 内容类型
     */
    val type: String = ""
) : BasePojo()
