/*
 * BaseQuickAdapter that inflates resource_slot_e_entrance_item for each entrance child; convert
 * sets the title on tvEntrance and loads the image URL into the RoundedView ivEntrance.
 */
package com.cytevan.core.business_center.views.solt.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.EEntranceChildBean
import com.cytevan.core.support.widgets.RoundedView

class EntranceGridAdapter
    : BaseQuickAdapter<EEntranceChildBean, BaseViewHolder>(R.layout.resource_slot_e_entrance_item) {
    override fun convert(holder: BaseViewHolder, item: EEntranceChildBean) {
        holder.setText(R.id.tvEntrance, item.title)
        holder.getView<RoundedView>(R.id.ivEntrance).setImageURL(item.image)
    }
}
