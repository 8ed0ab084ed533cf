/*
 * Base holder that binds an item of type T, caches child view lookups and forwards clicks to the
 * adapter. The constructor switches install click and long-click listeners on itemView, and these
 * route through overridable dispatch methods to the adapter with the current adapterPosition. The
 * helper calls onBindViewInner, which casts the item to T, stores it in itemBindingData and then
 * calls the subclass's onBindView. A failure in either step is printed and clears itemBindingData.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import android.view.View
import androidx.annotation.IdRes
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.LazyThreadSafetyMode

abstract class BaseViewHolder<T> @JvmOverloads constructor(
    itemView: View,
    val adapter: AbstractMultiAdapter<*>,
    onClickListenerSwitch: Boolean = false,
    onLongClickListenerSwitch: Boolean = false
) : RecyclerView.ViewHolder(itemView) {

    init {
        if (onClickListenerSwitch) {
            itemView.setOnClickListener {
                onInterceptClickDispatch(it)
            }
        }

        if (onLongClickListenerSwitch) {
            itemView.setOnLongClickListener {
                onInterceptLongClickDispatch(it)
                // Returning true marks the long click as consumed.
                true
            }
        }
    }

    var itemBindingData: T? = null

    /**
     * Created on the first getView call, without synchronization.
     */
    private val views by lazy(LazyThreadSafetyMode.NONE) {
        SparseArrayCompat<View>()
    }

    /**
     * Not attached here. Subclasses can set it on child views so their clicks report position and
     * view to adapter.onItemChildClick.
     */
    val defaultChildClick = View.OnClickListener {
        adapter.onItemChildClick(adapterPosition, it)
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView(@IdRes viewId: Int): V {
        // Each id is searched in itemView only until a non-null view is cached for it.
        var view = views[viewId]
        if (view == null) {
            view = itemView.findViewById<View>(viewId)
            views.put(viewId, view)
        }
        return view as V
    }

    fun onBindViewInner(item: BaseAdapterViewModel, position: Int) {
        try {
            @Suppress("UNCHECKED_CAST")
            itemBindingData = item as T
            onBindView(item, position)
        } catch (e: Exception) {
            e.printStackTrace()
            itemBindingData = null
        }
    }

    abstract fun onBindView(item: T, position: Int)

    protected open fun onInterceptClickDispatch(it: View) {
        adapter.onItemClick(adapterPosition, it)
    }

    protected open fun onInterceptLongClickDispatch(it: View) {
        adapter.onItemLongClick(adapterPosition, it)
    }

    fun setFullSpanIfStaggeredGridLayout() {
        val params = itemView.layoutParams
        // Only StaggeredGridLayoutManager params are changed; params of other layout managers are
        // left as they are.
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
    }

    open fun onViewRecycled() {
    }

    open fun attachedToWindow() {

    }

    open fun detachedFromWindow() {

    }
}
