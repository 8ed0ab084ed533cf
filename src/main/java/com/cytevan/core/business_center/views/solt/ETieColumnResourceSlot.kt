/*
 * Binds a two-card column resource slot. The holder's views are looked up once into parallel
 * two-element lists, and each bind then fills the cards from the bean's children by index. Tapping
 * a card logs a page-hit event built from the adapter's host page data and opens the child's
 * route. Tapping an avatar opens a user-details route for that child's userId. initWithAdapter
 * must run before onBindItemView, because the lists and the adapter are lateinit.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.business_center.widgets.UserAvatarView
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class ETieColumnResourceSlot(private val context: Context, private val viewGroup: ViewGroup?) : ResourceSlotProtocol<ETieColumnBean>() {
    /**
     * In each of these lists, index 0 holds the first card's views and index 1 the second's, so
     * one index across all lists addresses one card.
     */
    private lateinit var clContainers: List<ConstraintLayout>
    private lateinit var ivCovers: List<ImageView>
    private lateinit var ivUserLogos: List<UserAvatarView>
    private lateinit var tvUserNames: List<TextView>
    private lateinit var tvTitles: List<TextView>
    /**
     * Read inside the click listeners at tap time, for activityHost and for the optional
     * page-event interface.
     */
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private var viewHolder: RecyclerView.ViewHolder? = null
    override fun getType(): String =  ResourceSlotType.ETieColumn.slotType

    /**
     * Inflated with attachToRoot false so the recycler attaches it later; a non-null parent only
     * supplies layout params.
     */
    override fun getItemView(): View =  LayoutInflater.from(context).inflate(R.layout.resource_slot_e_tie_column, viewGroup,false)

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        this.containerAdapter = adapter
        this.viewHolder = viewHolder
        this.clContainers = arrayListOf(viewHolder.itemView.findViewById(R.id.clOpus1),viewHolder.itemView.findViewById(R.id.clOpus2))
        this.ivCovers = arrayListOf(viewHolder.itemView.findViewById(R.id.ivOpusCover1),viewHolder.itemView.findViewById(R.id.ivOpusCover2))
        this.ivUserLogos = arrayListOf(viewHolder.itemView.findViewById(R.id.ivAvatar1),viewHolder.itemView.findViewById(R.id.ivAvatar2))
        this.tvUserNames = arrayListOf(viewHolder.itemView.findViewById(R.id.tvUserName1),viewHolder.itemView.findViewById(R.id.tvUserName2))
        this.tvTitles = arrayListOf(viewHolder.itemView.findViewById(R.id.tvTitle1),viewHolder.itemView.findViewById(R.id.tvTitle2))
    }

    override fun onBindItemView(convertView: View, bean: ETieColumnBean) {
        // Only two card slots exist, so extra children are ignored. Cards without a child are
        // hidden.
        clContainers.drop(bean.children.size).forEach { it.visibility = View.INVISIBLE }
        bean.children.take(2).forEachIndexed { index, element ->
            clContainers.getOrNull(index)?.visibility =    View.VISIBLE

            ivCovers.getOrNull(index)?.load(element.cover) {
                grayPlaceHolder()
                roundedCorner(XDensityUtil.dp2px(7f), RoundedCorners.CornerType.TOP, ImageView.ScaleType.CENTER_CROP)
            }
            ivUserLogos.getOrNull(index)?.apply {
                setPlaceholder(R.color.image_load_default_gray)
                setAvatar(element.avatarUrl,element.hangingUrl,element.verifiedType, UserAvatarView.MaskSize.small)
                // Listeners are replaced on every bind, so each captures the current element
                // rather than one from a previous bind.
                setOnClickListener {
                    RouteProxy.goActivity(containerAdapter.activityHost, "lorroro://user_details?uid=${element.userId}")
                }
            }
            tvUserNames.getOrNull(index)?.text = element.nickname
            tvTitles.getOrNull(index)?.text = element.title
            clContainers.getOrNull(index)?.setOnClickListener {
                // An adapter that doesn't implement the interface yields null here, and the event
                // then carries an empty page name and page param.
                val pageEvent = containerAdapter as? AuxiliaryPageEventInterface
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder(pageEvent?.hostPageName ?: "")
                        .pageParam(pageEvent?.hostPageActionParam ?: "")
                        .action("点击学习日常模块")
                        .actionParamJson(element.report)
                        .isOutpoint("1")
                        .build())
                RouteProxy.goActivity(containerAdapter.activityHost,element.route)
            }
        }
    }



}
