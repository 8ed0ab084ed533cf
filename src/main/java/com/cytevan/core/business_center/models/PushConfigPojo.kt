/*
 * Holds optional string lists per phone vendor, plus a map for any other keys.
 */
package com.cytevan.core.business_center.models

data class PushConfigPojo(
    val huawei: List<String>?,
    val xiaomi: List<String>?,
    val oppo: List<String>?,
    val vivo: List<String>?,
    val other: Map<String, List<String>>?
)
