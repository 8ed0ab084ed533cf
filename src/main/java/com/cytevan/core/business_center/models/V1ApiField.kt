/*
 * Declares three request-field list levels for v1 api models; each returns an empty string unless
 * an implementing model overrides it.
 */
package com.cytevan.core.business_center.models

/**
 *
 * Desc: v1 api 允许更详细的配置请求字段
 *
 */
interface V1ApiField {
    /**
     * 小量,特出的请求字段
     */
    fun tofieldSmallSpecialString(): String {
        return ""
    }

    /**
     * 较大量,特出的请求字段
     */
    fun tofieldSpecialString(): String {
        return ""
    }

    /**
     * 全部请求字段
     */
    fun tofieldString(): String {
        return ""
    }
}
