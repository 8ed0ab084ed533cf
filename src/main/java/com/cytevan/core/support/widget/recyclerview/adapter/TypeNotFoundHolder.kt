/*
 * Placeholder holder built on an empty View and used for unregistered view types; binding does
 * nothing.
 */
package com.cytevan.core.support.widget.recyclerview.adapter

import android.content.Context
import android.view.View

class TypeNotFoundHolder(context: Context?, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<BaseAdapterViewModel>(View(context), adapter) {
    override fun onBindView(item: BaseAdapterViewModel, position: Int) {
    }
}
