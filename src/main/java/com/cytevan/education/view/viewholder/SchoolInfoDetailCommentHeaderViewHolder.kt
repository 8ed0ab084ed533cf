/*
 * Shows a heading row by copying the model's title into the title text view on each bind. It sets
 * up no click handling of its own, unlike the course row.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class SchoolInfoDetailCommentHeaderViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) :
        BaseViewHolder<SchoolInfoDetailCommentHeaderViewModel>(itemView,adapter, true){
    override fun onBindView(item: SchoolInfoDetailCommentHeaderViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
    }
}
