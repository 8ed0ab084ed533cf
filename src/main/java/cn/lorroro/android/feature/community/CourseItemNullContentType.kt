/*
 * Content-type function that returns null for whatever item it receives.
 */
package cn.lorroro.android.feature.community

import kotlin.jvm.internal.Lambda

internal object CourseItemNullContentType : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
