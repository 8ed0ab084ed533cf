package cn.lorroro.android.feature.community

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Every in-range index yields null, so no item gets a distinct content type; an out-of-range index
 * throws.
 */
class CommunityItemsTypeLambda(
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        // Items carry no content type; the lookup only keeps the index bounds check.
        items[index]
        return null
    }
}
