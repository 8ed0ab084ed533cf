/*
 * Adapts a per-item content-type function into an index lookup over the items.
 */
package cn.lorroro.android.feature.jobs

class RecruitmentDetailContentTypeLambda(
    private val contentType: Function1<Any,Any>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    operator override fun invoke(index: Int): Any? = contentType(items[index])
}
