package com.cytevan.core.business_center.model.pojo.community

import com.google.gson.annotations.SerializedName
import com.cytevan.core.business_center.model.pojo.BasePojo
import com.cytevan.core.business_center.model.pojo.education.NormalCoursePojo
import com.cytevan.core.business_center.model.pojo.education.OnlineCoursePojo
import com.cytevan.core.business_center.models.mall.GoodsModel

/**
 * 帖子关联的推荐内容
 */
data class TopicContentItemPojo(
    /**
     * 商品
     */
    val goods: GoodsModel? = null,

    /**
     * 普通课程
     */
    @SerializedName(value = "normalCourse", alternate = ["normal_course"])
    val normalCourse: NormalCoursePojo? = null,
    
    /**
     * 直播课程
     */
    @SerializedName(value = "onlineCourse", alternate = ["online_course"])
    val onlineCourse: OnlineCoursePojo? = null,
    /**
     * 推荐内容的类型
     */
    val type: String? = ""
) : BasePojo()
