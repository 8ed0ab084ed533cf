/*
 * Lets the user pick one interest from an online-configured list and posts it through UserApi.
 * initOptions builds one row per comma-separated option in llInterest. Tapping a row selects it
 * alone, records its text and reveals the submit button. submit sends that text and dismisses on
 * success. initOptions runs in the constructor and uses llInterest, so the binding done in
 * createContentView must already have happened by then.
 */
package com.cytevan.core.business_center.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.widgets.BaseDialog;

public class ShowingInterestDialog extends BaseDialog {

    @BindView(R.id.ll_interest)
    LinearLayout llInterest;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private String interest;

    public ShowingInterestDialog(Context context) {
        super(context);
        initOptions();
    }

    void initOptions() {
        // split never returns null. An empty config string gives one empty option (length 1), so
        // the guard below does not skip that case.
        String[] optionsArray = OnlineConfigUtil.getParams(getContext(), "user_interest_options", "想开美甲店,想学习专业的美甲技术,想购买美甲商品,想寻找美甲相关的工作,喜欢美甲的爱好者").split(",");
        if (optionsArray == null || optionsArray.length == 0) return;
        llInterest.removeAllViews();
        for (int i = 0; i < optionsArray.length; i++) {
            View interestView = View.inflate(getContext(), R.layout.item_showing_interest, null);
            TextView tvInterest = (TextView) interestView.findViewById(R.id.tv_interest);
            tvInterest.setText(optionsArray[i]);
            tvInterest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselects every row before selecting the tapped one, so at most one is
                    // selected. Example: tapping the third option after the first clears the
                    // first.
                    for (int j = 0; j < llInterest.getChildCount(); j++) {
                        View tv = llInterest.getChildAt(j).findViewById(R.id.tv_interest);
                        tv.setSelected(false);
                    }
                    // The displayed text itself is what submit sends.
                    interest = ((TextView) v).getText().toString();
                    v.setSelected(true);
                    tvSubmit.setVisibility(View.VISIBLE);
                }
            });
            llInterest.addView(interestView);
        }
    }

    @OnClick(R.id.tv_submit)
    void submit(View v) {
        // Nothing is sent until an option has been tapped.
        if (interest == null) return;
        RxRetrofit.Builder.newBuilder(getContext()).build()
                .load(UserApi.postUserInterests(interest))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        // Only onNext dismisses, so the dialog stays open unless the request
                        // succeeds.
                        dismiss();
                    }
                });
    }


    @Override
    public View createContentView(Context context) {
        View view = View.inflate(context, R.layout.dialog_showing_interest, null);
        // Binds against the inflated view rather than the window, so the fields are usable before
        // the dialog's content is attached.
        ButterKnife.bind(this, view);
        return view;
    }
}
