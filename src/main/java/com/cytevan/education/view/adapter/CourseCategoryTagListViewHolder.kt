/*
 * Shows a parent category's title above a four-column grid of its child tags, and a tap on a tag
 * logs a tracking event and opens the course list for that child. The inner grid and its adapter
 * are built once when the holder is constructed. Each bind only swaps the title and submits the
 * row's categories to that same adapter.
 */
package com.cytevan.education.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseAdapterViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.BaseViewHolder
import com.cytevan.education.R
import com.cytevan.education.view.activity.CourseCategoryListActivity
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import core.support.addItemDecoration

class CourseCategoryTagListViewHolder(
    itemView: View,
    adapter: AbstractMultiAdapter<*>
) : BaseViewHolder<CourseCategoryTagListViewModel>(itemView, adapter, true){
    /**
     * This adapter is created once per holder and reused across binds, so a recycled holder shows
     * a new parent's tags through submitList rather than through a new adapter.
     */
    private val tagAdapter: CourseCategoryTagItemAdapter

    init {
        this.tagAdapter = CourseCategoryTagItemAdapter(adapter.activityHost)
        val rvGridList: RecyclerView = itemView.findViewById(R.id.rvGridList)
        // A span count of 4 puts four tags in each row; for example, nine tags fill three rows.
        rvGridList.layoutManager = GridLayoutManager(rvGridList.context, 4)
        rvGridList.adapter = this.tagAdapter
        // The lambda runs only at layout time, when the lazy gaps declared after this init block
        // can be read. Adjacent tags end up 9dp apart (4.5dp on each side), with 12dp above each
        // tag.
        rvGridList.addItemDecoration { outRect, view, parent, _ ->
            outRect.left = itemGap
            outRect.right = itemGap
            outRect.top = itemTopGap
        }

        // The handler returns true for every click, including items that are not tag models and
        // are therefore skipped.
        this.tagAdapter.setItemChildClick { holder, position, itemAdapter, _, _ ->
            val item = itemAdapter.getItem(position) as BaseAdapterViewModel
            (item as? CourseCategoryTagItemViewModel)?.let {
                // The event is logged before navigation and carries both parent and child ids and
                // names.
                EventStatisticsUtil.onPageHit(
                    UserTrackerModel.Builder("教程分类页")
                        .action("点击二级分类")
                        .actionParam("一级分类id",it.parentId.toString())
                        .actionParam("二级分类id",it.id.toString())
                        .actionParam("一级分类名称",it.parentName)
                        .actionParam("二级分类名称",it.name)
                        .isOutpoint("1")
                        .build())

                // The child's numeric id is passed as a string together with its display name.
                CourseCategoryListActivity.goActivity(
                    adapter.activityHost,
                    it.id.toString(),
                    it.name
                )
            }
            true
        }
    }

    override fun onBindView(item: CourseCategoryTagListViewModel, position: Int) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        tvTitle.text = item.categoryParentName
        tagAdapter.submitList(item.categories)
    }

    private val itemGap: Int by lazy { XDensityUtil.dp2px(4.5f) }
    private val itemTopGap: Int by lazy { XDensityUtil.dp2px(12f) }
}
