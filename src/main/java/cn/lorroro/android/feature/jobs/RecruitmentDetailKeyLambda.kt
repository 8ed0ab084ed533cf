/*
 * Adapts a per-item key function into an index lookup over the items.
 */
package cn.lorroro.android.feature.jobs

class RecruitmentDetailKeyLambda(
    private val key: Function1<Any,Any>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    operator override fun invoke(index: Int): Any? = key(items[index])
}
