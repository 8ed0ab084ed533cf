/*
 * Adapter configured from a list of triples (layout id, view type, factory) rather than a
 * hand-written helper. createHolderHelper returns a helper that registers every triple as it is
 * built. The secondary constructor takes (layout id, factory) pairs and uses each pair's index as
 * its view type.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import android.app.Activity
import android.view.View
import com.cytevan.core.support.widgets.recyclerview.util.DiffUtil

open class SimplifyAdapter<T : BaseAdapterViewModel>(
    activityHost: Activity,
    diffCallback: DiffUtil.ItemCallback<T>,
    list: List<Triple<Int, Int, (View, AbstractMultiAdapter<*>) -> BaseViewHolder<out BaseAdapterViewModel>>>,
    options: Options = Options(false)
) : AbstractMultiAdapter<T>(activityHost, diffCallback, options.isBackPressure) {

    constructor(
        activityHost: Activity,
        diffCallback: DiffUtil.ItemCallback<T>,
        list: List<Pair<Int, (View, AbstractMultiAdapter<*>) -> BaseViewHolder<out BaseAdapterViewModel>>>
    ) : this(activityHost, diffCallback, list.mapIndexed { index, pair ->
        Triple(pair.first, index, pair.second)
    })

    val list: List<Triple<Int, Int, (View, AbstractMultiAdapter<*>) -> BaseViewHolder<out BaseAdapterViewModel>>>

    init {
        this.list = list
    }

    override fun createHolderHelper(): BaseHolderHelper<T> {
        return object : BaseHolderHelper<T>(this) {
            init {
                this@SimplifyAdapter.list.forEach {
                    // The triple holds (layoutId, viewType, factory), while register takes
                    // (viewType, layoutId, factory), hence second before first.
                    register(it.second, it.first, it.third)
                }
            }
        }
    }

    class Options(internal val isBackPressure: Boolean)
}
