/*
 * Supplies the header row of a resource slot: a title, an optional icon and an optional "more"
 * text that opens a route. `getItemView` inflates the row and `onBindItemView` fills it from an
 * `HHeaderViewModel` on every bind. `initWithAdapter` must run once per holder before any click
 * can work, because it attaches the only click listener on `tvMore`. On a click, that listener
 * reads the current item from the adapter, logs a tracking event and then navigates.
 */
package com.cytevan.core.business_center.views.solt

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HHeaderViewModel
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.widget.XImageLoader
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.resource_slot_h_header.view.*

/**
 * @Desc: 横向滑动topbar资源位
 */
class HHeaderResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<HHeaderViewModel>() {

    private var adapter: AbstractMultiAdapter<*>? = null
    private var viewHolder: RecyclerView.ViewHolder? = null
    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_h_header, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.HHeader.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // This is null when the adapter does not implement `AuxiliaryPageEventInterface`; the page
        // name and page parameter then fall back to an empty string.
        val auxiliaryPageEvent = adapter as? AuxiliaryPageEventInterface
        this.adapter = adapter
        this.viewHolder = viewHolder
        // The listener is set once per holder rather than on each bind, so it must not capture the
        // bound model; it looks the model up at click time instead.
        viewHolder.itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The position is read when the click happens, so a holder reused for another item
                // reports that item. If the item is not an `HHeaderViewModel`, the click does
                // nothing.
                val viewModel = adapter.getItem(viewHolder.adapterPosition) as? HHeaderViewModel
                // Tracking is logged before navigating. Navigation casts `context` to `Activity`,
                // so this slot must be built with an `Activity` context or the cast throws on
                // click.
                viewModel?.let { model ->

                    // 按钮点击埋点
                    val pageName = auxiliaryPageEvent?.hostPageName ?: ""
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(pageName)
                            .pageParam(auxiliaryPageEvent?.hostPageActionParam ?: "")
                            .action("点击标题栏更多")
                            .actionParamJson(model.report)
                            .isOutpoint("1")
                            .build())

                    // 跳转路由
                    RouteProxy.goActivity(context as Activity, model.moreRoute)
                }
            }
        })
    }

    // Both visibility branches are set on every bind, because recycled views keep the state left
    // by the previous item.
    override fun onBindItemView(convertView: View, viewModel: HHeaderViewModel) {
        with(convertView) {
            findViewById<TextView>(R.id.tvTitle).text = viewModel.title
            tvMore.visibility = if (viewModel.showMore) View.VISIBLE else View.GONE
            tvMore.setText(viewModel.moreText)
            // 设置icon
            if (viewModel.showIcon) {
                ivIcon.visibility = View.VISIBLE
                // The image is loaded only when the icon is shown; a hidden icon skips the load
                // entirely.
                XImageLoader.get().load(ivIcon, viewModel.icon)
            } else {
                ivIcon.visibility = View.GONE
            }
        }
    }
}
