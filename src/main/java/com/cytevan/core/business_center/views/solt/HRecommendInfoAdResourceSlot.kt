/*
 * Binds one feed ad card into the recommendation list: it sizes the cover from a width set in
 * initWithAdapter, shows the title, loads a rounded cover and toggles the sticky-top marker. On
 * click it reports one tracking event before routing. Unlike the content card, it reports no
 * exposure or sticky-top events. initWithAdapter must come before binding, since the click reads
 * the lateinit adapter and the height uses containerWidth.
 */
package com.cytevan.core.business_center.views.solt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrania.core.move.ScreenUtil
import com.cytevan.core.business_center.R
import com.cytevan.core.business_center.model.pojo.slot.HRecommendInfoAdBean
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

class HRecommendInfoAdResourceSlot(private val context: Context,
                                   private val viewGroup: ViewGroup?
): ResourceSlotProtocol<HRecommendInfoAdBean>() {

    private var containerWidth = 0
    private lateinit var containerAdapter: AbstractMultiAdapter<*>
    private var eventListener: AuxiliaryPageEventInterface? = null

    override fun getItemView(): View  = LayoutInflater.from(context)
            .inflate(R.layout.resource_slot_h_recommend_info_ad, viewGroup, false)


    override fun getType(): String  = ResourceSlotType.HRecommendInfoAd.slotType

    override fun initWithAdapter(adapter: AbstractMultiAdapter<*>, viewHolder: RecyclerView.ViewHolder) {
        // Kept for the click handler, which needs its activityHost to start the route.
        this.containerAdapter = adapter
        val margins = XDensityUtil.dp2px(10f) * 3
        // Screen width minus three 10dp margins, halved by integer division; for example, 1080 px
        // at density 3 gives 495.
        containerWidth = (ScreenUtil.getScreenWidth(adapter.activityHost) - margins) / 2
        this.eventListener = adapter as? AuxiliaryPageEventInterface
    }

    override fun onBindItemView(convertView: View, bean: HRecommendInfoAdBean) {
        var ratio = bean.ratio
        // 图片高度，根据宽高比计算
        if (ratio == 0f) {
            ratio = 0.75f
        }
        // The 0 check stops the float division from yielding Infinity. With a 495 px width the
        // fallback gives 660 px, which toInt truncates.
        val height = containerWidth / ratio
        convertView.findViewById<ImageView>(R.id.ivCover).run {
            layoutParams.height = height.toInt()
        }

        convertView.findViewById<TextView>(R.id.tvTitle).run {
            this.text = bean.title
        }

        // The listener is replaced on each bind. Page name and parameter fall back to empty
        // strings when the adapter has no event interface.
        convertView.setOnClickListener {
            val eventBuilder = UserTrackerModel.Builder(eventListener?.hostPageName ?: "")
                    .pageParam(eventListener?.hostPageActionParam ?: "")
                    .action("点击热门推荐信息流广告")
                    .actionParamJson(bean.report)
                    .isOutpoint("1")
            EventStatisticsUtil.onPageHit(eventBuilder.build())
            RouteProxy.goActivity(containerAdapter.activityHost, bean.route)
        }
        convertView.findViewById<ImageView>(R.id.ivCover).load(bean.cover) {
            this.grayPlaceHolder()
            this.roundedCorner(XDensityUtil.dp2px(7f), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
        }
        // GONE removes the marker from the layout, unlike the content slot, which uses INVISIBLE.
        convertView.findViewById<ImageView>(R.id.ivStickyTop).visibility = if (bean.isStickyTop) View.VISIBLE else View.GONE
    }
}
