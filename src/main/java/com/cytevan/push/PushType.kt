/*
 * Lists the push channels that supports and events are keyed by.
 */
package com.cytevan.push

enum class PushType {
    oppo,
    mi,
    huawei,
    vivo,
    getui,
    umeng
}
