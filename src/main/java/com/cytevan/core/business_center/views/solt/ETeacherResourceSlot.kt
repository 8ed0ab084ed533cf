/*
 * A resource slot that fills a horizontal list with the teacher cards of an ETeacherBean.
 * initWithAdapter has to come first: it creates the card adapter kept in childAdapter, plugs it
 * into the rvList of the slot's view and installs the tap handler. onBindItemView then just
 * submits the bean's children. A tap reports a page hit and then opens the teacher's route from
 * the outer adapter's activity.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ETeacherBean
import com.cytevan.core.business_center.model.pojo.slot.ETeacherChildBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.solt.adapter.ETeacherChildViewHolder
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.DefaultDividerItemDecoration
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * The education page's teachers: a sideways list of cards (avatar, name, title and a button text)
 * that open their app route when tapped.
 */
class ETeacherResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ETeacherBean>() {
    /**
     * Assigned in initWithAdapter. Reaching onBindItemView before that throws
     * UninitializedPropertyAccessException, and each further initWithAdapter call replaces the
     * adapter.
     */
    private lateinit var childAdapter: AbstractMultiAdapter<TypeViewModel>

    override fun getItemView(): View = LayoutInflater.from(context).inflate(R.layout.resource_slot_e_teacher, viewGroup, false)

    override fun getType(): String = ResourceSlotType.ETeacher.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // The card adapter shares the outer adapter's activity host, which is also the activity
        // used to open a tapped route.
        childAdapter = ETeacherChildAdapter(adapter.activityHost)
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(DefaultDividerItemDecoration(7, 1).apply {
                setMiddleDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp10))
                setStartDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp15))
                setEndDividerHeight(resources.getDimensionPixelOffset(R.dimen.dp15))
            })
            this.adapter = childAdapter
        }
        // The tapped position is looked up in the card adapter. Anything that is not an
        // ETeacherChildBean is skipped, so nothing is reported or opened.
        childAdapter.setItemClick { _, position, _, _ ->
            (childAdapter.getItem(position) as? ETeacherChildBean)?.apply {
                (adapter as? AuxiliaryPageEventInterface).let {
                    // The hit is sent whether or not the outer adapter implements
                    // AuxiliaryPageEventInterface, because let also runs on a null cast result;
                    // the host page name and parameter then become empty strings. The card's
                    // report is passed as the action parameters.
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(it?.hostPageName ?: "")
                            .pageParam(it?.hostPageActionParam ?: "")
                            .action("点击名师模块")
                            .actionParamJson(report)
                            .isOutpoint("1").build())
                }
                RouteProxy.goActivity(adapter.activityHost, appRoute)
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: ETeacherBean) {
        // Only the card list changes per bind; the horizontal layout and divider decoration stay
        // as initWithAdapter set them.
        childAdapter.submitSource(bean.children)
    }
}

/** The cards of the slot; ETeacherChildBean always carries view type 0. */
private class ETeacherChildAdapter(activity: Activity) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this) {
            init {
                // The only registered view type is 0, and each card is inflated from the teacher
                // item layout.
                register(0) { parent: ViewGroup? ->
                    ETeacherChildViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.resource_slot_e_teacher_item, parent, false), adapter)
                }
            }
        }
    }
}
