/*
 * Draws a spacer row whose height and left and right margins come from an HDividerViewModel in dp
 * and are converted to pixels on each bind. It needs no listeners, so initWithAdapter does
 * nothing.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HDividerViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter

import kotlinx.android.synthetic.main.resource_slot_h_divider.view.*

class HDividerResourceSlot(private val context: Context,
                           private val viewGroup: ViewGroup?)
    : ResourceSlotProtocol<HDividerViewModel>() {
    override fun getItemView(): View =
        LayoutInflater.from(context).inflate(R.layout.resource_slot_h_divider, viewGroup, false)
    override fun getType(): String =
        ResourceSlotType.HDivider.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {

    }

    override fun onBindItemView(convertView: View, viewModel: HDividerViewModel) {
        // A color value of 0 is fully transparent, so the divider takes up space without drawing a
        // color.
        convertView.vDivider.setBackgroundColor(0)
        // New layout params are built on every bind, so a recycled view never keeps another
        // model's height or margins.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XDensityUtil.dp2px(viewModel.height))
        // Only the horizontal margins are set; the top and bottom margins stay 0.
        layoutParams.setMargins(XDensityUtil.dp2px(viewModel.leftMargin), 0, XDensityUtil.dp2px(viewModel.rightMargin), 0)
        convertView.vDivider.layoutParams = layoutParams

    }
}
