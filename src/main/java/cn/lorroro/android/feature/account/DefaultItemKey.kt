package cn.lorroro.android.feature.account

// Per-item callback that yields null for every item.
val DefaultItemKey = { _: Any? -> null }
