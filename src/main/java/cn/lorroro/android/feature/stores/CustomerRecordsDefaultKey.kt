/*
 * Function that ignores its item and always returns null.
 */
package cn.lorroro.android.feature.stores

import kotlin.jvm.internal.Lambda

object CustomerRecordsDefaultKey : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
