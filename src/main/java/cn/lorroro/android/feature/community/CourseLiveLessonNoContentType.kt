/*
 * Gives every item the same null content type, whatever is passed in.
 */
package cn.lorroro.android.feature.community

internal object CourseLiveLessonNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
