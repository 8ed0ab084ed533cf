/*
 * Builds a RecyclerView list of live rooms, a banner and a footer on top of AbstractMultiAdapter
 * with TypeViewModel.TYPE_VIEW_DIFF for diffing. HolderHelper maps view type codes 100, 200 and
 * 300 to factories that create a room holder, a banner holder and a footer holder, inflating
 * layouts through the adapter's shared lazy inflater. Room holders draw a LiveRoomBean according
 * to its status and, on click, open a route and log a page hit. The footer opens a fixed summary
 * route, and the banner holder feeds an AdBean's images into a CommonBannerView whose looping is
 * switched on and off from outside.
 */
package com.cytevan.extra.widget.live_room_drawer

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.business_center.widgets.CommonBannerView
import com.cytevan.core.support.image.Options
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.core.support.widget.show
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.unsafeLazy

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Adapter(activity: Activity)
    : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF) {

    /**
     * Created on first use from the activity passed to the constructor, then reused by every
     * layout factory in HolderHelper.
     */
    val inflater: LayoutInflater by unsafeLazy { LayoutInflater.from(activity) }

    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return HolderHelper(this)
    }

    /**
     * Inner so the factories can reach the outer adapter's inflater; each register call binds a
     * view type code to a lambda that receives the nullable parent and returns a new holder.
     */
    inner class HolderHelper(adapter: AbstractMultiAdapter<TypeViewModel>) : BaseHolderHelper<TypeViewModel>(adapter) {
        init {
            register(100) {
                val view = inflater.inflate(com.cytevan.activity.R.layout.item_live_room_drawer_item, it, false)
                return@register LiveRoomViewHolder(view, adapter)
            }

            register(300) {
                val view = inflater.inflate(com.cytevan.activity.R.layout.item_live_room_drawer_footer, it, false)
                return@register FooterViewHolder(view, adapter)
            }

            register(200) {
                // The banner is built in code rather than inflated, so it needs the parent's
                // context; a null parent throws instead of creating a view.
                val view = CommonBannerView(it?.context
                        ?: throw IllegalArgumentException("parent is null"))
                return@register BannerViewHolder(view, adapter)
            }
        }
    }

    inner class LiveRoomViewHolder(itemView: View,
                                   adapter: AbstractMultiAdapter<*>)
        : BaseViewHolder<LiveRoomBean>(itemView, adapter, true) {

        private val ivCover by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivCover) }
        private val llStatus by unsafeLazy { itemView.findViewById<LinearLayout>(com.cytevan.activity.R.id.llStatus) }
        private val tvShowing by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvShowing) }
        private val ivShowing by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.activity.R.id.ivShowing) }
        private val tvForeshow by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvForeshow) }
        private val tvStartTime by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvStartTime) }
        private val tvPlayback by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvPlayback) }
        private val tvTitle by unsafeLazy { itemView.findViewById<TextView>(com.lorroro.im.R.id.tvTitle) }
        private val ivAvatar by unsafeLazy { itemView.findViewById<ImageView>(com.cytevan.job.R.id.ivAvatar) }
        private val tvNickName by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvNickName) }
        private val tvPeopleCount by unsafeLazy { itemView.findViewById<TextView>(com.cytevan.activity.R.id.tvPeopleCount) }

        /**
         * One formatter per holder, created on the first bind of a status 0 item, giving month,
         * day, hour and minute in the China locale.
         */
        private val timeFormat by unsafeLazy { SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA) }

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clicks before any item is bound, or while the bound item is null, do
                    // nothing.
                    val item = itemBindingData
                    if (item != null) {
                        // A non-empty appRoute wins over status; otherwise status 0 and 1 each
                        // build a route by substituting the item id into a template.
                        if (item.appRoute.isNotEmpty()) {
                            RouteProxy.goActivity(
                                    adapter.activityHost,
                                    item.appRoute)
                        } else if (item.status == 0) {
                            RouteProxy.goActivity(
                                    adapter.activityHost,
                                    "lorroro://live_rooms/foreshow/:{id}".replace(":{id}", item.id))
                        } else if (item.status == 1) {
                            RouteProxy.goActivity(
                                    adapter.activityHost,
                                    "lorroro://live_rooms/:{id}".replace(":{id}", item.id))
                        } else return
                        // Logged only after one of the three navigation branches ran.
                        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("直播Tab页")
                                .action("点击侧边栏的直播间")
                                .build())
                    }
                }
            })
        }


        @SuppressLint("SetTextI18n")
        override fun onBindView(item: LiveRoomBean, position: Int) {
            ivCover.show(item.cover, Options.getRoundedCorner(XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp4)))

            // Each branch sets all five status views because holders are recycled, and a view left
            // visible from an earlier item would otherwise remain. The else branch hides them but
            // leaves llStatus with whatever background it had.
            when (item.status) {
                0 -> {
                    tvShowing.visibility = View.GONE
                    ivShowing.visibility = View.GONE
                    tvForeshow.visibility = View.VISIBLE
                    tvStartTime.visibility = View.VISIBLE
                    tvPlayback.visibility = View.GONE

                    llStatus.setBackgroundResource(com.cytevan.job.R.drawable.corners_r3_solid_b2333333)

                    // startTime is multiplied by 1000 because Date takes milliseconds, so a
                    // startTime of 1 becomes 1000 ms after the epoch.
                    tvStartTime.text = "${timeFormat.format(Date(item.startTime * 1000L))}开播"
                }
                1 -> {
                    tvShowing.visibility = View.VISIBLE
                    ivShowing.visibility = View.VISIBLE
                    tvForeshow.visibility = View.GONE
                    tvStartTime.visibility = View.GONE
                    tvPlayback.visibility = View.GONE

                    llStatus.setBackgroundResource(com.cytevan.job.R.drawable.corners_r3_solid_ff5577)

                    // The animated icon is loaded only while the ImageView has no drawable, so
                    // rebinding a live item does not reload it.
                    if (ivShowing.drawable == null) {
                        ivShowing.show(com.cytevan.job.R.drawable.ic_live_showing_2, Options.centerCrop)
                    }
                }
                2 -> {
                    tvShowing.visibility = View.GONE
                    ivShowing.visibility = View.GONE
                    tvForeshow.visibility = View.GONE
                    tvStartTime.visibility = View.GONE
                    tvPlayback.visibility = View.VISIBLE

                    llStatus.setBackgroundResource(com.cytevan.job.R.drawable.corners_r3_solid_b2333333)
                }

                else -> {
                    tvShowing.visibility = View.GONE
                    ivShowing.visibility = View.GONE
                    tvForeshow.visibility = View.GONE
                    tvStartTime.visibility = View.GONE
                    tvPlayback.visibility = View.GONE
                }
            }
            tvTitle.text = item.title
            ivAvatar.show(item.authorAvatar, Options.circleCrop)
            tvNickName.text = item.author
            // Counts above 9999 are shown in units of ten thousand with a W suffix; a count of
            // exactly 9999 still prints as 9999人.
            if (item.peopleCount > 9999) {
                tvPeopleCount.text = "${item.peopleCount / 10000}W人"
            } else {
                tvPeopleCount.text = "${item.peopleCount}人"
            }
        }
    }



    /**
     * Not inner, so it cannot reach the adapter's members; its one listener is a stateless object
     * shared by every footer.
     */
    class FooterViewHolder(itemView: View,
                           adapter: AbstractMultiAdapter<*>) : BaseViewHolder<TypeViewModel>(itemView, adapter, true) {

        init {
            itemView.setOnClickListener(FooterClickListener)
        }

        /**
         * Left empty because the footer shows nothing that depends on the item.
         */
        override fun onBindView(item: TypeViewModel, position: Int) {

        }

        private object FooterClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("直播Tab页")
                        .action("点击达人直播侧边栏查看更多按钮")
                        .build())
                // The activity is recovered from the clicked view's context because this object
                // holds no adapter reference.
                RouteProxy.goActivity(XViewUtil.getContextActivity(v.context),
                        "lorroro://live_summary_list")
            }
        }
    }

    class BannerViewHolder(itemView: View,
                           adapter: AbstractMultiAdapter<*>) : BaseViewHolder<TypeViewModel>(itemView, adapter, true) {

        init {
            // Fixes the width to the dp234 dimension with wrap-content height; onBindView may
            // later replace the height from the ad's ratio.
            itemView.layoutParams = ViewGroup.LayoutParams(
                    XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp234),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Looping is enabled before starting and disabled before stopping; both do nothing if
         * itemView is not a CommonBannerView.
         */
        fun startLoopBanner() {
            (itemView as? CommonBannerView)?.let {
                it.enableLoop(true)
                it.startLoop()
            }
        }

        fun stopLoopBanner() {
            (itemView as? CommonBannerView)?.let {
                it.enableLoop(false)
                it.stopLoop()
            }
        }

        override fun onBindView(item: TypeViewModel, position: Int) {
            // The AdBean is read back from the adapter by position, and binding stops if that
            // entry is not an AdBean.
            val adBean = adapter.getItem(position) as? AdBean ?: return
            (itemView as? CommonBannerView)?.let {
                // An ad with no items yields an empty list, which is still passed to
                // refreshBanner.
                val list = adBean.takeIf { it.items.isNotEmpty() }?.items?.map {
                    CommonBannerView.BannerBean(it.image, it.appRoute)
                } ?: emptyList()
                // ratio is width / height, so the height follows from the fixed width
                if (adBean.ratio > 0) {
                    it.layoutParams.apply {
                        val y = it.layoutParams.width * (1 / adBean.ratio)
                        height = y.toInt()
                    }
                }
                it.refreshBanner(list, false)
            }
        }
    }

}
