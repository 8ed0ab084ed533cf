/*
 * Builds the news-paper section of a combined list: a date header, a large first entry and a
 * vertical list of further entries inflated from a sub layout. On each bind the date is formatted
 * from the model's creation time and the sub list is emptied. The navigators are then walked in
 * order. Index 0 fills the cover image and title already in the section layout, and every later
 * index gets its own inflated row. Each entry's click opens its app route through RouteProxy and
 * records a page-hit event whose position parameter tells the first entry apart from the rest. The
 * more area opens MJLInfoActivity.
 */
package com.cytevan.community.view.viewholders.community.discover

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytevan.community.R
import com.cytevan.community.activitys.MJLInfoActivity
import com.cytevan.core.business_center.models.NavigatorGroupModel
import com.cytevan.core.business_center.models.combine.CombineSectionView
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter
import com.cytevan.core.support.utils.XTimeUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.load
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class CommunityNewsPaperSectionView(context: Context, tag: String) : CombineSectionView<NavigatorGroupModel>(context, tag) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerArrayAdapter.MyHolder(View.inflate(context, R.layout.section_news_paper, null))
    }

    override fun onBindViewHolder(convertView: View, item: NavigatorGroupModel, position: Int) {
        val tvInfoTime = convertView.findViewById<TextView>(R.id.tvInfoTime)
        // The pattern yields a two-digit month and day with no year.
        tvInfoTime.text = XTimeUtil.getStringFromTime(item.getCreate_time(), "MM月dd日")

        val llSubMain = convertView.findViewById<LinearLayout>(R.id.llSubMain)
        // The sub list is emptied before the loop so rebinding a recycled view does not stack rows
        // from an earlier item.
        llSubMain.removeAllViews()
        convertView.findViewById<RelativeLayout>(R.id.rlMore).setOnClickListener {
            MJLInfoActivity.goActivity(XViewUtil.getContextActivity(it.context))
        }
        // This index shadows the bind position. With three navigators, index 0 goes to the large
        // cover and indexes 1 and 2 become two rows in llSubMain. A null list skips the loop
        // entirely.
        item.navigators?.forEachIndexed { position, model ->
            if(position == 0) {
                val ivInfoCover = convertView.findViewById<ImageView>(R.id.ivInfoCover)
                ivInfoCover.load(model.image.m.url)
                ivInfoCover.setOnClickListener {
                    RouteProxy.goActivity(XViewUtil.getContextActivity(ivInfoCover.context), model.app_route)
                    // This sends the same tracking event as the sub rows; only the position
                    // parameter differs.
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-发现")
                            .action("点击美甲日报")
                            .actionParam("日报title",model.name)
                            .actionParam("位置","第一位大入口")
                            .isOutpoint("1").build())
                }
                val tvInfoTitle = convertView.findViewById<TextView>(R.id.tvInfoTitle)
                tvInfoTitle.text = model.name
            } else {
                // A fresh row is inflated for each entry after the first, matching the clear done
                // above.
                val subItemView = View.inflate(context, R.layout.section_news_paper_sub, null)
                val ivInfoSubCover = subItemView.findViewById<ImageView>(R.id.ivInfoSubCover)
                ivInfoSubCover.load(model.image.m.url)
                val tvInfoSubTitle = subItemView.findViewById<TextView>(R.id.tvInfoSubTitle)
                tvInfoSubTitle.text = model.name
                subItemView.setOnClickListener {
                    RouteProxy.goActivity(XViewUtil.getContextActivity(subItemView.context), model.app_route)
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-发现")
                            .action("点击美甲日报")
                            .actionParam("日报title",model.name)
                            .actionParam("位置","非第一位")
                            .isOutpoint("1").build())
                }
                // Rows are appended in list order, so the second navigator ends up at the top of
                // the sub list.
                llSubMain.addView(subItemView)
            }
        }
    }

    override fun onViewRecycled() {
    }

}
