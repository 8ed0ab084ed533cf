/*
 * A key function that returns null for any item passed to it.
 */
package cn.lorroro.android.feature.gallery

internal object GalleryDetailNoKey : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null
    }
}
