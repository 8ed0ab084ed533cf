/*
 * Turns a timestamp Long into a description string through XTimeUtil.
 */
package core.support

import com.cytevan.core.support.utils.XTimeUtil

/**
 * Time的扩展方法
 */

fun Long.toDescriptionTime(): String {
    return XTimeUtil.getDescriptionTimeFromTimestamp(this)
}
