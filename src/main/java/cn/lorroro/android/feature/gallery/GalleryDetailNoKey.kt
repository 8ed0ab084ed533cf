package cn.lorroro.android.feature.gallery

/**
 * Key selector that yields null for every item, whatever is passed in.
 */
internal object GalleryDetailNoKey : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return null
    }
}
