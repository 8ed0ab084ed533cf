/*
 * Provides the guide-box resource slot. It inflates the slot's layout and copies a
 * ResourceSlotBean into a GuideBoxBean for the GuideBoxView to display. Tapping the box opens the
 * bean's app route. The bean tags itself with the MGuideBox slot and view types, and its slot type
 * matches the string getType returns.
 */
package com.cytevan.core.business_center.views.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.domain.bean.GuideBoxBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.views.solt.ResourceSlotProtocol
import com.cytevan.core.business_center.views.solt.ResourceSlotViewModel
import com.cytevan.core.business_center.widgets.GuideBoxView
import com.cytevan.core.support.utils.XViewUtil

class MGuideBoxResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<MGuideBoxResourceSlot.Companion.ResourceSlotBean>() {
    companion object {
        class ResourceSlotBean(val id: String,
                               val position: String,
                               val background: String,
                               val title: String,
                               val icon: String,
                               val appRoute: String,
                               val description: String) : ResourceSlotViewModel(ResourceSlotType.MGuideBox.slotType, ResourceSlotType.MGuideBox.viewType, id)
    }

    override fun getItemView(): View {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller
        // decides where the view is added.
        return LayoutInflater.from(context).inflate(R.layout.item_resource_slot_m_guide_box, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.MGuideBox.slotType
    }

    override fun onBindItemView(convertView: View, bean: Companion.ResourceSlotBean) {
        (convertView as? GuideBoxView)?.run {

            setData(GuideBoxBean(bean.position, bean.background, bean.title, bean.icon, bean.appRoute, bean.description, ""))

            setOnClickListener {
                // An empty appRoute is passed on as null rather than as an empty string.
                val url = if (bean.appRoute.isNotEmpty()) bean.appRoute else null
                // The route needs an Activity; when none can be resolved from the context, the tap
                // does nothing.
                XViewUtil.getContextActivity(this@MGuideBoxResourceSlot.context)?.let {
                    RouteProxy.goActivity(it, url)
                }
            }
        }
    }
}
