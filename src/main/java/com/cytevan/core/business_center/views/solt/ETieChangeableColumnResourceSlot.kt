/*
 * Renders a resource slot that shows a two-column grid of up to four knowledge-point videos drawn
 * from the bean's courses, with a button that draws another batch. initWithAdapter must run first:
 * it creates the child adapter, sets up the grid and wires the video click. onBindItemView then
 * fills the grid from the bean. The chosen batch is cached on the bean's knowledgePoints, so
 * rebinding keeps it until the change button is tapped. Both kinds of click report a page-hit
 * event, taking the host page name and params from the container adapter when it implements
 * AuxiliaryPageEventInterface.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableChildBean
import com.cytevan.core.business_center.model.pojo.slot.ETieChangeableColumnBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import java.util.Random

class ETieChangeableColumnResourceSlot(
    private val context: Context,
    private val viewGroup: ViewGroup?
) : ResourceSlotProtocol<ETieChangeableColumnBean>() {

    /**
     * Assigned in initWithAdapter and read in onBindItemView, so binding before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>
    /**
     * Kept so the click handlers can read the host page name and params for event reporting.
     */
    private lateinit var containerAdapter: AbstractMultiAdapter<*>

    companion object {
        const val ACTION_CHANGE_KNOWLEDGE_CLICK = "ACTION_CHANGE_KNOWLEDGE_CLICK"
        const val ACTION_CHANGE_KNOWLEDGE_POINTS = "ACTION_CHANGE_KNOWLEDGE_POINTS"
    }

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_tie_changeable_column, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.ETieChangeableColumn.slotType
    }

    override fun initWithAdapter(
        adapter: AbstractMultiAdapter<*>,
        viewHolder: RecyclerView.ViewHolder
    ) {
        containerAdapter = adapter
        childAdapter = ETieChangeableColumnChildAdapter(adapter.activityHost)

        viewHolder.itemView.run {
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvList).apply {
                layoutManager = GridLayoutManager(this.context, 2)
                /* 去掉冗余动画 */
                itemAnimator?.run {
                    // Zero durations stop the grid animating each time a new batch is submitted.
                    addDuration = 0
                    changeDuration = 0
                    moveDuration = 0
                    removeDuration = 0
                    (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
                }
                this.adapter = childAdapter
            }
            // Position indexes the child adapter's current source, and items that are not
            // ETieChangeableChildBean are ignored; a tap opens bean.route and logs the bean's
            // report JSON with isOutpoint "1".
            childAdapter.setItemClick { _, position, _, _ ->
                val item = childAdapter.getItem(position) as? ETieChangeableChildBean
                item?.let { bean ->
                    RouteProxy.goActivity(adapter.activityHost, bean.route)
                    containerAdapter.let {
                        val auxiliary = it as? AuxiliaryPageEventInterface
                        EventStatisticsUtil.onPageHit(
                                UserTrackerModel.Builder(auxiliary?.hostPageName ?: "")
                                        .pageParam(auxiliary?.hostPageActionParam ?: "")
                                        .action("点击知识点模块的视频")
                                        .actionParamJson(bean.report)
                                        .isOutpoint("1")
                                        .build()
                        )
                    }
                }
            }
        }
    }

    override fun onBindItemView(convertView: View, item: ETieChangeableColumnBean) {
        // The first bind draws a batch and stores it on the bean. Later binds, such as after
        // scrolling back, reuse the stored list so the shown videos stay the same.
        if (item.knowledgePoints.isNullOrEmpty()) {
            XLogUtil.log().i("[ETieChangeableColumnResourceSlot] isNotNullOrEmpty = true , filter")
            item.knowledgePoints = filterCourses(item).toMutableList()
            childAdapter.submitSource(item.knowledgePoints)
        } else {
            XLogUtil.log().i("\'[ETieChangeableColumnResourceSlot] isNotNullOrEmpty = false , return")
            childAdapter.submitSource(item.knowledgePoints)
        }

        // The listener is set again on every bind, so it acts on the current item; a tap replaces
        // the cached batch and logs with isOutpoint "0".
        convertView.findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener {
            item.knowledgePoints = filterCourses(item).toMutableList()
            childAdapter.submitSource(item.knowledgePoints)
            containerAdapter.let {
                val auxiliary = it as? AuxiliaryPageEventInterface
                EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder(auxiliary?.hostPageName ?: "")
                                .pageParam(auxiliary?.hostPageActionParam ?: "")
                                .action("点击知识点模块的换一批")
                                .isOutpoint("0")
                                .build()
                )
            }
        }
    }

    /**
     * With more than four courses, four distinct random positions are picked, so 7 courses may
     * give indices [5, 0, 3, 6]. With four or fewer, all are kept, so 3 courses give all 3. Null
     * entries are dropped either way.
     */
    private fun filterCourses(bean: ETieChangeableColumnBean): List<ETieChangeableChildBean> {
        val len = bean.courses.size

        return if (len > 4) {
            val indices = randomIndices(len)
            indices.map { bean.courses.getOrNull(it) }
        } else {
            bean.courses
        }.filterNotNull()
    }

    /**
     * Redraws each value until it differs from the earlier ones, giving four distinct values in
     * [0, i); the loops only end if i is at least 4, which the len > 4 check in filterCourses
     * ensures.
     */
    private fun randomIndices(i: Int): ArrayList<Int> {
        val random = Random()
        var x = random.nextInt(i)
        var y = random.nextInt(i)
        var z = random.nextInt(i)
        var w = random.nextInt(i)
        while (x == y) { y = random.nextInt(i) }
        while (z == x || z == y) { z = random.nextInt(i) }
        while (w == x || w == y || w == z) { w = random.nextInt(i) }
        return arrayListOf(x, y, z, w)
    }
}
