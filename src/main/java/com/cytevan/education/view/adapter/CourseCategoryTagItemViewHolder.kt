/*
 * Binds a category tag's name and passes row clicks back to the owning adapter.
 */
package com.cytevan.education.view.adapter

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class CourseCategoryTagItemViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<CourseCategoryTagItemViewModel>(itemView, adapter, true) {

    init {
        itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since binding; the
            // adapter's listener decides what happens.
            adapter.onItemChildClick(adapterPosition, itemView)
        }
    }

    override fun onBindView(item: CourseCategoryTagItemViewModel, position: Int) {
        // The TextView is looked up again on every bind.
        itemView.findViewById<TextView>(R.id.tvName).text = item.name
    }
}
