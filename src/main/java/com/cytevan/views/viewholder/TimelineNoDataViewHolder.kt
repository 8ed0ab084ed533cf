/*
 * Shows the timeline no-data row, which has nothing to bind.
 */
package com.cytevan.views.viewholder

import android.view.View

import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class TimelineNoDataViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<TimelineNoDataBean>(itemView, adapter, true) {

    companion object {
        /**
         * TimelineNoDataBean passes this view type to TypeViewModel.
         */
        const val TIMELINE_NO_DATA = 20001
    }

    /**
     * Left empty because TimelineNoDataBean has no fields.
     */
    override fun onBindView(item: TimelineNoDataBean, position: Int) {
    }

}
