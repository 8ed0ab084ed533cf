/*
 * Binds one recommendation card into a list row: it inflates the layout, sizes the cover from a
 * column width computed once, loads the rounded cover and toggles the sticky-top marker. On click
 * it reports tracking events and then routes. initWithAdapter must run before any bind, because it
 * sets that width and the lateinit adapter whose activityHost the click handler reads. Page name
 * and parameter for tracking come from the adapter when it implements AuxiliaryPageEventInterface;
 * otherwise they are empty strings.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obrania.core.move.ScreenUtil
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendContentBean
import com.cytevan.core.business_center.model.pojo.slot.ResourceSlotType
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.widgets.AuxiliaryPageEventInterface
import com.cytevan.core.support.image.glide.transformation.RoundedCorners
import com.cytevan.core.support.image.grayPlaceHolder
import com.cytevan.core.support.image.roundedCorner
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.load
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class HRecommendContentResourceSlot(private val context: Context,
                                    private val viewGroup: ViewGroup?
): ResourceSlotProtocol<HRecommendContentBean>() {

    /**
     * Cover width in pixels; it stays 0 until initWithAdapter runs, and then every cover would get
     * a height of 0.
     */
    private var containerWidth = 0
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private var eventListener: AuxiliaryPageEventInterface? = null

    override fun getItemView(): View  = LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_h_recommend_content, viewGroup, false)


    override fun getType(): String  = ResourceSlotType.HRecommendContent.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        this.containerAdapter = adapter
        // Example: a 1080 px screen at density 3 makes 10dp 30 px, so margins is 90 and
        // containerWidth is (1080 - 90) / 2 = 495 by integer division.
        val margins = XDensityUtil.dp2px(10f) * 3
        containerWidth = (ScreenUtil.getScreenWidth(adapter.activityHost) - margins) / 2
        // The as? cast leaves eventListener null when the adapter lacks the interface, so events
        // then carry empty page fields.
        this.eventListener = adapter as? AuxiliaryPageEventInterface
    }

    override fun onBindItemView(convertView: View, bean: HRecommendContentBean) {
        var ratio = bean.ratio
        // 图片高度，根据宽高比计算
        if (ratio == 0f) {
            ratio = 0.75f
        }
        // Ratio is width over height: with the 0.75 fallback and a 495 px width the cover is 660
        // px tall, and toInt drops any fraction.
        val height = containerWidth / ratio
        convertView.findViewById<ImageView>(R.id.ivCover).run {
            layoutParams.height = height.toInt()
        }
        // The listener is set on every bind and replaces the one on a recycled view, so the click
        // uses this bean. It sends the click event, adds a second event for sticky-top items, then
        // routes to bean.route.
        convertView.setOnClickListener {
            val eventBuilder = UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                    .pageParam(eventListener?.hostPageActionParam ?: "")
                    .action("点击热门推荐内容")
                    .actionParam("type", "商城推广")
                    .actionParam("商城推广id", bean.id)
                    .actionParamJson(bean.report)
                    .isOutpoint("1")
            EventStatisticsUtil.onPageHit(eventBuilder.build())
            if(bean.isStickyTop) {
                val eventBuilder2 = UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                        .pageParam(eventListener?.hostPageActionParam ?: "")
                        .action("点击置顶内容")
                        .actionParam("type", "商城推广")
                        .actionParam("商城推广id", bean.id)
                        .actionParamJson(bean.report)
                        .isOutpoint("1")
                EventStatisticsUtil.onPageHit(eventBuilder2.build())
            }
            RouteProxy.goActivity(containerAdapter.activityHost, bean.route)
        }
        convertView.findViewById<ImageView>(R.id.ivCover).load(bean.cover) {
            this.grayPlaceHolder()
            this.roundedCorner(XDensityUtil.dp2px(7f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
        // INVISIBLE keeps the marker's space in the layout when it is hidden.
        convertView.findViewById<ImageView>(R.id.ivStickyTop).visibility = if (bean.isStickyTop) View.VISIBLE else View.INVISIBLE
        // This runs on each bind of a sticky-top item, so rebinding the same row reports the
        // exposure again.
        if(bean.isStickyTop) {
            val eventBuilder = UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                    .pageParam(eventListener?.hostPageActionParam ?: "")
                    .action("置顶内容曝光")
                    .actionParam("type", "商城推广")
                    .actionParam("商城推广id", bean.id)
                    .actionParamJson(bean.report)
                    .isOutpoint("0")
            EventStatisticsUtil.onPageHit(eventBuilder.build())
        }
    }



}
