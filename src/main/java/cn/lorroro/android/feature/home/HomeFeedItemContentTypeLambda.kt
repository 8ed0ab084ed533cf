package cn.lorroro.android.feature.home

import cn.lorroro.android.core.model.CommunityPost
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class HomeFeedItemContentTypeLambda(private val items: List<CommunityPost>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Posts share one content type; the lookup only validates the index
        items[index]
        // Every valid index yields null, so all posts share one content type.
        return null
    }
}
