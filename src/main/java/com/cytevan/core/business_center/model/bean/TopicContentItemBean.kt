/*
 * Holds one item linked from topic content, with a type string and three payloads, each paired
 * with a presence flag. Its defaults give a blank type, all flags false and default beans.
 */
package com.cytevan.core.business_center.model.bean

/**
 * 话题内容中 关联的数据，区别类型：商品和课程
 */
data class TopicContentItemBean (
    var type : String = "",
    var validGoods : Boolean = false, //是否存在商品类型的元素
    var goods : GoodsBean = GoodsBean(),//商品信息
    var validNormalCourse : Boolean = false, //是否存在课程类型的元素
    var normalCourse : NormalCourseBean = NormalCourseBean(),//课程基本信息
    var validOnlineCourse : Boolean = false, //是否存在在线课程类型的元素
    var onlineCourse : OnlineCourseBean = OnlineCourseBean() //在线课程的基本信息
) {
    /**
     * Candidate values for type, one for each payload.
     */
    companion object {
        const val GoodsContentType = "goods"
        const val NormalCourseContentType = "normal_course"
        const val OnlineCourseContentType = "online_course"
    }
}
