/*
 * Shows a pull-to-refresh list of orders that OrderListPresenter loads and pages, under a header
 * holding a popular-goods entry and an optional guide box, with a scrolling notice bar above. The
 * adapter is built on the presenter's data, and the presenter calls back through the view protocol
 * to redraw the list, toggle the empty state, end a refresh or open a comment dialog. Taps on
 * order actions go through OrderActionHelper, while receipt confirmation opens a
 * FinishShippingDialog whose presenter is given this activity as its listener. Most completed
 * actions reload the list from the top. While there is data, a one-second Timer posts to the main
 * thread so the adapter can redraw through notifyData, and onDestroy stops it.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.content.enums.OrderAction;
import com.cytevan.core.business_center.domain.bean.GuideBoxBean;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.widgets.StatusLayout;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.order_package.OrderListAdapter;
import com.cytevan.mall.factory.OrderActionHelper;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.mall.model.OrderModel;
import com.cytevan.mall.model.OrderSummaryModel;
import com.cytevan.mall.presenter.FinishShippingBean;
import com.cytevan.mall.presenter.FinishShippingDialogPresenter;
import com.cytevan.mall.presenter.OrderListPresenter;
import com.cytevan.mall.presenter.OrderListProtocol;
import com.cytevan.mall.util.PopularGoodsEntryHelper;
import com.cytevan.mall.view.dialog.FinishShippingDialog;
import com.cytevan.mall.view.dialog.ToCommentBean;
import com.cytevan.mall.view.dialog.ToCommentDialog;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * The same activity serves both routes, and each one is caught by a static intercept below that
 * starts it with its own orderType.
 */
