/*
 * Holds integer view type constants that cannot be instantiated, since the abstract class has only
 * a private constructor. Generic pages are small offsets from 4096, and each module gets its own
 * power-of-two base.
 */
package com.cytevan.core.business_center.model.bean

abstract class ViewType private constructor(){
    companion object {
        private const val BASE_FLAG = 1 shl 12

        /**
         *  EMPTY_VIEW（空页面）  4097
         */
        const val EMPTY_VIEW = BASE_FLAG + 1
        /**
         * ERROR_VIEW （错误页面）  4098
         */
        const val ERROR_VIEW = BASE_FLAG + 2
        /**
         * GUIDE_BOX （指引图）  4099
         */
        const val GUIDE_BOX  = BASE_FLAG + 3


        /**
         * MAIN_BASE_FLAG 值固定，作为主模块 View 类型值的基数
         */
        const val MAIN_BASE_FLAG = 1 shl 16
        /**
         * Equals 1048576, sixteen times MAIN_BASE_FLAG.
         */
        const val COMMUNITY_BASE_FLAG = 1 shl 20
        /**
         * Equals 16777216, sixteen times COMMUNITY_BASE_FLAG.
         */
        const val EDUCATION_BASE_FLAG = 1 shl 24
    }
}
