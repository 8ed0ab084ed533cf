/*
 * Holds fixed page-name strings for the education screens, one constant per screen, grouped in a
 * single object so every caller uses the same label.
 */
package com.cytevan.education

/**
 * All values are const, so they are inlined into callers at compile time, and a changed label only
 * reaches a caller once it is recompiled.
 */
object EducationUserTrack {
    const val PAGE_NAME_EDUCATION_HOME_PAGE = "教程首页"
    const val PAGE_NAME_COURSE_TAB_RECOMMEND = "发现课程-推荐页"
    const val PAGE_NAME_COURSE_TAB_SUB = "发现课程-子tab页"
    const val PAGE_NAME_EDUCATION_RECOMMEND = "发现课程页"
    const val PAGE_NAME_COURSE_CATEGORY = "教程分类页"
    const val PAGE_NAME_COURSE_CATEGORY_DETAIL = "教程二级分类列表页"
    const val PAGE_NAME_COURSE_SEARCH_IN_TAG = "搜索结果标签内页"
    const val PAGE_NAME_LIVE_LESSON = "线上课堂详情"
    const val PAGE_NAME_MY_STUDY_RECORD = "我的学习页"
    const val PAGE_NAME_YANXISHE_INDEX_TAB = "教程首页-研习社tab"
    const val PAGE_NAME_MY_PARTICIPATED_COURSE = "教育我的课程页"
    const val PAGE_NAME_SCHOOL_RECOMMEND = "推荐学校列表页"
    const val PAGE_NAME_SCHOOL_DETAIL = "学校详情"
}
