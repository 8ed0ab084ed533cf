/*
 * Displays community groups as a grid inside one section of a combined list and opens the page of
 * a tapped group. Each bind copies the model's groups into a list owned by this section. That list
 * was handed to the lazily created TopicCircleAdapter, and the adapter is then notified so the
 * grid redraws from the same list. A tap looks the group up by position in that list, sends two
 * tracking events, and starts GroupActivity when the context is an Activity.
 */
package com.cytevan.community.view.viewholders.community.discover

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytevan.community.R
import com.cytevan.community.activitys.GroupActivity
import com.cytevan.community.view.adapters.TopicCircleAdapter
import com.cytevan.core.business_center.model.view_model.community.CommunityGroupBean
import com.cytevan.core.business_center.models.combine.CombineSectionView
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.adapter.BaseRecyclerAdapter
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

class GroupSectionView(context: Context, tag: String) : CombineSectionView<List<CommunityGroupBean>>(context, tag) {

    /**
     * The adapter holds this exact instance, so it is changed in place with clear and addAll and
     * never reassigned.
     */
    private val groups  = mutableListOf<CommunityGroupBean>()
    private val topicCircleAdapter by lazy { TopicCircleAdapter(context, groups)}

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerArrayAdapter.MyHolder(View.inflate(context, R.layout.section_group, null))
    }

    override fun onBindViewHolder(convertView: View, item: List<CommunityGroupBean>, position: Int) {
        val rvGroup = convertView.findViewById<RecyclerView>(R.id.rvGroup)
        // GROUP_ROW_COUNT is passed as the span count, so 10 groups fill rows of 4, 4 and 2.
        rvGroup.setLayoutManager(GridLayoutManager(context, GROUP_ROW_COUNT))
        rvGroup.setAdapter(topicCircleAdapter)

        groups.clear()
        groups.addAll(item)
        // The whole grid is refreshed because the list was replaced wholesale.
        topicCircleAdapter.notifyDataSetChanged()

        topicCircleAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // getOrNull ignores a position outside the current list instead of throwing.
                groups.getOrNull(position)?.let {
                    EventStatisticsUtil.onEvent("enterTopicListPageOnCommunityIndexPage",
                            "groupId", it.groupId,
                            "topicGroupName", it.name)
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("社区首页-发现")
                            .action("点击版块入口")
                            .actionParam("版块名称",it.name)
                            .isOutpoint("1").build())
                    // With a non-Activity context the tracking events still fire, but no page
                    // opens.
                    if(context is Activity){
                        GroupActivity.goActivity(context as Activity,it.groupId)
                    }
                }
            }
        })
    }

    override fun onViewRecycled() {
    }

    companion object {
        const val GROUP_ROW_COUNT = 4
    }

}
