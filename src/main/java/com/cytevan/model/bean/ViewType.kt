/*
 * Groups the follow-list view type constants; each one ORs a small index into bit 16, so 65536 or
 * 2 gives 65538.
 */
package com.cytevan.model.bean

/**
 * クライアントで使用されるViewTypeの宣言をここにまとめて記述
 */
sealed class ViewType{
    companion object {
        private const val BASE_VIEW_TYPE = 1 shl 16 // 65536
        const val COURSE_IN_FOLLOW_LIST = BASE_VIEW_TYPE or 1 // 65537
        const val ONLINE_COURSE_IN_FOLLOW_LIST = BASE_VIEW_TYPE or 2 // 65538
        const val NORMAL_COURSE_IN_FOLLOW_LIST = BASE_VIEW_TYPE or 3 // 65539
    }
}
