/*
 * Lets callers build a multi-type adapter by passing holder factories as arguments instead of
 * subclassing. Each constructor turns its varargs into a list, keeping their order, and hands it
 * with TypeViewModel.TYPE_VIEW_DIFF to SimplifyAdapter.
 */
package com.cytevan.core.business_center.views.adapter

import android.app.Activity
import android.view.View
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widget.recyclerview.adapter.SimplifyAdapter

open class SimpleTypeAdapter: SimplifyAdapter<TypeViewModel> {

    @SafeVarargs
    constructor(activityHost: Activity, vararg pairs: Pair<Int, (View, AbstractMultiAdapter<*>) -> BaseViewHolder<out BaseAdapterViewModel>>): super(
            activityHost,
            TypeViewModel.TYPE_VIEW_DIFF,
            pairs.toList())

    @SafeVarargs
    constructor(activityHost: Activity, option: Options, vararg triples: Triple<Int, Int, (View, AbstractMultiAdapter<*>) -> BaseViewHolder<out BaseAdapterViewModel>>): super(
            activityHost,
            TypeViewModel.TYPE_VIEW_DIFF,
            triples.toList(),
            option
    )

}
