/*
 * Binds a section-header row in a multi-type recycler list: each bind looks up tvTitle with
 * findViewById and sets it to the model's title, with no click handling.
 */
package com.cytevan.education.view.viewholder

import android.view.View
import android.widget.TextView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R

class SchoolInfoDetailLessonHeaderViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<SchoolInfoDetailLessonHeaderViewModel>(itemView, adapter, true) {

    override fun onBindView(item: SchoolInfoDetailLessonHeaderViewModel, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
    }

}
