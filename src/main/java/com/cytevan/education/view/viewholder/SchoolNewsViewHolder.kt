/*
 * Binds a headline-news row. The holder fills a HeadLineView with a NewsScrollAdapter built from
 * the row model's groups, and each group's page shows up to three of its news items in fixed
 * slots. The model's flags decide whether the more and change controls are shown. Taps on those
 * controls and on any news slot are reported to the outer adapter through onItemChildClick, with a
 * bundle keyed by one of the companion's action constants. The container height can be fixed from
 * the first group's size, and a group with more than three items shows a random three each time
 * its page is converted.
 */
package com.cytevan.education.view.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.widgets.HeadLineView
import com.cytevan.core.support.adapter.SimpleAdapter
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import core.support.bundleOf
import java.util.Random

/**
 * 头条新闻
 */
class SchoolNewsViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>) : BaseViewHolder<SchoolNewsGroupViewModel>(itemView, adapter, true) {

    override fun onBindView(item: SchoolNewsGroupViewModel, position: Int) {
        // The interval is set on every bind, before the adapter is attached.
        itemView.findViewById<HeadLineView>(R.id.vNewsContainer).setDuringTime(SCHOOL_NEWS_DURATION)
        // A new adapter is built on each bind, so a recycled holder never keeps the previous row's
        // groups.
        val newsAdapter = NewsScrollAdapter(adapter.activityHost, item.newsGroupList)

        itemView.findViewById<HeadLineView>(R.id.vNewsContainer).apply {
            visibility = View.VISIBLE
            setAdapter(newsAdapter)
        }

        itemView.findViewById<TextView>(R.id.tvMore).apply {
            visibility = if (item.showMoreText) View.VISIBLE else View.GONE
        }

        itemView.findViewById<ImageView>(R.id.ivArrow).apply {
            visibility = if (item.showMoreText) View.VISIBLE else View.GONE
        }

        itemView.findViewById<TextView>(R.id.tvChange).apply {
            visibility = if (item.showChangeText) View.VISIBLE else View.GONE
            // Reports the whole row model under ACTION_CHANGE_NEWS. The holder changes nothing
            // itself, so any swap of news is left to whoever handles this action in the outer
            // adapter.
            setOnClickListener {
                adapter.onItemChildClick(adapterPosition, itemView, bundleOf(ACTION_CHANGE_NEWS to item))
            }
        }

        itemView.findViewById<ImageView>(R.id.ivChange).apply {
            visibility = if (item.showChangeText) View.VISIBLE else View.GONE
        }


        // Navigation runs first and the outer adapter is told afterwards, so any handling there
        // happens after the route call returns.
        itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            RouteProxy.goActivity(adapter.activityHost, "lorroro://school_news")
            adapter.onItemChildClick(adapterPosition, itemView,
                    bundleOf(ACTION_CLICK_MORE to item))
        }

        // The height is fixed when there is no change control, or when more is shown with exactly
        // one group. Both can hold at once, which just sets the same height twice. In every other
        // case the container keeps the layout params it already has.
        if (!item.showChangeText) {
            adjustNewsContainerHeight(item)
        }

