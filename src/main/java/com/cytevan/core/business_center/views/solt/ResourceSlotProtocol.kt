/*
 * Abstract contract each slot type implements: a subclass reports its type string, builds its item
 * view and binds a TypeViewModel subtype into that view. The adapter and lifecycle hooks
 * (recycling, window attach and detach, destroy, debug) are open and empty by default, so a
 * subclass overrides only the ones it needs.
 */
package com.cytevan.core.business_center.views.solt

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

abstract class ResourceSlotProtocol<T : TypeViewModel> {

    abstract fun getType(): String
    abstract fun getItemView(): View
    abstract fun onBindItemView(convertView: View, bean: T)

    /**
     * 可以拿到所在 recyclerView 的 adapter(AbstractMultiAdapter) 与 viewHolder
     */
    open fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder){

    }


    open fun onDestroy(){

    }

    open fun onViewRecycled(){

    }

    open fun attachedToWindow(){

    }

    open fun detachedFromWindow(){

    }

    open fun debug(){

    }

}
