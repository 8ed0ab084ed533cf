/*
 * Draws a block of teachers as a horizontally scrolling list nested inside one item of a parent
 * feed adapter. initWithAdapter must run before onBindItemView, because it creates the lateinit
 * child adapter that onBindItemView fills; binding first would throw
 * UninitializedPropertyAccessException. Clicking a teacher logs a page-hit event with the host
 * page's name and parameters, then opens that teacher's route.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.DefaultDividerItemDecoration
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ETieTeacherBlockResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ETieTeacherBlockBean>() {
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>

    /**
     * attachToRoot is false, so the parent RecyclerView adds the inflated view itself.
     */
    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_e_tie_teacher_block, viewGroup, false)

    override fun getType(): String =
        ResourceSlotType.ETieTeacherBlock.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        containerAdapter = adapter
        childAdapter = ETieTeacherBlockChildAdapter(adapter.activityHost)
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // All durations are zero and change animations are off, so resubmitting the teacher
            // list swaps the cards at once with no fade or slide.
            itemAnimator?.apply {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
                (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
            // Puts 10dp of space between cards and 15dp before the first card and after the last.
            addItemDecoration(DefaultDividerItemDecoration(7, 1).apply {
                setMiddleDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp10))
                setStartDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp15))
                setEndDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp15))
            })
            // The explicit this is needed because a bare adapter inside this block resolves to the
            // function parameter, not the RecyclerView's property.
            this.adapter = childAdapter
            // An item that is not an ETieTeacherChildBean is ignored, so no event is logged and no
            // navigation happens; report and route are read from the clicked bean.
            childAdapter.setItemClick { _, position, _, _ ->
                (childAdapter.getItem(position) as? ETieTeacherChildBean)?.apply {
                    (containerAdapter as? AuxiliaryPageEventInterface).let {
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(it?.hostPageName
                                ?: "").pageParam(it?.hostPageActionParam
                                ?: "").action("点击讲师团队模块")
                                .actionParamJson(report)
                                .isOutpoint("1").build())
                    }
                    // adapter here is the parent feed adapter passed to initWithAdapter, so
                    // navigation starts from the host activity.
                    RouteProxy.goActivity(adapter.activityHost, route)
                }
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: ETieTeacherBlockBean) {
        // Each bind replaces the child list with this block's teachers, so a recycled slot never
        // shows the previous block's entries.
        childAdapter.submitSource(bean.teachers)
    }
}
