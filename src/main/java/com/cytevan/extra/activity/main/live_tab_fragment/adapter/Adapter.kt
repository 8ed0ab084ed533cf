/*
 * Builds the list adapter for this tab, which shows more than one kind of row. A holder helper
 * maps each view type to a factory that inflates a layout and creates either a short-video or a
 * live-room holder. Both holders receive the same PageInfo.
 */
package com.cytevan.extra.activity.main.live_tab_fragment.adapter

import android.app.Activity
import android.view.LayoutInflater
import com.cytevan.activity.R
import com.cytevan.core.business_center.model.PageInfo
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.recyclerview.adapter.AbstractMultiAdapter
import com.cytevan.core.support.widget.recyclerview.adapter.BaseHolderHelper
import com.cytevan.extra.activity.main.live_tab_fragment.ViewType

/**
 * pageInfo is kept only to hand to each holder this adapter creates.
 */
class Adapter(activity: Activity, private val pageInfo: PageInfo) : AbstractMultiAdapter<TypeViewModel>(activity, TypeViewModel.TYPE_VIEW_DIFF, false) {
    override fun createHolderHelper(): BaseHolderHelper<TypeViewModel> {
        return object : BaseHolderHelper<TypeViewModel>(this@Adapter) {
            init {
                register(ViewType.SHORT_VIDEO,{
                    // The lambda receives the parent group, which may be null. Passing false lets
                    // the list attach the row itself.
                    val view = LayoutInflater.from(it?.context).inflate(R.layout.item_home_svideo, it, false)
                    ShortVideoViewHolder(view, pageInfo, adapter = adapter)
                })
                register(ViewType.LIVE_ROOM,{
                    val view = LayoutInflater.from(it?.context).inflate(R.layout.item_home_live, it, false)
                    LiveRoomViewHolder(view, pageInfo, adapter)
                })
            }
        }
    }
}
