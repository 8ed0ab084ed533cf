/*
 * A content-type function that ignores its argument and always returns null.
 */
package cn.lorroro.android.feature.account

private val JournalItemDefaultContentType: (Any?) -> Nothing? = { null }
