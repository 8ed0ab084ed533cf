/*
 * Lets the user pick a payment method for an order and starts the payment. initView reads the
 * launch extras, builds the pay helper, shows the price and a countdown, and fetches the available
 * methods. The response is pre-selected and sorted by handleData, then copied into the list the
 * adapter shares. The pay button reads the selected entry and goes through PaymentMethodHelper, or
 * through a confirm dialog for cash on delivery. The helper reports back through successPay and
 * failPay; failPay may fetch the methods again.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.core.business_center.content.intents.OrderCompleteIntent;
import com.cytevan.core.business_center.content.intents.SelectPaymentMethodIntent;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.mall.PaymentMethodModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.ClickUtils;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.SelectPaymentMethodAdapter;
import com.cytevan.mall.factory.PaymentMethodHelper;
import com.cytevan.mall.network.MallOrderApi;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

/**
 * @description 选择支付方式
 */
@MJBRoute("lorroro://select_payment")
public class SelectPaymentMethodActivity extends NewBaseActivity implements OnPayCallback {

    @BindView(R.id.rv_payment)
    RecyclerView rvPayment;
    TextView tvCountDown;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private SelectPaymentMethodAdapter adapter;
    /**
     * The adapter is built on this same list, so it is refilled in place rather than replaced;
     * otherwise the adapter would keep showing the old entries.
     */
    private ArrayList<PaymentMethodModel> data = new ArrayList<>();
    private SelectPaymentMethodIntent methodIntent;
    private CustomDigitalClockUtil countdownUtil;
    private PaymentMethodHelper paymentMethodHelper;

    /**
     * True when the intent key marks a final-payment order; it makes "cod" map to FinalPaymentCOD
     * instead of COD.
     */
    private boolean isFinalPreOrder;

