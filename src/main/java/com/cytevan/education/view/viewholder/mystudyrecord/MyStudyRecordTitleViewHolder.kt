/*
 * Holds the title row shown after login. Its text and look come only from the inflated layout.
 */
package com.cytevan.education.view.viewholder.mystudyrecord

import android.view.View
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

/**
 * @desc登录后标题
 */

class MyStudyRecordTitleViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<MyStudyRecordTitleViewModel>(itemView, adapter, true) {
    /**
     * Left empty, so the item's title field never reaches any view.
     */
    override fun onBindView(item: MyStudyRecordTitleViewModel, position: Int) {

    }

}
