/*
 * Shows a titled three-column grid of category image items inside one row of an outer list. The
 * init block runs once per holder: it sets the title, gives the grid its own item adapter and
 * spacing, and wires item clicks to log a tracking event and open the category list screen.
 * onBindView only hands the row's categories to the inner adapter, so rebinding never repeats that
 * setup.
 */
package com.cytevan.education.view.adapter

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import com.cytevan.education.view.activity.CourseCategoryListActivity
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class CourseCategoryImageListViewHolder(itemView: View, adapter: AbstractMultiAdapter<*>)
    : BaseViewHolder<CourseCategoryImageListViewModel>(itemView, adapter, true) {

    private val imageAdapter: CourseCategoryImageItemAdapter
    private val itemSpacing: Int

    init {
        // Converted from 12dp to pixels once here; the decoration reads this value for every child
        // it lays out.
        itemSpacing = XDensityUtil.dp2px(12f)
        itemView.findViewById<TextView>(R.id.tvTitle).text = "热门"

        val rvGridList = itemView.findViewById<RecyclerView>(R.id.rvGridList)
        // A span count of 3 wraps the items into rows of three.
        val gridLayoutManager = GridLayoutManager(rvGridList.context, 3)
        rvGridList.layoutManager = gridLayoutManager
        // The inner adapter gets the outer adapter's activityHost, the same host used later to
        // launch the category list screen.
        imageAdapter = CourseCategoryImageItemAdapter(adapter.activityHost)
        rvGridList.adapter = imageAdapter

        rvGridList.addItemDecoration(object : BaseItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the top offset is overridden after the base call, so every item, including
                // those in the first row, gets the spacing above it.
                outRect.top = itemSpacing
            }
        })

        imageAdapter.setItemChildClick({ _, position, itemAdapter, _, _ ->
            val viewModel = itemAdapter.getItem(position)
            // getItem returns the adapter's general item type, so other types are skipped here but
            // the click is still reported as handled below.
            if (viewModel is CourseCategoryImageItemViewModel) {
                //统计事件
                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("教程分类页")
                        .action("点击热门分类")
                        .actionParam("二级分类id", viewModel.id.toString())
                        .isOutpoint("1")
                        .build())

                CourseCategoryListActivity.goActivity(adapter.activityHost, viewModel.id.toString(), viewModel.name)
            }
            return@setItemChildClick true
        })
    }

    override fun onBindView(item: CourseCategoryImageListViewModel, position: Int) {
        // Binding only replaces the inner list; the grid, decoration and click handling come from
        // init.
        imageAdapter.submitList(item.categories)
    }

}