    /*是否是从h5进来的支付*/
    private boolean fromWeb = false;

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("选择支付方式");
        fromWeb = getIntent().getBooleanExtra("selectPaymentFromWeb", false);
        methodIntent = getIntent().getParcelableExtra("selectPaymentMethod");
        // Without the parcelable extra nothing is set up: no helper, no adapter, no countdown and
        // no click handler.
        if (methodIntent == null) return;
        isFinalPreOrder = methodIntent.key.equals("final_payment_order_id");
        paymentMethodHelper = new PaymentMethodHelper(this, new PaymentMethodHelper.PayBean(methodIntent.key, methodIntent.value));
        paymentMethodHelper.setOnPayCallback(this);
        tvPayPrice.setText("￥" + XDecimalUtil.fractionDigits(methodIntent.price));
        adapter = new SelectPaymentMethodAdapter(mContext, data);
        rvPayment.setLayoutManager(new LinearLayoutManager(mContext));
        rvPayment.setAdapter(adapter);

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_payment_method_head, null);
        tvCountDown = (TextView) view.findViewById(R.id.tv_count_down);
        // The header is added before the fetch so it already heads the list when the results
        // arrive.
        adapter.addHeader(view);
        getPaymentMethods(methodIntent.key, methodIntent.value);

        if (countdownUtil == null) {
            countdownUtil = new CustomDigitalClockUtil();
        }
        // The end time comes from the intent's payTime; when it runs out, timeEnd closes the
        // screen.
        countdownUtil.setEndTime(methodIntent.payTime);
        countdownUtil.onStart();
        countdownUtil.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
            @Override
            public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                // Picks the coarsest non-zero unit: 1h 5m 3s uses the hour string, 0h 2m 9s uses
                // the minutes string, and 0h 0m 45s uses the seconds string.
                if (timeInfo.getTotalHourWithoutDay() != 0) {
                    tvCountDown.setText(XResourcesUtil.getString(R.string.order_count_down_time_hour, timeInfo.getTotalHourWithoutDay(), timeInfo.getMinute(), timeInfo.getSecond()));
                } else if (timeInfo.getMinute() != 0) {
                    tvCountDown.setText(XResourcesUtil.getString(R.string.order_count_down_time_minutes, timeInfo.getMinute(), timeInfo.getSecond()));
                } else {
                    tvCountDown.setText(XResourcesUtil.getString(R.string.order_count_down_time_second, timeInfo.getSecond()));
                }
            }

            @Override
            public void timeEnd() {
                countdownUtil.onDestroy();
                finish();
            }
        });

        ClickUtils.applyGlobalDebouncing(tvPay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayType payType = getPayType();
                PaymentMethodModel methodModel = getSelectedPaymentMethod();
                // If no entry is selected, the tap does nothing, and no tracking event is sent.
                if (methodModel == null) return;

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("支付页")
                        .action("点击确认支付").isOutpoint("1")
                        .build());

                // Cash on delivery must be confirmed in a dialog first and is sent with no method
                // parameter; every other type pays at once with the selected model's param.
                if (payType == PayType.COD || payType == PayType.FinalPaymentCOD) {
                    showConfirmDialog(payType);
                } else {
                    paymentMethodHelper.toPay(payType, methodModel.getParam());
                }
            }
        });
    }

    private void showConfirmDialog(final PayType payType) {
        XAlertDialogUtil.myAlertDialog(mContext, "", "确认货到付款吗", "取消", null, "确认", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                paymentMethodHelper.toPay(payType, null);
            }
        });
    }

    /**
     * 获取选择的支付类型
     **/
    private PayType getPayType() {
        // Stays empty when nothing is selected, so the lookup falls to NoSupport. If several
        // entries were selected, the last one in list order would win.
        String type = "";
        for (PaymentMethodModel model :
                data) {
            if (model.isSelected())
                type = model.getType();
        }
        return getPayType(type);
    }

    private PaymentMethodModel getSelectedPaymentMethod() {
        for (PaymentMethodModel model :
                data) {
            if (model.isSelected()) return model;
        }
        return null;
    }

    /**
     * Maps the server's type string to a PayType. Unknown strings, including the empty string,
     * give NoSupport.
     */
    private PayType getPayType(String type) {
        switch (type) {
            case "alipay":
                return PayType.Ali;
            case "wechatpay":
                return PayType.Wechat;
            case "unionpay":
                return PayType.Union;
            case "cod":
                return isFinalPreOrder ? PayType.FinalPaymentCOD : PayType.COD;
            case "alipay_hb":
                return PayType.AliHuaBei;
            case "alipay_hb_fq":
                return PayType.AliHuaBeiFenQqi;
            case "wallet":
                return PayType.Wallet;
            default:
                return PayType.NoSupport;
        }
    }

    /**
     * Shows a loading dialog until the request completes. A null useWallet is sent to the API as
     * "1".
     */
    private void getPaymentMethods(String key, String value) {
        showProgressDialogLoading();
        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext)
                .build().loadList(
                        MallOrderApi.getPaymentMethods(key, value, methodIntent.useWallet == null ? "1" : methodIntent.useWallet)
                ).compose(RxHelper.<List<PaymentMethodModel>>applySchedule()).subscribe(
                        new RxSubscriber<List<PaymentMethodModel>>() {

                            @Override
                            protected void onComplete() {
                                super.onComplete();
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNext(List<PaymentMethodModel> paymentMethodModels) {
                                // An empty or null result leaves the current list unchanged.
                                if (XUtil.isNotEmpty(paymentMethodModels)) {
                                    // Selection and sorting are done on the incoming list before
                                    // it is copied into data, so the adapter only ever sees the
                                    // prepared order.
                                    handleData(paymentMethodModels);
                                    data.clear();
                                    data.addAll(paymentMethodModels);
                                    adapter.notifyDataSetChanged();

                                    PayType payType = getPayType();
                                    // Pays automatically only when the intent's useWallet is
                                    // exactly "1" and the wallet ended up selected. A null
                                    // useWallet fails this test, even though "1" was sent to the
                                    // server.
                                    if (TextUtils.equals("1", methodIntent.useWallet) && payType == PayType.Wallet) {
                                        tvPay.callOnClick();
                                    }
                                }
                            }
                        });
        subscriptions.add(subscription);
    }

    /**
     * First clears every selection. It then selects the first available alipay, and any available
     * wallet takes over from it. For example, [alipay(available), wechatpay, wallet(available)]
     * ends with only the wallet selected.
     */
    private void handleData(List<PaymentMethodModel> paymentMethodModels) {

        PaymentMethodModel beforeEnablePayModel = null;
        for (PaymentMethodModel model :
                paymentMethodModels) {
            model.setSelected(false);
            if (model.getType().equals("alipay") && model.isAvailable() && beforeEnablePayModel == null) {
                model.setSelected(true);
                beforeEnablePayModel = model;
            }

            if (TextUtils.equals(model.getType(), "wallet") && model.isAvailable()) {
                if (beforeEnablePayModel != null) {
                    beforeEnablePayModel.setSelected(false);
                }
                model.setSelected(true);
                beforeEnablePayModel = model;
            }
        }

        // Collections.sort is stable, so entries keep their server order within each group.
        // Available entries and the wallet (even when unavailable) move to the front, and the rest
        // go to the end.
        Collections.sort(paymentMethodModels, new Comparator<PaymentMethodModel>() {
            @Override
            public int compare(PaymentMethodModel o1, PaymentMethodModel o2) {
                int i1 = o1.isAvailable() || o1.getType().equals("wallet") ? 1 : 0;
                int i2 = o2.isAvailable() || o2.getType().equals("wallet") ? 1 : 0;
                return i2 - i1;
            }
        });
    }

    public static void goActivity(Activity activity, SelectPaymentMethodIntent intent) {
        BaseActivity.startGoActivity(activity, new Intent(activity, SelectPaymentMethodActivity.class)
                        .putExtra("selectPaymentMethod", intent),
                95);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_select_payment_method;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("支付页").action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("支付页").action("enter").build());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownUtil != null) {
            countdownUtil.onDestroy();
        }
        if (paymentMethodHelper != null) {
            paymentMethodHelper.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (paymentMethodHelper != null)
            paymentMethodHelper.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void successPay() {

        // When opened from the web page, it only returns RESULT_OK and closes, without opening the
        // completion page.
        if (fromWeb) {
            setResult(RESULT_OK);
            finish();
            return;
        }

        if (methodIntent != null) {
            OrderComplementActivity.goActivity(mActivity, new OrderCompleteIntent("完成", methodIntent.key, methodIntent.value));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failPay(String code, String msg) {
        // Code "1" shows the message and then reloads the methods once the user confirms. Other
        // codes close a web-started screen silently, or otherwise show a toast.
        if (TextUtils.equals("1", code)) {
            XAlertDialogUtil.myAlertDialog(mActivity, msg, "确定", new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    getPaymentMethods(methodIntent.key, methodIntent.value);
                }
            });

        } else {
            if (fromWeb) {
                finish();
                return;
            }
            XToastUtil.showToast("" + msg);
        }
    }
}
