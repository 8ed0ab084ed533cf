/*
 * A dialog that asks which of three areas (mall, job, education) the user is interested in and
 * reports the choice to an OnCompleteListener. Checked labels are collected in a fixed order,
 * logged, sent to the server with a statistics event, and cached under INTEREST only after a
 * successful response. Closing the dialog, or submitting with nothing checked, reports an empty
 * list without sending or caching anything. The ButterKnife fields are bound in createContentView
 * and used by initListener, which the constructor calls.
 */
package com.cytevan.views.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.BaseDialog;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestDialog extends BaseDialog {
    @BindView(R.id.cb_mall)
    CheckBox cbMall;
    @BindView(R.id.cb_job)
    CheckBox cbJob;
    @BindView(R.id.cb_education)
    CheckBox cbEducation;
    @BindView(R.id.alert_interest_submit)
    TextView alertInterestSubmit;
    OnCompleteListener onCompleteListener;
    /**
     * Cache key under which the list from the last successful submit is stored.
     */
    public static final String INTEREST = "INTEREST";
    public static final String MALL = "商城";
    public static final String JOB = "招聘";
    public static final String EDUCATION = "教育";

    public InterestDialog(Context context) {
        super(context);
        initListener();
    }

    /**
     * Reads back the list that a successful submit cached, cast without a check to a list of
     * strings.
     */
    public static List<String> getInterests(Context context) {
        return (List<String>) CacheManager.get(context).getAsObject(INTEREST);

    }

    /**
     * Dereferences alertInterestSubmit, so the views must already be bound when the constructor
     * calls this.
     */
    private void initListener() {

        alertInterestSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final List<String> data = new ArrayList<>();
                // Builds a readable description for logs and statistics, with a separator only
                // once something has been added; with mall and education checked it becomes
                // "商城选项，教育选项" and data is ["商城", "教育"].
                StringBuffer stringBuffer = new StringBuffer();
                if (cbMall.isChecked()) {
                    data.add(MALL);
                    stringBuffer.append("商城选项");
                }
                if (cbJob.isChecked()) {
                    data.add(JOB);
                    if (stringBuffer.length() != 0)
                        stringBuffer.append("，");
                    stringBuffer.append("招聘选项");
                }
                if (cbEducation.isChecked()) {
                    data.add(EDUCATION);
                    if (stringBuffer.length() != 0)
                        stringBuffer.append("，");
                    stringBuffer.append("教育选项");
                }
                // An empty choice completes with the empty list and closes, skipping statistics,
                // the request and the cache.
                if (data.isEmpty()){
                    if (onCompleteListener != null) {
                        onCompleteListener.complete(data);
                    }
                    dismiss();
                    return;
                }
                XLogUtil.log().d("选项名：" + stringBuffer.toString());

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("兴趣选择页")
                        .action("点击选好了")
                        .actionParam("选项名", stringBuffer.toString())
                        .isOutpoint("1").build());

                // The loading dialog appears only when the host is a BusinessBaseActivity and is
                // hidden again in onHttpComplete.
                if (getActivity() != null && getActivity() instanceof BusinessBaseActivity) {
                    ((BusinessBaseActivity) getActivity()).showProgressDialogLoading();
                }

                UserApi.postDeviceInterest(getActivity(), data, new SimpleCallbackResponseHandler() {
                    @Override
                    public void onHttpComplete() {
                        super.onHttpComplete();
                        if (getActivity() != null && getActivity() instanceof BusinessBaseActivity) {
                            ((BusinessBaseActivity) getActivity()).dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onJsonDataSuccess(JsonElement json) {
                        // The cache and the listener see the data only after a success response,
                        // and dismiss happens only here, so the dialog stays open when that
                        // callback is not reached.
                        CacheManager.get(getContext()).put(INTEREST, (Serializable) data);
                        if (onCompleteListener != null) {
                            onCompleteListener.complete(data);
                        }
                        dismiss();
                    }
                });

            }
        });
    }

    /**
     * Close reports an empty list, the same as submitting with nothing checked.
     */
    @OnClick(R.id.alert_interest_close)
    void back(View v) {
        if (onCompleteListener != null) {
            onCompleteListener.complete(new ArrayList<String>());
        }
        dismiss();
    }

    @Override
    public View createContentView(Context context) {
        View contentView = View.inflate(context, R.layout.alert_interest_popup, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Returns this so the listener can be set in a chain after the constructor.
     */
    public InterestDialog setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    /**
     * Receives the chosen labels, or an empty list when the dialog was closed or nothing was
     * checked.
     */
    public interface OnCompleteListener {
        void complete(List<String> interests);
    }
}
