/*
 * String extensions: a check that also treats the text "null" as empty, number parsing with a
 * fallback value, and face-text replacement through MyTextUtil.
 */
@file:JvmName("StringsKt")

package com.cytevan.core.business_center.utils

import com.cytevan.core.business_center.widgets.MyTextUtil

/**
 * Whitespace such as " " is neither empty nor "null", so it returns false.
 */
fun CharSequence.isNullOrEmpty(): Boolean = this.isEmpty() || this == "null"

fun String.toInt(defaultValue: Int): Int {
    return this.toIntOrNull() ?: defaultValue
}

fun String.toDouble(defaultValue: Double): Double {
    return this.toDoubleOrNull() ?: defaultValue
}

fun CharSequence.showFaceToText(): CharSequence {
    return MyTextUtil.replace(this)
}
