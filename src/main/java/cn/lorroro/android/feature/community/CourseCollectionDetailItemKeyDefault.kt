/*
 * Key function that returns null for every item, whatever it is.
 */
package cn.lorroro.android.feature.community

object CourseCollectionDetailItemKeyDefault : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
