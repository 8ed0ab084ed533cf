/*
 * Shows a single text header slot. It inflates the title layout, reports the HHeader type key, and
 * on bind sets the title after passing it through `XTextUtil.replaceRecommend`.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HOpusTitleViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.support.utils.XTextUtil

class HOpusTitleResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HOpusTitleViewModel>() {

    override fun getItemView(): View {
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the view.
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_opus_title, viewGroup, false)
    }

    override fun getType(): String {
        // This slot registers under the HHeader key, so that key is what maps header data to it.
        return ResourceSlotType.HHeader.slotType
    }

    override fun onBindItemView(convertView: View, viewModel: HOpusTitleViewModel) {
        convertView.findViewById<TextView>(R.id.tvTitle).text = XTextUtil.replaceRecommend(viewModel.title)
    }
}
