/*
 * Renders one live bean as a card with a cover, title, price or free marker, optional image and
 * text labels, host avatar and name, and a count line whose number is coloured. An exposure event
 * is recorded when the row attaches to the window, and a click event after navigating to the
 * bean's route. initWithAdapter stores the adapter and holder that attachedToWindow and
 * trackAction rely on, so it must run before either. onBindItemView then fills the views for each
 * bean.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ELiveBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widgets.RoundedView
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ELiveResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ELiveBean>() {

    /**
     * lateinit, so reading it before initWithAdapter throws. It is assigned before viewHolder, so
     * a non-null viewHolder means this is set.
     */
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private var viewHolder: RecyclerView.ViewHolder? = null

    /**
     * Sends nothing at all when the adapter is not an AuxiliaryPageEventInterface. isOutPoint true
     * maps to "1" and false to "0". Unlike the feed slot, no page parameter is attached.
     */
    private fun trackAction(action: String, bean: ELiveBean, isOutPoint: Boolean) {
        (containerAdapter as? AuxiliaryPageEventInterface)?.let {
            val userTrackerModel = UserTrackerModel.Builder(it.hostPageName)
                    .action(action)
                    .actionParamJson(bean.report)
                    .isOutpoint(if (isOutPoint) "1" else "0")
                    .build()
            EventStatisticsUtil.onPageHit(userTrackerModel)
        }
    }

    override fun attachedToWindow() {
        super.attachedToWindow()
        // Does nothing until initWithAdapter has stored a holder. The bean is looked up by the
        // holder's current position, and the exposure is tracked as not an out point.
        viewHolder?.let { holder ->
            val item = containerAdapter.getItem(holder.adapterPosition)
            if (item is ELiveBean) {
                trackAction("直播曝光", item, false)
            }
        }
    }

    override fun getItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.resource_slot_e_live, viewGroup, false)
    }

    override fun getType(): String {
        return ResourceSlotType.ELive.slotType
    }

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        super.initWithAdapter(adapter, viewHolder)
        this.containerAdapter = adapter
        this.viewHolder = viewHolder
    }

    /**
     * One span instance is created per slot and reused on every bind.
     */
    val highlightSpan = ForegroundColorSpan(XResourcesUtil.getColor(R.color.pink_ff5577))

    override fun onBindItemView(convertView: View, bean: ELiveBean) {
        convertView.findViewById<RoundedView>(R.id.ivCover).setImageURL(bean.coverUrl)
        convertView.findViewById<TextView>(R.id.tvTitle).text = bean.title

        // A free bean hides the diamond icon and shows the free text. Otherwise the icon is shown
        // beside the price.
        convertView.findViewById<TextView>(R.id.tvDiamond).text = if (bean.isFree) {
            convertView.findViewById<ImageView>(R.id.ivDiamond).visibility = View.GONE
            "免费"
        } else {
            convertView.findViewById<ImageView>(R.id.ivDiamond).visibility = View.VISIBLE
            bean.price
        }
        //Label configuration
        convertView.findViewById<RoundedView>(R.id.ivLabel).visibility = if (bean.famousLabel.isNotEmpty()) {
            convertView.findViewById<RoundedView>(R.id.ivLabel).setImageURL(bean.famousLabel)
            View.VISIBLE
        } else View.GONE
        convertView.findViewById<TextView>(R.id.tvLabel).visibility = if (bean.label.isNotEmpty()) {
            convertView.findViewById<TextView>(R.id.tvLabel).text = bean.label
            View.VISIBLE
        } else View.GONE
        //Host and number of people
        convertView.findViewById<UserAvatarView>(R.id.ivAvatar).setAvatar(bean.avatarUrl)
        convertView.findViewById<TextView>(R.id.tvUserName).text = bean.userName
        // The highlight must cover exactly the number. For an online course with number "12", the
        // two-character prefix sets numStart to 2, so the span covers 2 to 4 before the suffix.
        // Otherwise the number opens the text and the span covers 0 to 2.
        convertView.findViewById<TextView>(R.id.tvNum).text = SpannableStringBuilder().apply {
            var numStart = 0
            if (bean.isOnlineCourse) {
                append("剩余")
                numStart = length
                append(bean.number).append("名额")
            } else {
                append(bean.number).append("人在看")
            }
            setSpan(highlightSpan, numStart, numStart + bean.number.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Set again on every bind and captures this bean directly, so a recycled view routes to
        // its latest bean. Navigation runs first, then the click event is tracked as an out point.
        convertView.setOnClickListener {
            RouteProxy.goActivity(containerAdapter.activityHost, bean.appRoute)
            trackAction("点击直播", bean, true)
        }
    }
}
