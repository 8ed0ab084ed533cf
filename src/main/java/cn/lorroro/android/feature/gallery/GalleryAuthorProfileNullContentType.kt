package cn.lorroro.android.feature.gallery

// Author items carry no content type.
internal fun nullContentType(value: Any?): Any? = null
