/*
 * Small top-level helpers: a default for a null Int, one-line forwards to XLogUtil and XToastUtil,
 * a lazy without locking, and a random pick from a range.
 */
package core.support

import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XToastUtil

/**
 * kotlin的扩展方法
 */

/**
 * Int?的轻量级非空Default补齐
 */
fun Int?.toIntNoNull(defaultValue: Int = 0): Int {
    return this?: defaultValue
}

fun logD(message: String?) {
    XLogUtil.log().d(message)
}

fun logE(message: String?, e: Throwable) {
    XLogUtil.log().e(message, e)
}

fun logE(message: String?) {
    XLogUtil.log().e(message)
}

fun logI(message: String?) {
    XLogUtil.log().i(message)
}

fun logV(message: String?) {
    XLogUtil.log().v(message)
}

fun logW(message: String?) {
    XLogUtil.log().w(message)
}

fun showToast(message: String?) {
    XToastUtil.showToast(message)
}

/**
 * Mode NONE takes no lock, so read the value from one thread only.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}

/** 取两数之间随机整数值 */
fun ClosedRange<Int>.random() = RandomRangeSingleton.nextInt(endInclusive + 1- start) + start
