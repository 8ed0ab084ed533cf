/*
 * A drawer view that shows a pull-to-refresh list of live rooms, with an optional ad entry at the
 * top and a footer at the end. Its list content sits in a ViewStub that initViewStub inflates
 * once. A stub with no parent is treated as already inflated, and every method checks this before
 * touching the list views. The showLoading flag records the requested spinner state so that the
 * state can be applied once the stub exists. setData rebuilds the whole list on each call, and the
 * banner methods act on the first list row.
 */
package com.cytevan.extra.widget.live_room_drawer

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.R
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XScreenUtil
import com.cytevan.core.support.utils.XViewUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.Refreshing
import core.support.unsafeLazy

class LiveRoomDrawer : FrameLayout {
    private val viewStub by unsafeLazy { findViewById<ViewStub>(R.id.stubLiveRoomDrawer) }
    private val pbLoading by unsafeLazy { findViewById<ProgressBar>(R.id.pbLoading) }
    private val rvList by unsafeLazy { findViewById<RecyclerView>(com.cytevan.job.R.id.rvList) }
    private val vRefreshLayout by unsafeLazy { findViewById<ClassicRefreshLayout>(com.cytevan.job.R.id.vRefreshLayout) }

    /**
     * 是否显示加载中状态
     */
    private var showLoading = true

    /**
     * Created on first use. It throws IllegalArgumentException if the view's context cannot be
     * resolved to an activity.
     */
    private val adapter by unsafeLazy {
        Adapter(
            XViewUtil.getContextActivity(context)
                ?: throw IllegalArgumentException("context 必须是 activity")
        )
    }

    var reloadDataListener: OnReloadDataListener? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_drawer, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_drawer, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_drawer, this, true)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.merge_live_room_drawer, this, true)
    }


    fun hideLoading() {
        showLoading = false
        // Before inflation, only the flag changes, and initViewStub applies it later.
        if (viewStub.parent == null) {
            pbLoading.visibility = GONE
        }
    }

    fun initViewStub() {
        // A stub loses its parent once inflated, so this setup runs only on the first call.
        if (viewStub.parent != null) {
            viewStub.inflate()
            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = adapter
            vRefreshLayout.setEnableRefreshAndLoadMore({
                // 下拉刷新
                if (reloadDataListener != null) {
                    reloadDataListener!!.onReloadData()
                } else {
                    // With no listener, the refresh state ends at once so the indicator does not
                    // keep running.
                    vRefreshLayout.finishRefreshState(true)
                }

            })
            vRefreshLayout.setEnableMode(true, false)
            val layoutParam = vRefreshLayout.layoutParams as? ViewGroup.MarginLayoutParams
            // The cast is optional, so the margin is skipped if the layout params carry no
            // margins.
            layoutParam?.topMargin = XScreenUtil.getStatusHeight()
        }

        // Replays whichever loading state was requested before the stub was inflated.
        if (showLoading) showLoading() else hideLoading()
    }

    fun setData(liveRoomList: List<LiveRoomBean>?, ad: AdBean?) {
        vRefreshLayout.finishRefreshState(true)
        val viewModels = mutableListOf<TypeViewModel>()
        // An ad is added only when it has items. For example, an ad with items plus three rooms
        // gives five entries: ad, three rooms, footer. A null ad and a null room list give just
        // the footer.
        ad?.takeIf { it.items.isNotEmpty() }?.let { viewModels.add(it) }
        liveRoomList?.let { viewModels.addAll(it) }
        viewModels.add(TypeViewModel(ViewType.FOOTER))

        adapter.submitSource(viewModels)
    }

    fun showLoading() {
        showLoading = true
        // The spinner stays hidden while a pull refresh is in progress.
        if (viewStub.parent == null && vRefreshLayout.currentState !is Refreshing) {
            pbLoading.visibility = VISIBLE
        }
    }

    fun startLoopBanner() {
        if (viewStub.parent == null) {
            // The holder at layout position 0 is returned only if that row is laid out. The loop
            // starts only when that holder is a banner row, which is where setData places the ad.
            takeIf { rvList.childCount > 0 }?.let {
                rvList.findViewHolderForLayoutPosition(0)
                    ?.let { it as? Adapter.BannerViewHolder }
                    ?.let {
                        it.startLoopBanner()
                    }
            }
        }
    }

    fun stopLoopBanner() {
        if (viewStub.parent == null) {
            takeIf { rvList.childCount > 0 }?.let {
                rvList.findViewHolderForLayoutPosition(0)
                    ?.let { it as? Adapter.BannerViewHolder }
                    ?.let {
                        it.stopLoopBanner()
                    }
            }
        }
    }

    interface OnReloadDataListener {
        fun onReloadData()
    }
}
