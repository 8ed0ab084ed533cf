/*
 * Extension helpers for activities, which Java callers reach through the class ActivitysKt.
 * goActivity and goActivityForResult build an explicit Intent for the reified activity type, copy
 * the key/value pairs into it through FillIntent, and start it. The status bar helper resolves a
 * color resource before applying it.
 */
@file:JvmName("ActivitysKt")

package com.cytevan.core.business_center.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.ColorRes
import com.cytevan.core.support.utils.XCompat
import com.cytevan.core.support.utils.XKeyboardUtil

/**
 * 页面 扩展函数
 */

/**
 * 关闭软键盘
 */
fun Context.closeKeyboard() {
    XKeyboardUtil.closeKeyboard(this)
}

/**
 * 跳转Activity
 */
inline fun <reified T : Activity> Context.goActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    FillIntent.fillIntentArguments(intent, params)
    startActivity(intent)
}

/**
 * 开启Activity Result 跳转请求,若 requestCode 为 -1000 则不需要结果返回
 */
inline fun <reified T : Activity> Activity.goActivityForResult(vararg params: Pair<String, Any?>, requestCode: Int) {
    val intent = Intent(this, T::class.java)
    FillIntent.fillIntentArguments(intent, params)
    // Passing -1000 as requestCode starts the activity without asking for a result, so no result
    // comes back for it.
    if (requestCode != -1000) startActivityForResult(intent, requestCode)
    else startActivity(intent)
}

/**
 * 通过顏色 Rid 設置狀態欄的顔色
 */
fun Activity.setStatusBarColorResource(@ColorRes colorRid: Int) {
    StatusBarUtil.setStatusBarColor(this, XCompat.getColor(this.applicationContext, colorRid))
}
