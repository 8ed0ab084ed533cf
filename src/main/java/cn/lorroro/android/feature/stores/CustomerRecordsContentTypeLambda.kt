/*
 * Adapts a per-ticket content-type function into an index-based one by looking up the ticket in
 * items.
 */
package cn.lorroro.android.feature.stores

import cn.lorroro.android.core.model.QueueTicket
import kotlin.jvm.internal.Lambda

class CustomerRecordsContentTypeLambda(
    private val contentType: Function1<QueueTicket, Any?>,
    private val items: List<QueueTicket>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * An index outside items throws.
     */
    public override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
