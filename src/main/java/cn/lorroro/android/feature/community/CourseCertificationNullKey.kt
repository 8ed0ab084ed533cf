/*
 * A key function that ignores its item and always returns null.
 */
package cn.lorroro.android.feature.community

private object CourseCertificationNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
