/*
 * Builds init parameters by running the block on a fresh Builder and then calling build.
 */
@file:JvmName("SvideoSdkKt")

package com.lorroro.svideo

fun svideoSdkInitParam(block: SvideoSdkInitParam.Builder.() -> Unit): SDKInitParam {
    val builder = SvideoSdkInitParam.Builder()
    block(builder)
    return builder.build()
}
