/*
 * Renders a lesson row with an optional remaining-lessons link and up to two lesson entries
 * showing title and price, and reports a tap on any of the three as a page-hit event before
 * navigating. The host adapter inflates the row through getItemView, wires listeners once per view
 * holder in initWithAdapter, and fills the views for each item in onBindItemView. Each listener
 * re-reads the bean at the holder's current adapter position when tapped, so listeners set once
 * stay valid after a rebind. The link tap uses the bean-level report and remainingLessonRoute,
 * while each lesson tap uses that lesson's own report and route.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ELessonBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ELessonResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ELessonBean>() {
    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_e_lesson, viewGroup, false)

    override fun getType(): String = ResourceSlotType.ELesson.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // Null for adapters without AuxiliaryPageEventInterface, in which case page name and page
        // param fall back to empty strings.
        val pageEvent = adapter as? AuxiliaryPageEventInterface
        // The listener is always attached, but it only receives taps while onBindItemView has left
        // the link visible.
        viewHolder.itemView.findViewById<TextView>(R.id.tvRemainingLesson).setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ELessonBean)?.let { data ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageEvent?.hostPageName ?: "")
                        .pageParam(pageEvent?.hostPageActionParam ?: "")
                        .action("点击美甲学校更多课程")
                        .actionParamJson(data.report)
                        .isOutpoint(1.toString())
                        .build())
                // Requires the context to be an Activity; otherwise the cast throws
                // ClassCastException.
                RouteProxy.goActivity(context as Activity, data.remainingLessonRoute)
            }
        }
        // getOrNull keeps a short lessons list from throwing: the report becomes an empty
        // JsonObject and a null route is passed to RouteProxy.
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlLesson1).setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ELessonBean)?.let { data ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageEvent?.hostPageName ?: "")
                        .pageParam(pageEvent?.hostPageActionParam ?: "")
                        .action("点击美甲学校课程")
                        .actionParamJson((data.lessons.getOrNull(0)?.report ?: JsonObject()))
                        .isOutpoint(1.toString())
                        .build())
                RouteProxy.goActivity(context as Activity, data.lessons.getOrNull(0)?.route)
            }
        }
        // Mirrors the first lesson entry but reads lessons index 1.
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlLesson2).setOnClickListener {
            (adapter.getItem(viewHolder.adapterPosition) as? ELessonBean)?.let { data ->
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageEvent?.hostPageName ?: "")
                        .pageParam(pageEvent?.hostPageActionParam ?: "")
                        .action("点击美甲学校课程")
                        .actionParamJson((data.lessons.getOrNull(1)?.report ?: JsonObject()))
                        .isOutpoint(1.toString())
                        .build())
                RouteProxy.goActivity(context as Activity, data.lessons.getOrNull(1)?.route)
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: ELessonBean) {
        // Every branch sets visibility explicitly, so a recycled row does not keep a view shown
        // from a previous bean. When the link is hidden, its text is left unchanged because it
        // cannot be seen.
        if (bean.showRemainingLesson) {
            convertView.findViewById<TextView>(R.id.tvRemainingLesson).visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.tvRemainingLesson).text = bean.remainingLesson
        } else {
            convertView.findViewById<TextView>(R.id.tvRemainingLesson).visibility = View.GONE
        }
        // Example: a lessons list of size 1 shows rlLesson1 and hides rlLesson2, size 0 hides
        // both, and any entries past index 1 are never shown.
        if (bean.lessons.size >= 1) {
            convertView.findViewById<RelativeLayout>(R.id.rlLesson1).visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.tvTitle1).text = bean.lessons[0].title
            convertView.findViewById<TextView>(R.id.tvPrice1).text = bean.lessons[0].price
        } else {
            convertView.findViewById<RelativeLayout>(R.id.rlLesson1).visibility = View.GONE
        }
        if (bean.lessons.size > 1) {
            convertView.findViewById<RelativeLayout>(R.id.rlLesson2).visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.tvTitle2).text = bean.lessons[1].title
            convertView.findViewById<TextView>(R.id.tvPrice2).text = bean.lessons[1].price
        } else {
            convertView.findViewById<RelativeLayout>(R.id.rlLesson2).visibility = View.GONE
        }
    }
}