@MJBRoute({"lorroro://unreceived_order_list", "lorroro://to_comment_order_list"})
public class OrderListActivity extends NewBaseMvpActivity<OrderListPresenter> implements OrderListProtocol.View, IXListViewListener, OrderActionHelper.OnOrderActionListener,
        FinishShippingDialogPresenter.FinishShippingListener {
    @BindView(R.id.rv)
    public PullToRefreshRecyclerView listView;
    @BindView(R.id.rl_root)
    public RelativeLayout rootView;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.ll_notice)
    public LinearLayout llNotice;

    private OrderListAdapter adapter;
    private StatusLayout emptyLayout;

    PopularGoodsEntryHelper popularGoodsEntryHelper;
    OrderActionHelper orderActionHelper;

    // Set to the last order whose action was tapped, and used to build the bean for the action
    // helper.
    private OrderSummaryModel orderModel;
    // Holds only the most recently scheduled task, which onDestroy cancels.
    private TimerTask currentTask;

    private String pageParam = "全部订单";
    private Handler handler = new Handler();
    // Each timer tick checks this flag, and onDestroy clears it so that ticks stop posting.
    private boolean needUpdateTime = false;
    private Timer timer = null;
    // Runs on the main thread through handler, because the Timer thread must not touch the
    // adapter.
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if(adapter != null){
                adapter.notifyData();
            }
        }
    };

    // Holds this activity so the anonymous adapter listener, where this means the listener, can
    // pass the activity to FinishShippingDialogPresenter.
    private FinishShippingDialogPresenter.FinishShippingListener finishShippingListener;//确认收货dialog的listener

    public static void goActivity(Activity activity, int orderType) {
        BaseActivity.startGoActivity(activity, new Intent(activity, OrderListActivity.class).putExtra("orderType", orderType));
    }

    public static void goActivity(Activity activity) {
        // With no type given, the activity is opened with orderType 148 and clears any activities
        // stacked above an existing instance.
        BaseActivity.startGoActivity(activity, new Intent(activity, OrderListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("orderType", 148));
    }

    @MJBRouteIntercept("lorroro://unreceived_order_list")
    public static boolean interceptRoute(Activity activity, Intent intent) {
        OrderListActivity.goActivity(activity, 146);
        return true;
    }

    @MJBRouteIntercept("lorroro://to_comment_order_list")
    public static boolean interceptToCommentRoute(Activity activity, Intent intent) {
        OrderListActivity.goActivity(activity, 147);
        return true;
    }

    @Override
    protected OrderListPresenter initPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        // Set first so the adapter callbacks installed later can hand it to the dialog presenter.
        finishShippingListener = this;
        listView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        listView.setOnXListViewListener(this);
        // The header is inflated with a null parent, which drops its XML layout params, so they
        // are set explicitly before the header is added.
        View view = getLayoutInflater().inflate(R.layout.layout_order_list_header_view, null);
        View popularGoodsEntryView = view.findViewById(R.id.clPopularGoods);
        // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll without
        // focus.
        tvNotice.setSelected(true);

        getSupportActionBar().setTitle(getPresenter().getPageParam());

        popularGoodsEntryHelper = new PopularGoodsEntryHelper(popularGoodsEntryView, mContext, new UserTrackerModel.Builder(
                "订单列表").pageParam(pageParam).action("点击常购清单").isOutpoint("1").build());

        // Clears the point indicator for the unpaid-order message type on entry.
        MessageFactory.getInstance().setPointViewShow(MessageType.unpaidOrder, false);

        GuideBoxView guideBoxView = (GuideBoxView) view.findViewById(R.id.vGuideBox);
        // A null bean from the use case means there is no guide box for this page, so the view is
        // hidden.
        GuideBoxBean guideBoxBean = GuideBoxUseCase.Factory.get().getGuideBox("orderList");
        if(guideBoxBean == null){
            guideBoxView.setVisibility(View.GONE);
        }else{
            guideBoxView.setVisibility(View.VISIBLE);
            guideBoxView.setData(guideBoxBean);
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(view);
        // The adapter is built on the presenter's data, and later changes reach the screen through
        // the notifyDataSetChanged calls in updateListView and notifyAdapter.
        adapter = new OrderListAdapter(mContext, getPresenter().getData());
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);

        EventStatisticsUtil.onUMEvent("enterMyOrderListPage");
        // Starts the first page load, the notice ad request and the popular-goods fetch.
        getPresenter().loadOrderList(Update.Top);
        getPresenter().loadNoticeAd();
        popularGoodsEntryHelper.getGoodsEntry();

        setListener();
        // The page starts with the empty view shown and pulling disabled until hideEmptyView is
        // called.
        setEmptyView(true);
    }

    private void setListener() {
        orderActionHelper = new OrderActionHelper(mContext, this, 1);
        listView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        listView.setOnXListViewListener(this);

        adapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void handleOrderAction(OrderSummaryModel model, ActionModel actionModel) {
                // Taps that carry no order or no action are ignored.
                if (model == null || actionModel == null) {
                    return;
                }

                orderModel = model;
                // The helper works on its own bean, and final_payment_order_id is filled with the
                // same order id.
                OrderActionHelper.OrderBean orderBean = new OrderActionHelper.OrderBean();
                orderBean.id = orderModel.getOrder_id();
                orderBean.pay_price = orderModel.getPay_price();
                orderBean.status_text = orderModel.getStatus_text();
                orderBean.order_sn = orderModel.getOrder_sn();
                orderBean.final_payment_order_id = orderModel.getOrder_id();
                orderBean.time_out = orderModel.getTime_out();
                orderActionHelper.setOrderModel(orderBean);
                // The action string is mapped to an OrderAction before the helper dispatches it.
                orderActionHelper.handleOrderAction(mContext, OrderAction.getOrderAction(actionModel.getAction()), findViewById(R.id.rl_root));
            }

            @Override
            public void recycleOrder(int position, ActionModel actionModel, String type, String status) {
                // Ignored when no action is given; otherwise the presenter handles the recycle
                // using the row position.
                if (actionModel == null) {
                    return;
                }

                getPresenter().recycleOrder(position, actionModel.getAction(), type, status);
            }

            @Override
            public void refresh() {
                getPresenter().loadOrderList(Update.Top);
            }

            @Override
            public void toFinishShipping(FinishShippingBean finishShippingBean) {
                // The click is tracked only when a current package exists, but the dialog opens
                // either way.
                if(finishShippingBean.getCurrentPackage() != null) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单列表").pageParam(pageParam)
                            .action("点击确认收货").actionParam("package_id", finishShippingBean.getCurrentPackage().getId()).build());
                }
                new FinishShippingDialog(mActivity, finishShippingBean, new FinishShippingDialogPresenter(finishShippingListener)).show();
            }

            @Override
            public void postCommentEvent(String packageId) {
                //评价晒单
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单列表").pageParam(pageParam)
                        .action("点击评价晒单").actionParam("package_id", packageId).isOutpoint("1").build());
            }

            @Override
            public void toOrderDetail(String orderId) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单列表").pageParam(pageParam)
                        .action("点击订单").isOutpoint("1").build());
                RouteProxy.goActivity(mActivity, orderId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单列表").pageParam(pageParam)
                .action("enter").build());
        // The timer and the list are refreshed on every resume, including the first one after
        // initView.
        startUpdateTimer();
        getPresenter().refreshOrderList();
    }

    @Override
    protected void onPause() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单列表").pageParam(pageParam)
                .action("out").build());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scheduled tick and the Timer thread so that neither outlives the activity.
        if (currentTask != null) {
            currentTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            // Clearing the flag and nulling handler makes a tick that is already running skip its
            // post, because the task copies handler into a local before using it.
            needUpdateTime = false;
            handler.removeCallbacks(updateTimeRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Assumes initView has run, since setListener is where the helper is created.
        orderActionHelper.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Pulling up requests the next page, while pulling down at onRefresh reloads from the top.
        getPresenter().loadOrderList(Update.Bottom);
    }

    @Override
    public void onRefresh() {
        getPresenter().loadOrderList(Update.Top);
    }

    @Override
    public void onRefreshComplete() {
        // Ends the refresh or load-more indicator on the list.
        listView.onRefreshComplete();
    }

    @Override
    public void showToCommentDialog(@NotNull ToCommentBean toCommentBean) {
        ToCommentDialog toCommentDialog = new ToCommentDialog(mActivity, toCommentBean);
        toCommentDialog.show();
        // Reloads from the top once the comment dialog is dismissed, whatever the outcome.
        toCommentDialog.setOnDismissListener(dialog -> {
            getPresenter().loadOrderList(Update.Top);
        });
    }

    @Override
    public void updateListView(int update, boolean loadMoreEnable) {
        // Refresh stays enabled, and load-more follows loadMoreEnable on every call, whatever the
        // update value.
        listView.setPullRefreshLoadEnable(true, loadMoreEnable, PullToRefreshBase.Mode.BOTH);
        // Only an update value of 1 redraws the list and restarts the timer; other values only
        // adjust load-more.
        if (update == 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            startUpdateTimer();
        }
    }

    @Override
    public void showNoticeAdView(MallAdItemModel model) {
        // A null model hides the notice bar; otherwise its title is shown and a tap opens the
        // model's app route.
        if (model != null) {
            llNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(model.getTitle());
            tvNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteProxy.goActivity(mActivity, model.getApp_route());
                }
            });
        } else {
            llNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAdapter() {
        if (adapter != null) {
            // Unlike updateListView, this clears the adapter's title holder before the full redraw
            // and leaves the timer alone.
            adapter.cleanTitleViewHolder();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView() {
        setEmptyView(true);
    }

    @Override
    public void updatePopularGoodsEntry() {
        // Refetches the popular-goods header entry, and is skipped if initView has not built the
        // helper yet.
        if (popularGoodsEntryHelper != null){
            popularGoodsEntryHelper.getGoodsEntry();
        }
    }

    @Override
    public void hideEmptyView() {
        setEmptyView(false);
    }

    private void startUpdateTimer() {
        // Empty data starts nothing, so a page with no orders never ticks.
        if(getPresenter().getData().isEmpty()){
            return;
        }

        needUpdateTime = true;
        // One Timer is reused, and each call schedules an additional task on it.
        if(timer == null){
            timer = new Timer();
        }

        currentTask = new TimerTask() {
            @Override
            public void run() {
                if(needUpdateTime){
                    Handler h = handler;
                    if(h != null) {
                        h.post(updateTimeRunnable);
                    }
                }
            }
        };
        // The first tick comes after 1000 ms, then one every 1000 ms until the task is cancelled.
        timer.schedule(currentTask, 1000, 1000);
    }

    private void setEmptyView(boolean isShow) {
        if (isShow) {
            // The status layout is built lazily and centred over the root layout, at full width
            // and wrapped height.
            if (emptyLayout == null) {
                emptyLayout = new StatusLayout(mContext);
                emptyLayout.setImageResource(R.drawable.ic_empty_orders);
                emptyLayout.setTvStatusTip(R.string.no_orders);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootView.addView(emptyLayout, layoutParams);
            }
            emptyLayout.setVisibility(View.VISIBLE);
            // Pulling is disabled while the list is empty, so hiding the empty view must re-enable
            // both refresh and load-more.
            listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
        } else {
            if (emptyLayout != null) {
                rootView.removeView(emptyLayout);
                // recreated and re-added the next time the empty view is shown
                emptyLayout = null;
            }
            listView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void recycleOrderComplete() {

    }

    @Override
    public void cancelOrderComplete(OrderModel orderSummaryModel) {
        // This callback and the cancel and finish callbacks below it reload the list from the top.
        getPresenter().loadOrderList(Update.Top);
    }

    @Override
    public void watchReceipt() {

    }

    @Override
    public void toComment(String comment) {

    }

    @Override
    public void cancelFinalPayment() {
        getPresenter().loadOrderList(Update.Top);
    }

    @Override
    public void cancelPreSaleOrder() {
        getPresenter().loadOrderList(Update.Top);
    }

    @Override
    public void onPayComplete(PayType payType) {
        // A completed payment closes the list instead of reloading it.
        finish();
    }

    @Override
    public void onFinishShippingSuccess() {
        getPresenter().loadOrderList(Update.Top);
    }

    @Override
    public void onFinishShippingAction() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 112 with RESULT_OK reloads the list, and every result, including that one,
        // is also passed to the action helper.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            getPresenter().loadOrderList(Update.Top);
        }
        if (orderActionHelper != null) {
            orderActionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
