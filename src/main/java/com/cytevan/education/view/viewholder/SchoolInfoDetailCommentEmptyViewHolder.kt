/*
 * Binding sets no views, so this row always shows its layout exactly as it was inflated, whatever
 * model it receives.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class SchoolInfoDetailCommentEmptyViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
    BaseViewHolder<SchoolInfoDetailCommentEmptyViewModel>(itemView,adapter, true){
    override fun onBindView(item: SchoolInfoDetailCommentEmptyViewModel, position: Int) {
    }
}
