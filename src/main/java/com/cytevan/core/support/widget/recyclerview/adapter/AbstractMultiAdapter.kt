/*
 * Base for a RecyclerView adapter whose rows are of several kinds: each row model carries a
 * viewType, and creating and binding holders is handed to a holder helper that each subclass
 * supplies. New data enters through submitSource and goes to a model helper, which by default
 * throttles submissions before they reach submitList. Row, long and child clicks arrive with a
 * position, are checked against itemCount and passed on to listeners, together with the row's
 * viewType. The three helpers are built lazily on first use, and the model helper is told when the
 * adapter is attached to or detached from a RecyclerView.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.support.widget.recyclerview.adapter.internal.BaseDiffAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.listener.AdapterItemChildClickListener
import com.cytevan.core.support.widget.recyclerview.adapter.listener.AdapterItemClickListener
import com.cytevan.core.support.widget.recyclerview.adapter.listener.AdapterItemLongClickListener
import com.cytevan.core.support.widget.recyclerview.adapter.listener.AdapterNotifyUpdateListener
import com.cytevan.core.support.widgets.recyclerview.util.AdapterListUpdateCallback
import com.cytevan.core.support.widgets.recyclerview.util.DiffUtil

abstract class AbstractMultiAdapter<T : BaseAdapterViewModel> constructor(activityHost: Activity, diffCallback: DiffUtil.ItemCallback<T>, private val backPressure: Boolean = true) : BaseDiffAdapter<T, BaseViewHolder<out BaseAdapterViewModel>>(diffCallback), AdapterListUpdateCallback.UpdateEndListener {

    var itemClickListener: AdapterItemClickListener? = null
    var itemLongClickListener: AdapterItemLongClickListener? = null
    var itemChildClickListener: AdapterItemChildClickListener? = null
    var onNotifyUpdateListener: AdapterNotifyUpdateListener? = null

    var activityHost: Activity = activityHost


    /**
     * This is called once, on first access to holderHelper, and the result creates and binds every
     * row.
     */
    abstract fun createHolderHelper() : BaseHolderHelper<T>

    val isBackPressure: Boolean
        get() = backPressure

    /**
     * With backPressure on, which is the default, submissions are throttled by
     * BackPressureSourceHelper; with it off, BaseMultiSourceHelper receives them.
     */
    open fun createModelHelper() : BaseMultiSourceHelper<T> = if (backPressure) { BackPressureSourceHelper(this) } else { BaseMultiSourceHelper(this) }

    open fun createRecycledHelper() : BaseRecycledHelper = BaseRecycledHelper(this)

    /**
     * The lambda is wrapped in the listener interface, and a later call replaces the earlier
     * listener.
     */
    fun setItemClick(action:(Int, Int, AbstractMultiAdapter<*>, View) -> Unit) {
        itemClickListener = AdapterItemClickListener { viewType: Int, position: Int, adapter: AbstractMultiAdapter<*>, itemView: View ->
            action(viewType, position, adapter, itemView)
        }
    }

    fun setItemLongClick(action:(Int, Int, AbstractMultiAdapter<*>, View) -> Boolean) {
        itemLongClickListener = AdapterItemLongClickListener { viewType: Int, position: Int, adapter: AbstractMultiAdapter<*>, itemView: View ->
            action(viewType, position, adapter, itemView)
        }
    }

    fun setItemChildClick(action:(Int, Int, AbstractMultiAdapter<*>, View, Bundle) -> Boolean) {
        itemChildClickListener = AdapterItemChildClickListener{ viewType: Int, position: Int, adapter: AbstractMultiAdapter<*>, triggerView, extra: Bundle ->
            action(viewType, position, adapter, triggerView, extra)
        }
    }

    /** The row click as a property: assigning it sets the listener as setItemClick does. */
    var itemClick: ((Int, Int, AbstractMultiAdapter<*>, View) -> Unit)? = null
        /**
         * The JvmName keeps this generated setter from clashing on the JVM with the setItemClick
         * function, which has the same name and parameter type.
         */
        @JvmName("assignItemClick") set(value) {
            field = value
            // Only this setter writes the field, so after a direct setItemClick call this property
            // still reads its old value.
            if (value == null) itemClickListener = null else setItemClick(value)
        }

    /** The child-view click as a property: assigning it sets the listener as setItemChildClick does. */
    var itemChildClick: ((Int, Int, AbstractMultiAdapter<*>, View, Bundle) -> Boolean)? = null
        @JvmName("assignItemChildClick") set(value) {
            field = value
            if (value == null) itemChildClickListener = null else setItemChildClick(value)
        }

    fun setOnNotifyUpdateEnd(action: () -> Unit) {
        onNotifyUpdateListener = AdapterNotifyUpdateListener{ action() }
    }

    /**
     * NONE skips locking, so the first access must come from one thread, as the adapter callbacks
     * on the main thread do.
     */
    protected val holderHelper : BaseHolderHelper<T> by lazy(LazyThreadSafetyMode.NONE) { createHolderHelper() }

    protected val modelHelper : BaseMultiSourceHelper<T> by lazy(LazyThreadSafetyMode.NONE) { createModelHelper() }
    val recycledHelper : BaseRecycledHelper by lazy(LazyThreadSafetyMode.NONE) { createRecycledHelper() }

    /**
     * 源头数据变化的时候 调用，对源头数据分类
     * @param sourceType : 源头指定的type。不传的话，则直接替换所有数据。反之，则对该type数据进行替换，保留其他type
     */
    @JvmOverloads
    open fun submitSource(typeList: List<T>?, sourceType: Int? = null) {
        modelHelper.submitSource(typeList, sourceType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<out BaseAdapterViewModel>, position: Int) {
        holderHelper.onBindViewHolder(holder, position)
    }

    /**
     * A position whose getItem is null gets -1, and the click methods below pass the same -1 to
     * their listeners.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out BaseAdapterViewModel> {
        return holderHelper.onCreateViewHolder(parent, viewType)
    }

    open fun onItemClick(position : Int, itemView: View) {
        // Positions outside 0 until itemCount, such as RecyclerView.NO_POSITION (-1) for a row
        // being removed, are dropped without calling the listener.
        if (position > -1 && position < itemCount) {
            itemClickListener?.onItemClick(getItem(position)?.viewType ?: -1, position = position, adapter = this, itemView = itemView)
        }
    }

    open fun onItemLongClick(position : Int, itemView: View): Boolean {
        // An out-of-range position returns true, so the long press counts as consumed; an in-range
        // position with no listener returns false.
        return if (position > -1 && position < itemCount) {
            itemLongClickListener?.onItemLongClick(getItem(position)?.viewType ?: -1, position = position, adapter = this, itemView = itemView) ?: false
        } else {
            true
        }
    }

    /**
     * The extra bundle defaults to a fresh empty one on each call, and the same range rule as in
     * onItemLongClick applies.
     */
    open fun onItemChildClick(position : Int, triggerView: View, extra: Bundle = Bundle()): Boolean {
        return if (position > -1 && position < itemCount) {
            itemChildClickListener?.onItemChildClick(getItem(position)?.viewType ?: -1, position = position, adapter = this, triggerView = triggerView, extra = extra) ?: false
        } else {
            true
        }
    }

    /**
     * The holder is told of attaching after the base class and of detaching before it, so it still
     * counts as attached during both calls.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder<out BaseAdapterViewModel>) {
        super.onViewAttachedToWindow(holder)
        holder.attachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<out BaseAdapterViewModel>) {
        holder.detachedFromWindow()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: BaseViewHolder<out BaseAdapterViewModel>) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // An adapter kept across a rebuilt screen is attached again: its helper delivers again.
        modelHelper.onAttachToRecyclerView(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Submits made while detached reach no adapter, until it is attached again.
        modelHelper.onDetachFromRecyclerView()
    }

    /**
     * This is called back through AdapterListUpdateCallback.UpdateEndListener when a list update
     * ends, and it forwards to the listener set by setOnNotifyUpdateEnd, if there is one.
     */
    override fun onUpdateEnd() {
        onNotifyUpdateListener?.onUpdateEnd()
    }
}
