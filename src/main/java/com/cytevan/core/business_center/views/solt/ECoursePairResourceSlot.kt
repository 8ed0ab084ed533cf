/*
 * Renders a resource-slot row with up to two course cards, and turns a tap on either card into a
 * tracked page-hit event followed by navigation to that course's route. The host list adapter
 * calls getItemView to inflate the row, initWithAdapter once per view holder to attach the click
 * listeners, and onBindItemView for each bound item to fill the cards and show or hide them. Each
 * listener looks up the bean at the holder's current adapter position when tapped, so it stays
 * correct after the holder is rebound to another item.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ECoursePairBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.CourseCardView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ECoursePairResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ECoursePairBean>() {
    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the host
     * adapter attaches the view itself.
     */
    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_e_course_pair, viewGroup, false)

    override fun getType(): String = ResourceSlotType.ECoursePair.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // Null when the adapter does not implement AuxiliaryPageEventInterface, in which case the
        // tracker gets empty page name and page param.
        val pageEvent = adapter as? AuxiliaryPageEventInterface
        // The safe cast drops the tap when the item at that position is not an ECoursePairBean.
        // getOrNull(0) keeps an empty courses list from throwing: the report falls back to an
        // empty JsonObject and a null route is passed to RouteProxy.
        viewHolder.itemView.findViewById<CourseCardView>(R.id.vCourse1).setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ECoursePairBean)?.let { data ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageEvent?.hostPageName ?: "")
                        .pageParam(pageEvent?.hostPageActionParam ?: "")
                        .action("点击教程")
                        .actionParamJson((data.courses.getOrNull(0)?.report ?: JsonObject()))
                        .isOutpoint(1.toString())
                        .build())
                // The context must be an Activity; any other Context makes this cast throw
                // ClassCastException.
                RouteProxy.goActivity(context as Activity, data.courses.getOrNull(0)?.route)
            }
        }
        // Same flow as the first card, but it reads courses index 1 for both the report and the
        // route.
        viewHolder.itemView.findViewById<CourseCardView>(R.id.vCourse2).setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ECoursePairBean)?.let { data ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageEvent?.hostPageName ?: "")
                        .pageParam(pageEvent?.hostPageActionParam ?: "")
                        .action("点击教程")
                        .actionParamJson((data.courses.getOrNull(1)?.report ?: JsonObject()))
                        .isOutpoint(1.toString())
                        .build())
                RouteProxy.goActivity(context as Activity, data.courses.getOrNull(1)?.route)
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: ECoursePairBean) {
        // Example: one course shows vCourse1 and hides vCourse2, while three courses fill both
        // cards and ignore the third. Both branches set visibility, so a recycled row never keeps
        // a card shown from a previous bean.
        if (bean.courses.size >= 1) {
            convertView.findViewById<CourseCardView>(R.id.vCourse1).visibility = View.VISIBLE
            convertView.findViewById<CourseCardView>(R.id.vCourse1).setData(bean.courses[0])
        } else {
            convertView.findViewById<CourseCardView>(R.id.vCourse1).visibility = View.GONE
        }
        if (bean.courses.size > 1) {
            convertView.findViewById<CourseCardView>(R.id.vCourse2).visibility = View.VISIBLE
            convertView.findViewById<CourseCardView>(R.id.vCourse2).setData(bean.courses[1])
        } else {
            convertView.findViewById<CourseCardView>(R.id.vCourse2).visibility = View.GONE
        }
    }

}
