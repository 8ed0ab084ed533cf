/*
 * Screen where a logged-in user types a voucher code and redeems it. A tap on the exchange button
 * with non-empty text posts the code through MallActivitiesApi. On success it shows a toast, sets
 * RESULT_OK and finishes, so a caller that used request code 113 can refresh. On error it defers
 * to RxSubscriber and stays open with the code still entered.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.network.MallActivitiesApi;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.NeedLogin;

import rx.Subscription;

@MJBRoute("lorroro://exchange_voucher")
@NeedLogin
public class ExchangeVouchersActivity extends BusinessBaseActivity implements View.OnClickListener {

    private TextView tvExchangeVoucher;
    private EditText edtVoucher;

    public static void goActivity(Activity context){
        // Request code 113 lets the caller's onActivityResult pick out this screen's RESULT_OK.
        BaseActivity.startGoActivity(context, new Intent(context, ExchangeVouchersActivity.class), 113);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.exchange_voucher_activity;
    }

    @Override
    public void findViewByIds() {

        edtVoucher = (EditText) findViewById(R.id.edt_voucher);

        tvExchangeVoucher = (TextView) findViewById(R.id.tv_exchange_voucher);

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("兑换代金券");
    }

    @Override
    public void initListener(){

        tvExchangeVoucher.setOnClickListener(this);

    }

    @Override
    public void onClick(View view){

        if (view.getId() == R.id.tv_exchange_voucher) {

            // An empty field sends no request; any other text is sent exactly as typed.
            if (!XTextUtil.isEmpty(edtVoucher.getText().toString())){

                exchangeVouchers(edtVoucher.getText().toString());

            }

        }

    }


    /**
     * Posts the voucher code and, through RxHelper.applySchedule, gets the result back on the
     * scheduler that helper sets up.
     */
    public void exchangeVouchers(String model){

        Subscription subscription = RxRetrofit.Builder.newBuilder(ExchangeVouchersActivity.this).build()
                .load(MallActivitiesApi.postVouchers(model))
                .compose(RxHelper.<Void>applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onError(int errorCode, String error) {
                        // Only the base handling runs, so the screen stays open and no result is
                        // set.
                        super.onError(errorCode, error);
                    }

                    @Override
                    public void onNext(Void object) {
                        XToastUtil.showToast("兑换成功！您已获得一张代金券！");
                        setResult(Activity.RESULT_OK);
                        // The result must be set before finish() so that it reaches the caller.
                        finish();
                    }
                });
        // Kept in the base class's subscriptions so the request is tracked together with the
        // Activity's other subscriptions.
        subscriptions.add(subscription);

    }



}
