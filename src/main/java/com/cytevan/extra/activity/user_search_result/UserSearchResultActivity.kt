/*
 * Shows user search results in a refreshable list. The refresh layout's refresh and load-more
 * callbacks ask the presenter to search. The presenter answers through showEmptyView,
 * showNoMoreView or submitDataSource, each of which resets the layout's enable modes and ends its
 * running animation. Row taps open a user-details route built from the presenter's item id.
 * Follow-button taps are routed by the bundle key the view holder sets, and the presenter call
 * waits on a login check. goActivity starts the screen with the keyword as an intent extra.
 */
package com.cytevan.extra.activity.user_search_result

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.UserDataUtil
import com.cytevan.core.support.utils.XToastUtil
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widget.refresh.listener.BaseLifeCycleDelegate
import core.support.closeItemAnimator
import core.support.unsafeLazy

class UserSearchResultActivity : NewBaseMvpActivity<Protocol.Presenter>(),
    Protocol.View {
    /**
     * These views are looked up on first access, so nothing may touch them before the layout is
     * set.
     */
    private val vRefreshLayout: ClassicRefreshLayout by unsafeLazy { findViewById(com.cytevan.job.R.id.vRefreshLayout) }
    private val rvList: RecyclerView by unsafeLazy { findViewById(com.cytevan.job.R.id.rvList) }
    private val gEmptyView: Group by unsafeLazy { findViewById(com.cytevan.activity.R.id.gEmptyView) }

    val adapter by unsafeLazy { Adapter(this) }

    override fun onCreateViewLayoutId() = com.cytevan.activity.R.layout.activity_refresh_layout
    override fun initPresenter(): Protocol.Presenter = Presenter(this)

    override fun initView() {
        supportActionBar?.title = "相关用户"
        vRefreshLayout.setEnableMode(true, false)
        vRefreshLayout.lifecycleDelegate = object : BaseLifeCycleDelegate() {
            override fun onRefresh(refreshLayout: BaseRefreshLayout) {
                super.onRefresh(refreshLayout)
                // The flag tells the presenter whether this is a fresh search (false) or the next
                // page (true).
                presenter.searchUser(false)
            }

            override fun onLoadMore(refreshLayout: BaseRefreshLayout) {
                super.onLoadMore(refreshLayout)
                presenter.searchUser(true)
            }
        }

        rvList.layoutManager = LinearLayoutManager(this)
        rvList.closeItemAnimator()
        rvList.setHasFixedSize(true)
        rvList.adapter = adapter

        adapter.setItemClick { viewType, position, _, _ ->
            presenter.getData().getOrNull(position)?.let {
                it.id.let { uid ->
                    RouteProxy.goActivity(this, "lorroro://user_details?uid=$uid")
                }
            }
        }
        adapter.setItemChildClick { viewType, position, _, _, extra ->
            var isCalled = false
            // The follow key is checked first, so a bundle holding both keys is treated as a
            // follow.
            when (extra.containsKey("SHORT_VIDEO_FOLLOW_ACTION")) {
                true -> {
                    isCalled = true
                    // followUser runs only from the LoginSuccess callback, not directly from the
                    // tap.
                    UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, object : UserDataUtil.UserIsLoginInterface{
                        override fun LoginSuccess() {
                            presenter.followUser(position)
                        }

                    })
                }
                false -> {
                    when (extra.containsKey("SHORT_VIDEO_UN_FOLLOW_ACTION")){
                        true -> {
                            isCalled = true
                            UserDataUtil.getInstance().onLoginIsSuccessClick(mContext, object : UserDataUtil.UserIsLoginInterface{
                                override fun LoginSuccess() {
                                    presenter.unFollowUser(position)

                                }

                            })
                        }
                        false -> {
                        }
                    }
                }
            }

            isCalled
        }

        // This comes last in initView, after the delegate and adapter are attached.
        vRefreshLayout.postStateRefreshing(true)
    }

    override fun showEmptyView() {
        gEmptyView.visibility = View.VISIBLE
        // The empty state also clears the list-visibility flag set in submitDataSource.
        vRefreshLayout.setEnableMode(false, true)
        vRefreshLayout.finishRefreshOrLoadMore()
    }

    override fun showNoMoreView() {
        vRefreshLayout.setEnableMode(false, false)
        vRefreshLayout.finishRefreshOrLoadMore()
        // The toast tells the user that all results have been loaded.
        XToastUtil.showToast("已加载全部结果")
    }

    override fun submitDataSource(data: List<UserBean>) {
        gEmptyView.visibility = View.GONE
        adapter.submitSource(data)
        // Loading more stays possible only while the submitted list holds at least 24 users. For
        // example, 24 gives true and 23 gives false.
        vRefreshLayout.setEnableMode(false, data.size >= 24)
        vRefreshLayout.finishRefreshOrLoadMore()
    }

    companion object {
        fun goActivity(context: Context, keyword: String) {
            context.startActivity(Intent(context, UserSearchResultActivity::class.java).apply {
                // The keyword travels under the key "IntentKey:Keyword".
                putExtra("IntentKey:Keyword", keyword)
            })
        }
    }
}
