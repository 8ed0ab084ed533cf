package com.cytevan.fragments.index

import android.os.Bundle
import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.activity.CommunityMessageActivity
import com.cytevan.activity.R
import com.cytevan.core.business_center.activity.user.SystemMessageActivity
import com.cytevan.core.business_center.fragment.base.FragmentLifecycleDelegate
import com.cytevan.core.business_center.fragment.delegate.NavigationStatisticDelegate
import com.cytevan.core.business_center.fragment.delegate.TabFragmentDelegate
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XAppUtil
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.mall.activity.MallMessageCenterActivity
import com.cytevan.presenter.MessagePresenter
import com.cytevan.presenter.MessageProtocol
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import com.cytevan.utils.UserMessageCountHelper
import com.cytevan.views.adapter.SystemMessageAdapter
import com.cytevan.views.viewholder.ActivityNoticeAdapterModel
import com.cytevan.views.viewholder.MessageHeadAdapterModel
import core.support.arrayMapOf
import core.support.unsafeLazy

/**
 * Message tab: a fixed header of module entries plus a pageable list of activity notices,
 * refreshed on pull, on account change and when the tab is shown.
 */
class MessageFragment : NewBaseMvpFragment<MessagePresenter>(), MessageProtocol.View,
    NavigationStatisticDelegate.NavigationStatisticHost {

    companion object {
        /**
         * Used both as the toolbar title and as the PAGE_NAME reported in statistics.
         */
        private const val messageTitle = "消息"

        @JvmStatic
        fun newInstance(): MessageFragment = MessageFragment()
    }

    private val statisticInfoMap: ArrayMap<String, String> by unsafeLazy { arrayMapOf("PAGE_NAME" to messageTitle) }
    /**
     * The first access must happen while mActivity is set; initView is the first place that
     * touches it.
     */
    private val systemMessageAdapter: SystemMessageAdapter by unsafeLazy { SystemMessageAdapter(mActivity!!) }

    override fun getStatisticInfo(): ArrayMap<String, String> = statisticInfoMap

    override fun initLifecycleDelegate(): FragmentLifecycleDelegate? = TabFragmentDelegate(this, false, true)

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int = R.layout.fragment_message

    override fun initView(contentView: View) {
        mToolbar.title = messageTitle
        contentView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = systemMessageAdapter
        }

        contentView.findViewById<ClassicRefreshLayout>(R.id.refreshLayout).apply {
            // A pull-to-refresh reloads everything, while load-more only appends further activity
            // notices.
            setEnableRefreshAndLoadMore(
                {
                    presenter.loadData()
                },
                {
                    presenter.loadMoreActivityNotice()
                }
            )
            setEnableMode(true, true)
        }.postRefresh()

        initListener()
    }

    private fun initListener() {
        systemMessageAdapter.setItemClick { viewType, position, adapter, view ->
            when (viewType) {
                // message module entries
                65537 -> {
                    (adapter.getItem(position) as? MessageHeadAdapterModel)?.let {
                        // Any other contentId is ignored, so the tap does nothing.
                        when (it.getContentId()) {
                            "Job" -> {
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("消息")
                                        .action("点击子消息模块入口")
                                        .actionParam("模块名称", "招聘信息")
                                        .isOutpoint("1")
                                        .build()
                                )
                                RouteProxy.goActivity(mActivity,"lorroro://job_messages")
                            }
                            "Mall" -> {
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("消息")
                                        .action("点击子消息模块入口")
                                        .actionParam("模块名称", "商城消息")
                                        .isOutpoint("1")
                                        .build()
                                )
                                MallMessageCenterActivity.goActivity(mActivity)
                            }
                            "Community" -> {
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("消息")
                                        .action("点击子消息模块入口")
                                        .actionParam("模块名称", "评论及关注消息")
                                        .isOutpoint("1")
                                        .build()
                                )
                                // The badge is cleared before navigating, so it already reads zero
                                // when the user comes back.
                                presenter.updateAdapterViewCount("Community",0)
                                CommunityMessageActivity.goActivity(mActivity!!)
                            }
                            "Secretary" -> {
                                EventStatisticsUtil.onPageHit(
                                    UserTrackerModel.Builder("消息")
                                        .action("点击子消息模块入口")
                                        .actionParam("模块名称", "小秘书")
                                        .isOutpoint("1")
                                        .build()
                                )
                                presenter.updateAdapterViewCount("Secretary", 0)
                                SystemMessageActivity.goActivity(mActivity, SystemMessageActivity.SECRETARY)
                            }
                        }
                    }
                }
                // opens the app settings
                65538 -> {
                    XAppUtil.goAppSetting(mActivity)
                }
                // activity notices
                65540 -> {
                    (adapter.getItem(position) as? ActivityNoticeAdapterModel)?.let {
                        EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("消息")
                                .action("点击活动通知")
                                .actionParam("活动Id",it.id)
                                .isOutpoint("1")
                                .build()
                        )
                        RouteProxy.goActivity(mActivity, it.appRoute)
                        // isNew is cleared before the count drops, so tapping the same notice
                        // again does not lower the count twice.
                        if (it.isNew){
                            it.isNew = false
                            // This is a local decrement of the cached count; for example, 3 unread
                            // notices become 2 without a reload.
                            presenter.updateAdapterViewCount("ActivityNotice",presenter.getAdapterViewCount("ActivityNotice")-1)
                        }
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Switching tabs hides and shows the fragment instead of pausing it, so counts are
        // refreshed here when it comes back into view.
        if (hidden.not()){
            presenter.updateAdapterViewCount("Job",UserMessageCountHelper.getJobCount())
            presenter.updateAdapterViewCount("Mall",UserMessageCountHelper.getMallCount())
            // The account check runs only when the tab is shown; a change triggers
            // onUpdateViewByChangeAccount.
            presenter.checkAccountChange()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also fires while the tab is hidden; onHiddenChanged handles the refresh once it
        // is shown.
        if (isVisible){
            presenter.updateAdapterViewCount("Job",UserMessageCountHelper.getJobCount())
            presenter.updateAdapterViewCount("Mall",UserMessageCountHelper.getMallCount())
        }
    }

    override fun onUpdateViewByChangeAccount() {
        // view is null before the layout exists or after it is destroyed; the refresh is then
        // skipped.
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.postRefresh()
    }

    override fun onLoadDataComplete() {
        view?.findViewById<ClassicRefreshLayout>(R.id.refreshLayout)?.finishRefreshOrLoadMore()
    }

    override fun onMessageListChanged(list: List<TypeViewModel>) {
        systemMessageAdapter.submitSource(list)
    }

    override fun initPresenter(): MessagePresenter = MessagePresenter(this)
}
