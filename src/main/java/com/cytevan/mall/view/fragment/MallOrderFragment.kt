/*
 * Shows the user's mall orders in a pull-to-refresh list, with a header (frequently-bought entry
 * and an optional guide box), a scrolling notice banner and an empty-state layout.
 * OrderListPresenter loads the data and owns the list the adapter displays, then calls back
 * through OrderListProtocol.View to refresh the adapter, toggle the empty view and open dialogs.
 * Taps on list items go through OrderActionHelper or open a confirm-receipt dialog whose result
 * returns through FinishShippingListener, and most completed actions reload the list from the top.
 * A Timer ticks every second and posts to a Handler so the adapter can refresh time-dependent
 * text, until onDestroy cancels both.
 */
package com.cytevan.mall.view.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorroro.im.uikit.common.component.video.util.LogUtil
import com.cytevan.core.business_center.content.enums.MessageType
import com.cytevan.core.business_center.content.enums.OrderAction
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase
import com.cytevan.core.business_center.factorys.MessageFactory
import com.cytevan.core.business_center.models.mall.ActionModel
import com.cytevan.core.business_center.mvp.NewBaseMvpFragment
import com.cytevan.core.business_center.route.RouteProxy
import com.cytevan.core.business_center.utils.EventStatisticsUtil
import com.cytevan.core.business_center.utils.pay.PayType
import com.cytevan.core.business_center.widgets.GuideBoxView
import com.cytevan.core.support.enums.Update
import com.cytevan.core.support.widgets.StatusLayout
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener
import com.cytevan.mall.R
import com.cytevan.mall.adapter.order_package.OrderListAdapter
import com.cytevan.mall.factory.OrderActionHelper
import com.cytevan.mall.model.MallAdItemModel
import com.cytevan.mall.model.OrderModel
import com.cytevan.mall.model.OrderSummaryModel
import com.cytevan.mall.presenter.FinishShippingBean
import com.cytevan.mall.presenter.FinishShippingDialogPresenter
import com.cytevan.mall.presenter.OrderListPresenter
import com.cytevan.mall.presenter.OrderListProtocol
import com.cytevan.mall.util.PopularGoodsEntryHelper
import com.cytevan.mall.view.dialog.FinishShippingDialog
import com.cytevan.mall.view.dialog.ToCommentBean
import com.cytevan.mall.view.dialog.ToCommentDialog
import com.cytevan.third_library.event_statistics.models.UserTrackerModel

import java.util.Timer
import java.util.TimerTask

class MallOrderFragment : NewBaseMvpFragment<OrderListPresenter>(), OrderListProtocol.View, IXListViewListener, OrderActionHelper.OnOrderActionListener, FinishShippingDialogPresenter.FinishShippingListener {
    var listView: PullToRefreshRecyclerView? = null
    var llNotice: LinearLayout? = null
    var tvNotice: TextView? = null
    var rootView: RelativeLayout? = null //用于添加订单数据为空时展示的view
    var orderActionHelper: OrderActionHelper? = null
    var popularGoodsEntryHelper: PopularGoodsEntryHelper? = null
    private var adapter: OrderListAdapter? = null
    private var statusLayout: StatusLayout? = null
    /**
     * Set to the order whose action button was last tapped, just before its fields are copied into
     * an OrderActionHelper.OrderBean.
     */
    private var currentOrder: OrderSummaryModel? = null
    /**
     * Gate read by each timer tick; set true in startUpdateTimer and cleared only in onDestroy.
     */
    private var needUpdateTime = false
    private var timer: Timer? = null
    /**
     * Replaced on every startUpdateTimer call while the Timer itself is reused, so at most one
     * refresh task is meant to be scheduled at a time.
     */
    private var timerTask: TimerTask? = null
    /**确认收货弹窗的监听器*/
    private var finishShippingListener: FinishShippingDialogPresenter.FinishShippingListener? = null
    /**
     * Page parameter sent with every tracking event raised by this fragment.
     */
    private val allOrdersName = "全部订单"

