/*
 * Shows the tracking progress of one package. initAllData reads an order id, a subproject id and a
 * payment type from the launching Intent, and getPackageProgress requests the progress from either
 * the pre-sale API or the regular mall order API. When a response arrives, initProgressView fills
 * a header with the carrier's name, waybill number, phone and icon, and places that header above a
 * list of progress entries. goActivity writes the three extras under the keys that initAllData
 * reads back. findViewByIds inflates the header that initListener and initProgressView both use,
 * so it has to run first. The loaded model is kept in orderProgressModel, and clicks are ignored
 * until it is set.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.models.mall.OrderProgressModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ProgressAdapter;
import com.cytevan.mall.network.MallOrderApi;
import com.cytevan.mall.network.PreSaleApi;
import com.cytevan.router.annotation.MJBRoute;

/**
 * Desction:包裹跟踪
 */
@MJBRoute("lorroro://order_progress")
public class OrderProgressActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    /**
     * These views all come from headView, not from the activity's own layout.
     */
    private ImageView ivOrderProgressWaybill;
    private TextView tvOrderProgressWaybillNumber;
    private TextView tvOrderProgressWaybillPhone;
    private TextView tvOrderProgressWaybillQuery;
    private RelativeLayout rlWaybill;
    /**
     * Inflated without a parent and added to the list as a header only after data has loaded.
     */
    private View headView;

    private ProgressAdapter adapter;
    /**
     * Set by initProgressView on the first non-null response; while it is null, onClick returns at
     * once.
     */
    private OrderProgressModel orderProgressModel;//数据实体类

    /**
     * paymentType -1 is the default initAllData uses when the "type" extra is absent, so a launch
     * without it sends no request. An empty order id also sends nothing.
     */
    private void getPackageProgress(String order_id, String subproject_id, int paymentType) {
        if(paymentType == -1)return;
        if (!XTextUtil.isEmpty(order_id)) {
            boolean isPre = false;
            // Only payment type 3 selects the pre-sale endpoint; any other value, for example 1,
            // uses MallOrderApi.getPackageProgress with the same two ids.
            if (paymentType == 3) {
                isPre = true;
            }
            RxRetrofit.Builder.newBuilder(mContext).build()
                    .load(isPre ? PreSaleApi.getPrePackageProgress(order_id, subproject_id)
                            : MallOrderApi.getPackageProgress(order_id, subproject_id))
                    .compose(RxHelper.applySchedule())
                    .subscribe(new RxSubscriber<OrderProgressModel>() {

                        @Override
                        public void onNext(OrderProgressModel progressModel) {
                            // A null model leaves the screen untouched: no header, no adapter and
                            // no stored model.
                            if (progressModel != null) {
                                initProgressView(progressModel);
                            }
                        }

                    });
        }
    }

    /**
     * procMethod is stored as "type" and becomes paymentType in initAllData, so passing 3 routes
     * the request to the pre-sale API.
     */
    public static void goActivity(Activity activity, String orderId,String subId, int procMethod) {
        BaseActivity.startGoActivity(activity, new Intent(activity, OrderProgressActivity.class)
                .putExtra("orderId", orderId).putExtra("id", subId).putExtra("type", procMethod));
    }

    /**
     * 初始化物流进度View
     */
    private void initProgressView(OrderProgressModel bean) {
        // Kept so that the query and phone handlers in onClick can read the waybill later.
        this.orderProgressModel = bean;
        getSupportActionBar().setTitle(bean.getTitle());
        if (bean.waybill != null) {
            tvOrderProgressWaybillNumber.setText(bean.getWaybill().getCompany_name() + "运单号  " + bean.getWaybill().getWaybill_number());
            // Appending an empty string turns the phone into text, so a null phone shows as the
            // word null.
            tvOrderProgressWaybillPhone.setText(bean.getWaybill().getPhone() + "");
            // The icon is loaded only for a non-empty URL; otherwise the ImageView keeps whatever
            // the inflated layout gave it.
            if(!XTextUtil.isEmpty(bean.waybill.getIcon().getM().getUrl())) {
                XImageLoader.get().load(ivOrderProgressWaybill, bean.waybill.getIcon().getM().getUrl());
            }
            // The query link is hidden when there is no query URL, so the query branch of onClick
            // can only be reached when a URL exists.
            if (XTextUtil.isEmpty(bean.waybill.getQuery_url()))
                tvOrderProgressWaybillQuery.setVisibility(View.GONE);
            else
                tvOrderProgressWaybillQuery.setVisibility(View.VISIBLE);
            rlWaybill.setVisibility(View.VISIBLE);
        } else {
            // Without a waybill the whole carrier block is hidden, and only the title and the
            // progress list remain.
            rlWaybill.setVisibility(View.GONE);
        }
        getSupportActionBar().setTitle(bean.getTitle());
        // The adapter is built from the model's progress list on every call.
        adapter = new ProgressAdapter(mContext, bean.getProgress());
        // The header sits above the progress entries in the same list.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
    }

    @Override
    public void findViewByIds() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.order_progress_headview, null);
        ivOrderProgressWaybill = (ImageView) headView.findViewById(R.id.iv_order_progress_waybill);
        tvOrderProgressWaybillNumber = (TextView) headView.findViewById(R.id.tv_order_progress_waybill_number);
        tvOrderProgressWaybillPhone = (TextView) headView.findViewById(R.id.tv_order_progress_waybill_phone);
        tvOrderProgressWaybillQuery = (TextView) headView.findViewById(R.id.tv_order_progress_waybill_query);
        rlWaybill = (RelativeLayout) headView.findViewById(R.id.rl_waybill);
    }

    @Override
    public void initAllData() {
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        // These keys must match the ones goActivity writes.
        String subOrderId = getIntent().getStringExtra("orderId");
        String subprojectId = getIntent().getStringExtra("id");
        int paymentType = getIntent().getIntExtra("type", -1);
        getPackageProgress(subOrderId, subprojectId, paymentType);
    }

    @Override
    public void initListener() {
        // Both listeners go on header views, which exist only after findViewByIds.
        tvOrderProgressWaybillQuery.setOnClickListener(this);
        tvOrderProgressWaybillPhone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Before any data has loaded, taps on the header do nothing.
        if (orderProgressModel == null) return;
        if (viewId == R.id.tv_order_progress_waybill_query) {
            WebActivity.goActivity(mActivity, "查询物流", orderProgressModel.getWaybill().getQuery_url(), false);

        } else if (viewId == R.id.tv_order_progress_waybill_phone) {
            // The statistics event fires only for a non-empty phone and records the company name;
            // the dialog below opens either way.
            if (!XTextUtil.isEmpty(orderProgressModel.getWaybill().getPhone())) {
                EventStatisticsUtil.onEvent("clickPhoneOnWaybillDetail", "company", orderProgressModel.getWaybill().getCompany_name());
            }
            // The dialog's title is the company name plus a label and its message is the phone.
            // The confirm button dials the number, and the cancel button has no callback.
            XAlertDialogUtil.myAlertDialog(mActivity, orderProgressModel.getWaybill().getCompany_name() + "客服热线", orderProgressModel.getWaybill().getPhone() + "", "拨打电话",
                    new XAlertDialogUtil.Callback() {
                        @Override
                        public void getCallback() {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call. Hyphens are stripped first, so "010-1234" becomes
                            // "tel:0101234".
                            startActivity(new Intent("android.intent.action.DIAL",
                                    Uri.parse("tel:" + orderProgressModel.getWaybill().getPhone().replaceAll("-", ""))));    //去掉号码中的-
                        }
                    }, "取消", null);
        }
    }
}
