/*
 * Key function that returns null for any item, so no explicit key is supplied.
 */
package cn.lorroro.android.feature.community

import kotlin.jvm.internal.Lambda

internal object CourseItemNullKey : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
