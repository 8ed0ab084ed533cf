@file:JvmName("SvideoSdkKt")

package com.lorroro.svideo

/**
 * Example: svideoSdkInitParam { debugMode = true } keeps the application context and turns debug
 * mode on.
 */
fun svideoSdkInitParam(block: SDKInitParam.Builder.() -> Unit): SDKInitParam {
    val builder = SDKInitParam.Builder()
    block(builder)
    return builder.build()
}
