/*
 * Shows the user's collected goods in a two-column grid through CollectedGoodsPresenter.
 * Pull-to-refresh and load-more both call getData, which differ only in the load-more flag, and
 * the presenter answers with onGettingGoodsComplete to end the matching indicator. It also calls
 * updateListView to resubmit its list or showEmptyView. Tapping an item logs a tracker hit and
 * routes to it; a long press asks for confirmation before the presenter removes it.
 */
package com.cytevan.mall.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevan.core.business_center.activity.base.BaseActivity
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.support.utils.XAlertDialogUtil
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout
import com.cytevan.mall.R
import com.cytevan.mall.presenter.CollectedGoodsPresenter
import com.cytevan.mall.presenter.CollectedGoodsProtocol
import com.cytevan.mall.view.adapter.CollectedGoodsAdapter
import com.cytevan.mall.view.adapter.CollectedGoodsBean
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

/**
 * The goods the user collected, two a row, 24 a page. Tapping one opens it; a long press offers
 * to remove it from the collection.
 */
class CollectedGoodsActivity : NewBaseMvpActivity<CollectedGoodsProtocol.Presenter>(), CollectedGoodsProtocol.View {

    companion object {
        /**
         * The same string serves as the action bar title and as the tracker page name.
         */
        private const val PAGE_NAME = "商品收藏"

        @JvmStatic
        fun goActivity(activity: Activity) {
            BaseActivity.startGoActivity(activity, Intent(activity, CollectedGoodsActivity::class.java))
        }
    }

    private var adapter: CollectedGoodsAdapter? = null
    private var refreshLayout: BaseRefreshLayout? = null
    private var rvList: RecyclerView? = null
    private var vEmpty: View? = null

    override fun onCreateViewLayoutId() = R.layout.activity_collected_goods

    override fun initPresenter(): CollectedGoodsProtocol.Presenter = CollectedGoodsPresenter(this)

    override fun initView() {
        supportActionBar?.title = PAGE_NAME
        refreshLayout = findViewById(R.id.refreshLayout)
        rvList = findViewById(R.id.rvList)
        vEmpty = findViewById(R.id.vEmpty)
        val goodsAdapter = CollectedGoodsAdapter(mActivity)
        adapter = goodsAdapter
        rvList?.layoutManager = GridLayoutManager(mActivity, 2)
        rvList?.adapter = goodsAdapter
        // Refresh passes false and load-more passes true; the presenter hands the same flag back
        // to onGettingGoodsComplete.
        refreshLayout?.setEnableRefreshAndLoadMore({ presenter.getData(false) }, { presenter.getData(true) })
        goodsAdapter.setItemClick { _, position, _, _ ->
            val bean = goodsAdapter.getItem(position) as? CollectedGoodsBean ?: return@setItemClick
            EventStatisticsUtil.onPageHit(UserTrackerModel.Builder(PAGE_NAME).action("点击商品")
                    .actionParam("goods_id", bean.goodsId).isOutpoint("1").build())
            RouteProxy.goActivity(mActivity, bean.appRoute)
        }
        goodsAdapter.setItemLongClick { _, position, _, _ ->
            val bean = goodsAdapter.getItem(position) as? CollectedGoodsBean ?: return@setItemLongClick false
            // Only the confirm button triggers removal. The goods id is passed with the adapter
            // position captured at the time of the long press.
            XAlertDialogUtil.myAlertDialog(mActivity, "", getString(R.string.collected_goods_cancel_confirm), "取消", null, "确定", XAlertDialogUtil.Callback {
                presenter.cancelCollected(bean.goodsId, position)
            })
            // Returning true reports the long press as handled.
            true
        }
        // The first load runs as a refresh, not a load-more.
        presenter.getData(false)
    }

    override fun onGettingGoodsComplete(isLoadMore: Boolean) {
        if (isLoadMore) refreshLayout?.finishLoadMoreState(true) else refreshLayout?.finishRefreshState(true)
    }

    override fun showEmptyView() {
        // Both pull actions are switched off here, and updateListView does not switch them back
        // on.
        refreshLayout?.setEnableMode(false, false)
        vEmpty?.visibility = View.VISIBLE
        rvList?.visibility = View.GONE
    }

    override fun updateListView() {
        // The whole list is resubmitted, and visibility follows the same list, so an empty result
        // shows the empty view.
        adapter?.submitSource(presenter.getGoodsList(), 0)
        val empty = presenter.getGoodsList().isEmpty()
        vEmpty?.visibility = if (empty) View.VISIBLE else View.GONE
        rvList?.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