    override fun onCreateViewLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.mall_order_list_frag
    }

    /**
     * Steps run in this order because the adapter needs the presenter's list and setListener
     * dereferences the adapter; the final updateEmptyView(true) shows the empty state and disables
     * pulling until the presenter calls hideEmptyView.
     */
    override fun initView(contentView: View) {
        llNotice = contentView.findViewById<LinearLayout>(R.id.ll_notice)
        tvNotice = contentView.findViewById<TextView>(R.id.tv_notice)
        rootView = contentView.findViewById<RelativeLayout>(R.id.rl_root)
        listView = contentView.findViewById<PullToRefreshRecyclerView>(R.id.rv)
        finishShippingListener = this
        listView!!.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH)
        listView!!.setOnXListViewListener(this)

        // Inflated with a null parent, so the inflated root gets no layout params; they are set
        // explicitly before the header is added.
        val headView = layoutInflater.inflate(R.layout.layout_order_list_header_view, null)
        // 常购清单入口
        val clPopularGoodsEntry = headView.findViewById<View>(R.id.clPopularGoods)
        //跑马灯效果协助TextView   实现跑马灯
        tvNotice!!.isSelected = true
        popularGoodsEntryHelper = PopularGoodsEntryHelper(
                clPopularGoodsEntry,
                context,
                UserTrackerModel.Builder("订单列表").pageParam(allOrdersName).action("点击常购清单").isOutpoint("1").build()
        )

        // Runs on every view creation, so opening this list always sets the unpaid-order indicator
        // to not shown.
        MessageFactory.getInstance().setPointViewShow(MessageType.unpaidOrder, false)

        val orderListGuideBoxView = headView.findViewById<GuideBoxView>(R.id.vGuideBox)
        // A null result for the "orderList" key hides the header's guide box; otherwise the box is
        // shown with that data.
        val orderListGuideBox = GuideBoxUseCase.Factory.get().getGuideBox("orderList")
        if (orderListGuideBox == null) {
            orderListGuideBoxView.visibility = View.GONE
        } else {
            orderListGuideBoxView.visibility = View.VISIBLE
            orderListGuideBoxView.setData(orderListGuideBox)
        }

        headView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listView!!.addHeaderView(headView)

        // The adapter gets the presenter's own list, and later updates only call
        // notifyDataSetChanged, so the screen changes only when this same list is modified.
        val list = presenter.getData()

        adapter = OrderListAdapter(context, list)///  显示订单数据

        listView!!.setLayoutManager(LinearLayoutManager(context))
        listView!!.setAdapter(adapter)

        EventStatisticsUtil.onUMEvent("enterMyOrderListPage")

        // Update.Top reloads from the first page; onLoadMore uses Update.Bottom to append the next
        // page.
        presenter.loadOrderList(Update.Top) //加载订单列表数据
        presenter.loadNoticeAd()  //加载公告广告
        popularGoodsEntryHelper!!.getGoodsEntry()
        setListener()
        updateEmptyView(true)
    }

    override fun initPresenter(): OrderListPresenter {
        return OrderListPresenter(this)
    }

    private fun setListener() {
        // Created here rather than in initView's body so it exists before any item click can reach
        // handleOrderAction.
        orderActionHelper = OrderActionHelper(context, this, 1)

        listView!!.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH)

        listView!!.setOnXListViewListener(this)

        adapter!!.setOnItemClickListener(object : OrderListAdapter.OnItemClickListener {
            // Both id and final_payment_order_id receive order_id; the root view passed as anchor
            // is null if the fragment's view is already gone.
            override fun handleOrderAction(orderSummaryModel: OrderSummaryModel, actionModel: ActionModel) {
                currentOrder = orderSummaryModel
                val orderBean = OrderActionHelper.OrderBean()
                orderBean.id = currentOrder!!.order_id
                orderBean.pay_price = currentOrder!!.pay_price
                orderBean.status_text = currentOrder!!.status_text
                orderBean.order_sn = currentOrder!!.order_sn
                orderBean.final_payment_order_id = currentOrder!!.order_id
                orderBean.time_out = currentOrder!!.time_out
                orderActionHelper!!.setOrderModel(orderBean)
                orderActionHelper!!.handleOrderAction(context, OrderAction.getOrderAction(actionModel.action), view?.findViewById<View>(R.id.rl_root))
            }

            override fun toOrderDetail(appRoute: String) {  //跳转订单详情页
                EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("订单列表").pageParam(allOrdersName).action("点击订单").isOutpoint("1").build()
                )
                RouteProxy.goActivity(mActivity, appRoute)
            }

            // The tracking event is sent only when a package is present, but the dialog opens in
            // every case.
            override fun toFinishShipping(bean: FinishShippingBean) {
                //显示确认收货弹窗
                if (bean.currentPackage != null) {
                    EventStatisticsUtil.onPageHit(
                            UserTrackerModel.Builder("订单列表")
                                    .pageParam(allOrdersName)
                                    .action("点击确认收货")
                                    .actionParam("package_id", bean.currentPackage!!.id)
                                    .build()
                    )
                }
                // finishShippingListener is this fragment, so a successful confirmation ends in
                // onFinishShippingSuccess and reloads the list.
                FinishShippingDialog(mActivity!!, bean, FinishShippingDialogPresenter(finishShippingListener!!)).show()
            }

            override fun refresh() {  //刷新列表
                presenter.loadOrderList(Update.Top)
            }

            // The list position is passed along so the presenter can act on that row.
            override fun recycleOrder(position: Int, actionModel: ActionModel, orderId: String, orderSn: String) {
                presenter.recycleOrder(position, actionModel.action, orderId, orderSn)
            }

            override fun postCommentEvent(packageId: String) {
                EventStatisticsUtil.onPageHit(
                        UserTrackerModel.Builder("订单列表").pageParam(allOrdersName).action("点击评价晒单").actionParam("package_id", packageId).isOutpoint("1").build()
                )
            }
        })
    }

    //取消订单  更新列表
    override fun cancelOrderComplete(model: OrderModel?) {
        // The returned model is not used; the whole list is simply reloaded from the top.
        presenter.loadOrderList(Update.Top)
    }

    //取消尾款 更新列表
    override fun cancelFinalPayment() {
        presenter.loadOrderList(Update.Top)
    }

    //取消预售订单 更新列表
    override fun cancelPreSaleOrder() {
        presenter.loadOrderList(Update.Top)
    }

    override fun recycleOrderComplete() {}

    override fun toComment(packageId: String?) {
    }

    override fun watchReceipt() {
    }

    /**
     * Finishes the whole host activity, whatever the pay type.
     */
    override fun onPayComplete(payType: PayType?) {
        activity?.finish()
    }

    override fun notifyAdapter() {
        if (adapter != null) {
            // Title view holders are cleared before the full rebind.
            adapter!!.cleanTitleViewHolder()
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun showToCommentDialog(data: ToCommentBean) {
        val toCommentDialog = ToCommentDialog(mActivity!!, data)
        toCommentDialog.show()
        // The dismiss listener is attached after show but still runs on any dismissal, so the list
        // reloads whether or not a comment was posted.
        toCommentDialog.setOnDismissListener(DialogInterface.OnDismissListener { presenter.loadOrderList(Update.Top) })
    }

    /**
     * Only result 1 rebinds the adapter and restarts the timer; any other value just updates
     * whether load-more is allowed.
     */
    override fun updateListView(result: Int, enableLoadMore: Boolean) { //数据更新
        listView!!.setPullRefreshLoadEnable(true, enableLoadMore, PullToRefreshBase.Mode.BOTH)
        if (result == 1) {
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
            // Safe to call repeatedly because startUpdateTimer cancels the previous task first.
            startUpdateTimer()
        }
    }

    override fun updatePopularGoodsEntry() {
        if (popularGoodsEntryHelper != null) {
            popularGoodsEntryHelper!!.getGoodsEntry()
        }
    }

    override fun onRefresh() {
        presenter.loadOrderList(Update.Top)
    }

    override fun onLoadMore() {
        presenter.loadOrderList(Update.Bottom)
    }

    override fun onRefreshComplete() {
        listView!!.onRefreshComplete()
    }

    override fun showEmptyView() {  //显示空白
        updateEmptyView(true)
    }

    override fun hideEmptyView() {
        updateEmptyView(false)
    }

    /**
     * The StatusLayout is built and added to rootView, centred, only on the first show; later
     * calls just toggle its visibility. Showing disables both pull directions, and hiding
     * re-enables both, regardless of the enableLoadMore last passed to updateListView.
     */
    private fun updateEmptyView(show: Boolean) {
        if (show) {
            if (statusLayout == null) { //初始化默认显示空白
                statusLayout = StatusLayout(context)
                statusLayout!!.setImageResource(R.drawable.ic_empty_orders)
                statusLayout!!.setTvStatusTip(R.string.no_orders)
                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                rootView!!.addView(statusLayout, layoutParams)
            }
            statusLayout!!.visibility = View.VISIBLE
            listView!!.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED)
        } else {
            if (statusLayout != null) {
                statusLayout!!.visibility = View.GONE
            }
            listView!!.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 112 with RESULT_OK triggers a reload here, while every result is also
        // forwarded to the action helper, so both may react to the same result.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            presenter.loadOrderList(Update.Top)
        }
        if (orderActionHelper != null) {
            orderActionHelper!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Nullable so onDestroy can drop it; timer ticks check it before posting.
     */
    private var handler: Handler? = Handler()

    /**
     * Runs on the handler's thread, never on the Timer thread, so the adapter is touched only
     * there.
     */
    private val refreshTimeRunnable = object : Runnable {
        override fun run() {
            if (adapter != null) {
                adapter!!.notifyData()
            }
        }

    }

    /**
     * The "enter" event pairs with the "out" event sent in onPause; the timer is restarted and the
     * presenter asked to refresh on every resume.
     */
    override fun onResume() {
        super.onResume()

        //运营数据 订单列表
        EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("订单列表").pageParam(allOrdersName).action("enter").build()
        )

        startUpdateTimer()

        presenter.refreshOrderList()

    }

    override fun onFinishShippingSuccess() {
        presenter.loadOrderList(Update.Top)
    }

    override fun onFinishShippingAction() {

    }

    /**
     * Returns early when the presenter has no orders, leaving needUpdateTime and any running task
     * unchanged. With a delay and a period of 1000 ms, the first tick comes after one second and
     * then once per second.
     */
    private fun startUpdateTimer() {
        if (presenter.data.isEmpty()) return
        needUpdateTime = true
        if (timer == null) {
            timer = Timer()
        }
        // 先取消旧任务，避免重复计时
        timerTask?.cancel()
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the Timer's background thread, hence the post to the
                // handler instead of calling the adapter directly.
                if (needUpdateTime && handler != null) {
                    handler?.post(refreshTimeRunnable)
                }
            }
        }

        // java.util.Timer.schedule throws IllegalStateException once the Timer has been cancelled,
        // as onDestroy does; the exception is caught and only logged.
        try {
            timer?.schedule(timerTask, 1000, 1000)
        } catch (e: Exception) {
            LogUtil.e(e.message)
        }

    }

    /**
     * Cancels the task and timer, clears the gate and all pending handler messages, then nulls the
     * handler so a tick already in flight posts nothing.
     */
    override fun onDestroy() { //销毁停止计时器
        super.onDestroy()
        timerTask?.cancel()
        timer?.cancel()
        if (handler != null) {
            needUpdateTime = false
            handler?.removeCallbacks(refreshTimeRunnable)
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
        orderActionHelper!!.onDestroy()
    }

    /**
     * A null ad hides the banner; otherwise its title is shown and a tap routes to its app_route.
     */
    override fun showNoticeAdView(c: MallAdItemModel?) {
        if (c != null) {
            llNotice!!.visibility = View.VISIBLE
            tvNotice!!.text = c.title
            tvNotice!!.setOnClickListener {
                RouteProxy.goActivity(mActivity, c.app_route)
            }
        } else {
            llNotice!!.visibility = View.GONE
        }
    }

    override fun onPause() {
        //运营数据 订单列表
        EventStatisticsUtil.onPageHit(
                UserTrackerModel.Builder("订单列表").pageParam(allOrdersName).action("out").build()
        )
        super.onPause()
    }

    companion object {

        /**
         * Stores orderType in the fragment's arguments under the key "orderType".
         */
        fun newInstance(orderType: Int): MallOrderFragment {
            val bundle = Bundle()
            bundle.putInt("orderType", orderType)
            val fragment = MallOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
