/*
 * Two store actions, each carrying a Chinese display title.
 */
package cn.lorroro.android.feature.stores

enum class StoreActionKind(val title: String) { Queue("门店取号"), Booking("预约到店") }
