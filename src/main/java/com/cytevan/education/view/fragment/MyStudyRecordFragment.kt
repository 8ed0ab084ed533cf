/*
 * Shows the user's study record list with pull-to-refresh and load-more, driven by a presenter.
 * initView sets up the list, its decoration and click tracking, binds refresh to Update.Top and
 * load-more to Update.Bottom, then requests the first load. The presenter answers through the
 * three onLoading/onDataNotFound callbacks, and each one stops the refresh indicator. Becoming
 * visible, being unhidden, or resuming while visible scrolls to the top and reloads from the top.
 * Click events go to the event statistics utility, and page statistics come from the ViewPager
 * statistic delegate.
 */
package com.cytevan.education.view.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.ViewPagerFragmentStatisticDelegate
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.image.util.RecyclerViewScrollListener
import com.cytevan.core.support.utils.XDensityUtil
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.core.support.utils.XResourcesUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.education.R
import com.cytevan.education.presenter.MyStudyRecordPresenter
import com.cytevan.education.presenter.MyStudyRecordProtocol
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordAdapter
import com.cytevan.education.view.viewholder.mystudyrecord.MyStudyRecordCourseViewModel
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import core.support.supportArrayMapOf
import core.support.unsafeLazy
import kotlinx.android.synthetic.main.fragment_my_study_record.*

class MyStudyRecordFragment : NewBaseMvpFragment<MyStudyRecordProtocol.Presenter>(), MyStudyRecordProtocol.View, ViewPagerFragmentStatisticDelegate.FragmentStatisticHost{

    companion object {
        @JvmStatic
        fun newInstance() = MyStudyRecordFragment()
    }

    // The block runs on first access. It needs mActivity to be non-null at that moment, and
    // initView reaches it first through initAdapterItemClickEvent.
    private val adapter by unsafeLazy {
        MyStudyRecordAdapter(mActivity!!)
    }

    override fun getStatisticInfo(): ArrayMap<String, String> = supportArrayMapOf("PAGE_NAME" to "我的学习页")

    // The delegate gets this fragment as its FragmentStatisticHost, which is where
    // getStatisticInfo is exposed.
    override fun initLifecycleDelegate(): FragmentLifecycleDelegate = ViewPagerFragmentStatisticDelegate(this)

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_my_study_record

    override fun initPresenter(): MyStudyRecordProtocol.Presenter = MyStudyRecordPresenter(this)

    private fun initAdapterItemClickEvent(){
        // The callback receives the clicked view id and the adapter index. Only ids 100, 102 and
        // 104 send a page hit; any other id sends nothing.
        adapter.setItemChildClick { viewId, index, adapter, triggerView, extra ->
            when(viewId){
                100 -> {

                    //数据埋点：点击我的课程
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("我的学习页")
                            .action("点击我的课程")
                            .isOutpoint("1")
                            .build())

                }
                102 -> {

                    //数据埋点：点击立即登录
                    EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("我的学习页")
                            .action("点击立即登录")
                            .isOutpoint("1")
                            .build())

                }
                104 -> {

                    //数据埋点：点击学习历史中的课程
                    val builder = UserTrackerModel.Builder("我的学习页")
                            .action("点击学习历史中的课程")
                    (adapter.getItem(index) as? MyStudyRecordCourseViewModel)?.let {
                        builder.actionParam("课程类型", if (it.isOnline) "线上课" else "视频教程")
                    }
                    EventStatisticsUtil.onPageHit(builder
                            .isOutpoint("1")
                            .build())

                }
            }

            // The lambda returns false for every id, whether it was tracked or not.
            false
        }
    }

    override fun initView(contentView: View) {
        contentView.let {
            it.findViewById<RecyclerView>(R.id.rvList).apply {

                layoutManager = LinearLayoutManager(activity)
                // Adds a gap of topOffset above items of view types 101, 102 and 103, then paints
                // that gap with the background colour.
                addItemDecoration(object :RecyclerView.ItemDecoration(){

                    private val topOffset = XDensityUtil.dp2px(10.0f)
                    private val paint = Paint().apply {
                        color =  XResourcesUtil.getColor(R.color.bg_f5f5f5)
                    }

                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val pos = parent.getChildAdapterPosition(view)
                        // Inside apply, adapter resolves to the RecyclerView's own nullable
                        // property. Before that property is assigned, layoutType is null, matches
                        // no branch, and no offset is added.
                        val layoutType = adapter?.getItemViewType(pos)

                        when(layoutType){
                             103,
                             102,
                             101 ->{
                                 // Only the top is set; the other sides keep the values super
                                 // left.
                                 outRect.top = topOffset
                            }
                        }
                    }

                    // Runs before the children are drawn, using each child's current top, so the
                    // painted strip moves with the item as it scrolls.
                    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                        super.onDraw(c, parent, state)
                        val childCount = parent.childCount

                        for (i in 0 until childCount){
                            val child = parent.getChildAt(i)
                            val pos = parent.getChildAdapterPosition(child)
                            val layoutType =  adapter?.getItemViewType(pos)
                            when(layoutType){
                                103,
                                102,
                                101 ->{
                                    // Example: for a child with top 200 and a topOffset of 30, the
                                    // strip covers y 170 to 200 across the child's full width.
                                    c.drawRect(child.left.toFloat(), child.top - topOffset.toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
                                }
                            }
                        }
                    }

                })
                addOnScrollListener( RecyclerViewScrollListener())
                // Registers the click handler before the adapter is attached. This is also the
                // first access, so it creates the lazy adapter.
                initAdapterItemClickEvent()
                // The this@ qualifier is needed because, inside apply, a plain adapter means the
                // RecyclerView property being assigned.
                adapter = this@MyStudyRecordFragment.adapter

            }
        }

        val refreshLayout = contentView.findViewById<ClassicRefreshLayout>(R.id.vRefreshLayout)
        // Turns on both refresh and load-more.
        refreshLayout.setEnableMode(true,true)
        refreshLayout.setEnableRefreshAndLoadMore({
            XLogUtil.log().i("onRefresh!")
            presenter?.loadMyStudyRecord(Update.Top)
        },{
            XLogUtil.log().i("onLoadMore!")
            presenter?.loadMyStudyRecord(Update.Bottom)
        })



        // On first creation with userVisibleHint true, onResume asks for another Update.Top load
        // after this one.
        presenter?.loadMyStudyRecord(Update.Top)
    }

    override fun onDataNotFound() {
        // Every result path ends the indicator, whichever of refresh or load-more started it. The
        // ?. skips the call when the view is gone.
        vRefreshLayout?.finishRefreshOrLoadMore()
    }

    override fun onLoadingDataFailure() {
        vRefreshLayout?.finishRefreshOrLoadMore()
    }

    override fun onLoadingDataSuccess(data: List<TypeViewModel>) {
        // The adapter is handed the list exactly as the presenter delivered it.
        adapter.submitSource(data)
        vRefreshLayout?.finishRefreshOrLoadMore()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isVisible check keeps a hint that arrives before the view is shown from scrolling or
        // reloading.
        if(isVisibleToUser && isVisible){
            getView()?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
            presenter?.loadMyStudyRecord(Update.Top)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            getView()?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
            presenter?.loadMyStudyRecord(Update.Top)
        }
    }

    override fun onResume() {
        super.onResume()
        // A resumed fragment whose hint is false, such as an off-screen pager page, is not
        // reloaded.
        if(userVisibleHint){
            getView()?.findViewById<RecyclerView>(R.id.rvList)?.scrollToPosition(0)
            presenter?.loadMyStudyRecord(Update.Top)
        }
    }

}
