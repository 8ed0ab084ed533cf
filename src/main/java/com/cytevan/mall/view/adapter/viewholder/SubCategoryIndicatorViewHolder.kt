/*
 * Shows a horizontally scrollable sub-category title indicator for a SubCategoryIndicatorBean row.
 * The companion factory inflates the row layout and hands in the title-click listener. Each bind
 * converts the bean's tabs to TabInfo entries and initialises the indicator with the scroll view,
 * the layout's ViewPager and the bean's selected index.
 */
package com.cytevan.mall.view.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.viewpager.widget.ViewPager
import com.cytevan.core.business_center.models.slot.BaseAdapterBean
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.widgets.titleindicator.TabInfo
import com.cytevan.core.support.widgets.titleindicator.WrapTitleIndicator
import com.cytevan.mall.R
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder
import com.cytevan.mall.model.view.SubCategoryIndicatorBean

class SubCategoryIndicatorViewHolder(
    view: View,
    val titleClickListener: WrapTitleIndicator.OnTitleClickListener? = null
) : BaseAdViewHolder(view) {

    private var indicator: WrapTitleIndicator = itemView.findViewById(R.id.indicator)
    private var scrollView: HorizontalScrollView = itemView.findViewById(R.id.hsv)
    private val viewPager: ViewPager = itemView.findViewById(R.id.dummyViewPager)

    override fun onBindViewHolder(item: BaseAdapterBean?) {
        // Any other bean type, or null, makes the cast yield null, so run is skipped and the
        // indicator keeps what it showed before.
        val bean = item as? SubCategoryIndicatorBean
        bean?.run {
            // Each tab's id is converted with toInt() to become the TabInfo id and is paired with
            // the tab's name; the third argument is always null here.
            val titleList = tabs.map { TabInfo(it.id.toInt(), it.name, null) }
            // The ViewPager's width is set to the screen width before init hands the ViewPager to
            // the indicator.
            viewPager.layoutParams.width = XScreenUtil.getScreenWidth()
            // On every bind the scroll view is attached before init, and the click listener is set
            // after it.
            indicator.setHorizontalScrollView(scrollView)
            indicator.init(selectedIndex, ArrayList(titleList), viewPager)
            indicator.setOnTitleClickListener(titleClickListener)
        }
    }

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup, titleClickListener: WrapTitleIndicator.OnTitleClickListener): SubCategoryIndicatorViewHolder {
            return SubCategoryIndicatorViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.layout_sub_category_resource_tab, viewGroup, false),
                titleClickListener = titleClickListener
            )
        }
    }
}
