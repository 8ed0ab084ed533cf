/*
 * Shows mall messages as a list that MallMessagesPresenter fills through onGettingMessages, with
 * pull-to-refresh asking for getData(false) and load more asking for getData(true).
 * onGettingMessagesComplete ends whichever spinner its isLoadMore flag names, and showEmptyView
 * turns both gestures off and swaps the list for the empty view. Tapping a row that has a route
 * logs the click and opens that route. Page enter and out hits are paired across onResume and
 * onPause.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.FillIntent
import com.cytevan.core.business_center.views.adapter.SimpleTypeAdapter
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.widget.refresh.ClassicRefreshLayout
import com.cytevan.core.support.widgets.StatusLayout
import com.cytevan.mall.R
import com.cytevan.mall.presenter.MallMessagesPresenter
import com.cytevan.mall.presenter.MallMessagesProtocol
import com.cytevan.mall.view.adapter.viewholder.MallMessageViewHolder
import com.cytevan.mall.view.adapter.viewholder.MessageBean
import com.cytevan.router.annotation.MJBRoute
import com.cytevan.router.annotation.MJBRouteIntercept
import com.cytevan.router.annotation.NeedLogin
import com.cytevan.third_library.event_statistics.models.UserTrackerModel
import kotlinx.android.synthetic.main.activity_mall_messages.*

@MJBRoute("lorroro://mall_message_list")
@NeedLogin
class MallMessagesActivity : NewBaseMvpActivity<MallMessagesProtocol.Presenter>(), MallMessagesProtocol.View {
    private var adapter: SimpleTypeAdapter? = null

    companion object {
        @MJBRouteIntercept
        @JvmStatic
        fun interceptActivity(activity: Activity, intent: Intent): Boolean {
            // A "mall_promotion" type is sent to the promotion message route and true is returned;
            // any other type, including a missing extra, returns false.
            val type = intent.getStringExtra("type")
            return if (type == "mall_promotion"){
                RouteProxy.goActivity(activity, "lorroro://mall_promotion_message")
                true
            }else return false
        }

        @JvmStatic
        fun goActivity(activity: Activity, type: String, title: String) {
            val intent = Intent(activity, MallMessagesActivity::class.java)
            // Uses the same "type" key that interceptActivity checks.
            FillIntent.fillIntentArguments(intent, "type" to type, "title" to title)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        supportActionBar?.title = presenter.getMsgTypeText()

        rvList.layoutManager = LinearLayoutManager(mActivity)
        adapter = SimpleTypeAdapter(mActivity, R.layout.item_mall_message to ::MallMessageViewHolder)
        rvList.adapter = adapter
        // The first lambda is the refresh handler and passes false; the second is the load-more
        // handler and passes true.
        refreshLayout.setEnableRefreshAndLoadMore({
            presenter.getData(false)
        }, {
            presenter.getData(true)
        })
        adapter?.setItemClick { _, po, _, _ ->
            val bean = adapter?.getItem(po) as? MessageBean
            bean?.let {
                // Rows that are not a MessageBean, or whose route is empty, do nothing and log
                // nothing.
                if (bean.route.isEmpty()) return@setItemClick

                val msgTypeText = presenter.getMsgTypeText()
                val title = bean.title

                EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城消息中心消息列表").action("点击消息")
                        .actionParam("type", msgTypeText).actionParam("title", title).isOutpoint("1").build())
                EventStatisticsUtil.onEvent("clickMsgOnMallMessageList", "type", msgTypeText, "title", title)

                RouteProxy.goActivity(mActivity, bean.route)
            }
        }

        // The initial load is made as a refresh, not as load more.
        presenter.getData(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the list's adapter once the screen is destroyed; the ?. skips this when rvList is
        // null.
        rvList?.adapter = null
    }
    override fun showEmptyView() {
        // Both gestures are disabled so an empty page cannot be pulled to refresh or to load more.
        refreshLayout.setEnableMode(false, false)
        vEmpty.visibility = View.VISIBLE
        rvList.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城消息中心消息列表").action("enter").build())
    }

    override fun onPause() {
        super.onPause()
        EventStatisticsUtil.onPageHit(UserTrackerModel.Builder("商城消息中心消息列表").action("out").build())

    }

    override fun initPresenter(): MallMessagesPresenter {
        return MallMessagesPresenter(this)
    }

    override fun onGettingMessages(contentList: List<TypeViewModel>) {
        adapter?.submitSource(contentList, 0)
    }

    override fun onCreateViewLayoutId(): Int {
        return R.layout.activity_mall_messages
    }

    override fun onGettingMessagesComplete(isLoadMore: Boolean) {
        // Ends only the spinner that matches the request type, passing true as the state in both
        // cases.
        if (isLoadMore){
            refreshLayout?.finishLoadMoreState(true)
        }else{
            refreshLayout?.finishRefreshState(true)
        }
    }


}
