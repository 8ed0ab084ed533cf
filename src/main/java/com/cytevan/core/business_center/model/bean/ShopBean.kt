/*
 * Immutable shop and host details; every field defaults to an empty string.
 */
package com.cytevan.core.business_center.model.bean

data class ShopBean (
    val name: String = "",
    val area: String = "",
    val address: String = "",
    val shopHostName: String = "",
    val shopHostAvatar: String = ""
)
