/*
 * Holds a row that needs no per-item binding: onBindView is empty, so the row shows only what its
 * layout already has. It is declared for NearbyTitleBean items.
 */
package com.cytevan.views.adapter.contentCell

import android.annotation.SuppressLint
import android.view.View
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder

class NearbyLocalSwitchViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>): BaseViewHolder<NearbyTitleBean>(itemView,adapter,true) {

    @SuppressLint("SetTextI18n")
    override fun onBindView(item: NearbyTitleBean, position: Int) {
    }

}
