/*
 * Shows one live-feed bean as a list row with the user's name, title and an avatar carrying
 * headwear and a mark, and opens the bean's route on tap. The host adapter calls initWithAdapter
 * once per view holder to wire the click listener, then onBindItemView for each bean the holder
 * shows. On a tap, EventStatisticsUtil records a page-hit event before RouteProxy navigates.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ELiveFeedBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ELiveFeedResourceSlot(private val context: Context, private val viewGroup: ViewGroup?): ResourceSlotProtocol<ELiveFeedBean>() {

    /**
     * Set from the adapter in initWithAdapter. It stays null when the adapter is not an
     * AuxiliaryPageEventInterface, and the event is then sent with an empty page name and
     * parameter.
     */
    private var eventListener : AuxiliaryPageEventInterface? = null

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_live_feed, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.ELiveFeed.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        super.initWithAdapter(adapter, viewHolder)
        this.eventListener = adapter as? AuxiliaryPageEventInterface
        // The listener is attached once per holder and reads the item at click time through
        // adapterPosition. It therefore follows whichever bean the recycled holder now shows, not
        // the first one bound.
        viewHolder.itemView.setOnClickListener{

            val item = adapter.getItem(viewHolder.adapterPosition)
            // A row of any other type at that position is ignored, with no event and no
            // navigation.
            if (item is ELiveFeedBean){

                val hostPageName: String = eventListener?.hostPageName ?: ""
                val pageParam = eventListener?.hostPageActionParam ?: ""
                // The bean's report goes in as the JSON action parameter, and "1" marks the hit as
                // an out point.
                val userTrackerModel = UserTrackerModel.Builder(hostPageName)
                        .pageParam(pageParam)
                        .action("点击社区直播")
                        .actionParamJson(item.report)
                        .isOutpoint("1")
                        .build()
                EventStatisticsUtil.onPageHit(userTrackerModel)
                RouteProxy.goActivity(adapter.activityHost, item.appRoute)
            }
        }
    }

    override fun onBindItemView(convertView: View, bean: ELiveFeedBean) {
        convertView.findViewById<TextView>(R.id.tvName).text = bean.user
        convertView.findViewById<TextView>(R.id.tvTitle).text = bean.title

        convertView.findViewById<UserAvatarView>(R.id.usvAvatar).setAvatar(
                bean.avatarUrl,
                bean.headwearUrl,
                bean.avatarMark,
                UserAvatarView.MaskSize.normal
        )

    }
}