        if (item.showMoreText && item.newsGroupList.size == 1) {
            adjustNewsContainerHeight(item)
        }
    }

    /**
     * Only the first group's item count is used. One item gives 27dp and two give 54dp. Three or
     * more items, a missing group or a null list all give 80dp, converted to pixels. The new
     * LinearLayout params replace any margins or weight the container had.
     */
    private fun adjustNewsContainerHeight(item: SchoolNewsGroupViewModel) {
        var containerHeight: Int
        when (item.newsGroupList.getOrNull(0)?.newsList?.size) {
            1 -> containerHeight = XDensityUtil.dp2px(27F)
            2 -> containerHeight = XDensityUtil.dp2px(54F)
            else -> containerHeight = XDensityUtil.dp2px(80F)
        }
        itemView.findViewById<HeadLineView>(R.id.vNewsContainer).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight)
        }
    }

    /**
     * Each group becomes one page inflated from item_school_news_group, which has three fixed
     * slots, each with its own title and tag.
     */
    inner class NewsScrollAdapter(context: Context, data: MutableList<SchoolNewsViewModel>) : SimpleAdapter<SchoolNewsViewModel>(context, data, R.layout.item_school_news_group) {

        override fun convert(convertView: View, item: SchoolNewsViewModel?, position: Int): View {
            val rlInfo1: ConstraintLayout = convertView.findViewById(R.id.rlInfo1)
            val rlInfo2: ConstraintLayout = convertView.findViewById(R.id.rlInfo2)
            val rlInfo3: ConstraintLayout = convertView.findViewById(R.id.rlInfo3)
            val tvInfo1: TextView = convertView.findViewById(R.id.tvInfo1)
            val tvInfo2: TextView = convertView.findViewById(R.id.tvInfo2)
            val tvInfo3: TextView = convertView.findViewById(R.id.tvInfo3)
            val tvInfoTag1: TextView = convertView.findViewById(R.id.tvInfoTag1)
            val tvInfoTag2: TextView = convertView.findViewById(R.id.tvInfoTag2)
            val tvInfoTag3: TextView = convertView.findViewById(R.id.tvInfoTag3)

            // All slots start hidden so a recycled view shows none left over from a larger group;
            // only slots filled below become visible again.
            rlInfo1.visibility = View.GONE
            rlInfo2.visibility = View.GONE
            rlInfo3.visibility = View.GONE

            // Elvis binds tighter than >, so a null group or list counts as 0 items. With more
            // than three items, three distinct random indices are drawn. For example, a 5-item
            // list might show items 4, 0 and 2 in slots one to three. A fresh draw happens every
            // time the page is converted.
            if (item?.newsList?.size ?: 0 > 3) {
                (randomThreeUnDuplicatedInteger(item?.newsList?.size ?: 0))
                        .map { item?.newsList?.getOrNull(it) }.filterNotNull().forEachIndexed { index, schoolNewsItemViewModel ->
                            when (index) {
                                // The slot index follows the order of the drawn indices, not the
                                // items' positions in the list.
                                0 -> {
                                    XLogUtil.log().i("[SchoolNews] index : $index")
                                    rlInfo1.visibility = View.VISIBLE
                                    tvInfo1.text = schoolNewsItemViewModel.title
                                    tvInfoTag1.text = schoolNewsItemViewModel.tag
                                    rlInfo1.setOnClickListener(FirstNewsClickListener(schoolNewsItemViewModel, this, rlInfo1, tvInfo1, tvInfoTag1, rlInfo2, tvInfo2, tvInfoTag2, rlInfo3, tvInfo3, tvInfoTag3))
                                }
                                1 -> {
                                    XLogUtil.log().i("[SchoolNews] index : $index")
                                    rlInfo2.visibility = View.VISIBLE
                                    tvInfo2.text = schoolNewsItemViewModel.title
                                    tvInfoTag2.text = schoolNewsItemViewModel.tag
                                    rlInfo2.setOnClickListener(SecondNewsClickListener(schoolNewsItemViewModel, this, rlInfo1, tvInfo1, tvInfoTag1, rlInfo2, tvInfo2, tvInfoTag2, rlInfo3, tvInfo3, tvInfoTag3))
                                }
                                2 -> {
                                    XLogUtil.log().i("[SchoolNews] index : $index")
                                    rlInfo3.visibility = View.VISIBLE
                                    tvInfo3.text = schoolNewsItemViewModel.title
                                    tvInfoTag3.text = schoolNewsItemViewModel.tag
                                    rlInfo3.setOnClickListener(ThirdNewsClickListener(schoolNewsItemViewModel, this, rlInfo1, tvInfo1, tvInfoTag1, rlInfo2, tvInfo2, tvInfoTag2, rlInfo3, tvInfo3, tvInfoTag3))
                                }
                            }
                        }
            } else {
                // Three or fewer items are shown in list order, one per slot. An empty or null
                // list leaves all slots hidden.
                item?.newsList?.filterNotNull()?.forEachIndexed { index, schoolNewsItemViewModel ->
                    when (index) {
                        0 -> {
                            XLogUtil.log().i("[SchoolNews] index : $index")
                            rlInfo1.visibility = View.VISIBLE
                            tvInfo1.text = schoolNewsItemViewModel.title
                            tvInfoTag1.text = schoolNewsItemViewModel.tag
                            rlInfo1.setOnClickListener(FirstNewsClickListener(schoolNewsItemViewModel, this, rlInfo1, tvInfo1, tvInfoTag1, rlInfo2, tvInfo2, tvInfoTag2, rlInfo3, tvInfo3, tvInfoTag3))
                        }
                        1 -> {
                            XLogUtil.log().i("[SchoolNews] index : $index")
                            rlInfo2.visibility = View.VISIBLE
                            tvInfo2.text = schoolNewsItemViewModel.title
                            tvInfoTag2.text = schoolNewsItemViewModel.tag
                            rlInfo2.setOnClickListener(SecondNewsClickListener(schoolNewsItemViewModel, this, rlInfo1, tvInfo1, tvInfoTag1, rlInfo2, tvInfo2, tvInfoTag2, rlInfo3, tvInfo3, tvInfoTag3))
                        }
                        2 -> {
                            XLogUtil.log().i("[SchoolNews] index : $index")
                            rlInfo3.visibility = View.VISIBLE
                            tvInfo3.text = schoolNewsItemViewModel.title
                            tvInfoTag3.text = schoolNewsItemViewModel.tag
                            rlInfo3.setOnClickListener(ThirdNewsClickListener(schoolNewsItemViewModel, this, rlInfo1, tvInfo1, tvInfoTag1, rlInfo2, tvInfo2, tvInfoTag2, rlInfo3, tvInfo3, tvInfoTag3))
                        }
                    }
                }
            }

            return convertView
        }

        /**
         * Draws three distinct values in [0, bound) by rejection: the second is redrawn until it
         * differs from the first, and the third until it differs from both. For example, with
         * bound 4 the draws 1, 1, 3 redraw the second until it is, say, 2, giving [1, 2, 3]. The
         * bound must be at least 3 or a loop never ends, and nextInt throws on 0. The only caller
         * passes a size above 3.
         */
        private fun randomThreeUnDuplicatedInteger(bound: Int): ArrayList<Int> {
            val random = Random()
            var number1 = random.nextInt(bound)
            var number2 = random.nextInt(bound)
            var number3 = random.nextInt(bound)
            while (number1 == number2) {
                number2 = random.nextInt(bound)
            }
            while (number3 == number2 || number3 == number1) {
                number3 = random.nextInt(bound)
            }
            return arrayListOf(number1, number2, number3)
        }

        /**
         * Opens the item's route, then reports ACTION_CLICK_NEWS with that item to the outer
         * adapter. Nothing happens when the adapter's context is not an Activity.
         */
        private inner class FirstNewsClickListener(private val model: SchoolNewsItemViewModel, private val newsAdapter: NewsScrollAdapter, private val layout1: ConstraintLayout, private val title1: TextView, private val tag1: TextView,
                                                   private val layout2: ConstraintLayout, private val title2: TextView, private val tag2: TextView,
                                                   private val layout3: ConstraintLayout, private val title3: TextView, private val tag3: TextView) : View.OnClickListener {
            override fun onClick(view: View) {
                val context = newsAdapter.mContext
                if (context is Activity) {
                    RouteProxy.goActivity(context, model.route)
                    // The adapter position is read at click time rather than bind time, so it
                    // reflects where the holder sits when tapped.
                    this@SchoolNewsViewHolder.adapter.onItemChildClick(this@SchoolNewsViewHolder.adapterPosition, this@SchoolNewsViewHolder.itemView,
                            bundleOf(ACTION_CLICK_NEWS to model))
                }
            }
        }

        /**
         * Behaves like FirstNewsClickListener and is attached to the second slot.
         */
        private inner class SecondNewsClickListener(private val model: SchoolNewsItemViewModel, private val newsAdapter: NewsScrollAdapter, private val layout1: ConstraintLayout, private val title1: TextView, private val tag1: TextView,
                                                    private val layout2: ConstraintLayout, private val title2: TextView, private val tag2: TextView,
                                                    private val layout3: ConstraintLayout, private val title3: TextView, private val tag3: TextView) : View.OnClickListener {
            override fun onClick(view: View) {
                val context = newsAdapter.mContext
                if (context is Activity) {
                    RouteProxy.goActivity(context, model.route)
                    this@SchoolNewsViewHolder.adapter.onItemChildClick(this@SchoolNewsViewHolder.adapterPosition, this@SchoolNewsViewHolder.itemView,
                            bundleOf(ACTION_CLICK_NEWS to model))
                }
            }
        }

        /**
         * Behaves like FirstNewsClickListener and is attached to the third slot.
         */
        private inner class ThirdNewsClickListener(private val model: SchoolNewsItemViewModel, private val newsAdapter: NewsScrollAdapter, private val layout1: ConstraintLayout, private val title1: TextView, private val tag1: TextView,
                                                   private val layout2: ConstraintLayout, private val title2: TextView, private val tag2: TextView,
                                                   private val layout3: ConstraintLayout, private val title3: TextView, private val tag3: TextView) : View.OnClickListener {
            override fun onClick(view: View) {
                val context = newsAdapter.mContext
                if (context is Activity) {
                    RouteProxy.goActivity(context, model.route)
                    this@SchoolNewsViewHolder.adapter.onItemChildClick(this@SchoolNewsViewHolder.adapterPosition, this@SchoolNewsViewHolder.itemView,
                            bundleOf(ACTION_CLICK_NEWS to model))
                }
            }
        }
    }

    /**
     * The three action strings are bundle keys passed to onItemChildClick, so the outer listener
     * can tell which control was tapped. SCHOOL_NEWS_DURATION is handed to setDuringTime on each
     * bind.
     */
    companion object {
        const val ACTION_CLICK_NEWS = "ACTION_CLICK_NEWS"
        const val ACTION_CHANGE_NEWS = "ACTION_CHANGE_NEWS"
        const val ACTION_CLICK_MORE = "ACTION_CLICK_MORE"
        const val SCHOOL_NEWS_DURATION = 6000
    }
}
