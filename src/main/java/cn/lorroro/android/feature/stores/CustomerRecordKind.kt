/*
 * Two record kinds, each carrying a Chinese display title.
 */
package cn.lorroro.android.feature.stores

enum class CustomerRecordKind(val title: String) { Queue("我的取号"), Booking("我的预约") }
