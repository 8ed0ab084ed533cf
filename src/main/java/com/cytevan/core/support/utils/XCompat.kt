package com.cytevan.core.support.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * 版本兼容工具
 */
object XCompat {

    /**
     * True where calling a Retrofit proxy of a Kotlin service interface from Kotlin breaks
     * (Android 7.0 and 7.1): the repositories then use the hand-written *ApiMiddleware classes,
     * which make the same calls from Java.
     */
    @get:JvmName("kotlinProxyConflict")
    val isKotlinProxyConflict: Boolean
        get() = isAndroidVersion(Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1)

    @JvmStatic
    fun isKotlinProxyConflict(): Boolean = isKotlinProxyConflict

    /**
     * True when the device runs one of the given SDK versions.
     */
    @JvmStatic
    fun isAndroidVersion(vararg sdkInts: Int): Boolean = Build.VERSION.SDK_INT in sdkInts

    // The context parameters take a nullable Context, as a fragment's context is one; it must be
    // there when called.

    @JvmStatic
    fun getColor(context: Context?, @ColorRes id: Int): Int = ContextCompat.getColor(context!!, id)

    @JvmStatic
    fun getColorStateList(context: Context?, id: Int): ColorStateList? = ContextCompat.getColorStateList(context!!, id)

    @JvmStatic
    fun getDrawable(context: Context?, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context!!, id)
}
