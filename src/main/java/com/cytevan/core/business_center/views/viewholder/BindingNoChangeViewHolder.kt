/*
 * A view holder whose bind step does nothing, so its rows show only what their inflated layout
 * already holds. Both click flags default to false and go to BaseViewHolder unchanged.
 */
package com.cytevan.core.business_center.views.viewholder

import android.view.View
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

open class BindingNoChangeViewHolder @JvmOverloads constructor(itemView: View, adapter: AbstractMultiAdapter<*>, onClickListenerSwitch: Boolean = false, onLongClickListenerSwitch: Boolean = false) : BaseViewHolder<TypeViewModel>(itemView, adapter, onClickListenerSwitch, onLongClickListenerSwitch) {
    override fun onBindView(item: TypeViewModel, position: Int) {
    }
}
