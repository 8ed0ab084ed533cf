/*
 * Helpers for attaching a view to a parent, editing its layout params, widening its touch area,
 * finding its Activity, and listing a ViewGroup's children. The layout-param helpers edit the
 * view's existing params in place and then assign them back.
 */
package core.support

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XViewUtil

/**
 * View的扩展方法
 */

/**
 * 扩展挂载到View到某个ViewGroup
 */
fun View.addToParent(viewGroup : ViewGroup) {
    viewGroup.addView(this)
}

fun View.addToParent(viewGroup : ViewGroup, index: Int) {
    viewGroup.addView(this, index)
}

fun View.addToParent(viewGroup : ViewGroup, width: Int, height: Int) {
    viewGroup.addView(this, width, height)
}

fun View.addToParent(viewGroup : ViewGroup, params: ViewGroup.LayoutParams) {
    viewGroup.addView(this, params)
}

/**
 * 改变Params的方法
 */
inline fun View.updateLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    // A view with no params yet, such as one never added to a parent, throws here.
    val params = this.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
    params.block()
    // Assigning the params again makes the view request a new layout with the edited values.
    this.layoutParams = params
}

/**
 * Both overloads erase to the same JVM signature, so this one needs its own JVM name.
 */
@JvmName("updateLayoutParamsTyped")
inline fun <reified T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) {
    // Throws if the params are null or are not of type T.
    val params = this.layoutParams as T
    params.block()
    this.layoutParams = params
}

/** 触摸范围扩大 */
fun View.expandViewTouchDelegate(addition: Int = XDensityUtil.dp2px(20f)) = XViewUtil.expandViewTouchDelegate(this, addition)

/** 获取View的Activity */
fun View.getActivity(): Activity? = XViewUtil.getContextActivity(context)

/** View转换成多个View */
val ViewGroup.views : List<View>
    get() {
        // Builds a new list on each read, a snapshot in child order.
        val views = mutableListOf<View>()
        for (i in 0 until childCount) {
            views.add(getChildAt(i))
        }
        return views
    }
