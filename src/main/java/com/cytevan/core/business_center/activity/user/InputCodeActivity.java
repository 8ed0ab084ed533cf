/*
 * Screen where the user enters a verification code sent to a phone number; all network work is
 * handed to InputCodePresenter. When the code view reports a finished code, initView shows a
 * loading dialog and calls the presenter's checkCode. The presenter answers through the
 * InputProtocol.View callbacks. These either finish the screen, setting RESULT_OK only on a true
 * result, or clear the input for another try, and both paths close the dialog. Resending goes
 * through resetCode, whose reply text is shown on the resend label. Callers enter through
 * goActivity, which puts an InputCodeIntent in the extra named inputCodeIntent and uses request
 * code 51.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.presenters.InputCodePresenter;
import com.cytevan.core.business_center.presenters.InputProtocol;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.views.InputCodeView;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class InputCodeActivity extends NewBaseMvpActivity<InputCodePresenter> implements InputProtocol.View {
    /**
     * Page name used as the key for the enter and out tracking hits sent from onResume and
     * onPause.
     */
    private static final String PAGENAME = "填写验证码页";
    @BindView(R.id.toolbar)
    MJBToolbar toolbar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.v_codeview)
    InputCodeView vCodeview;
    @BindView(R.id.tv_restcode)
    TextView tvRestcode;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.inputcode_main;
    }

    @Override
    protected void initView() {
        toolbar.showLine(false);
        // The loading dialog shown in success is dismissed only in onCheckCodeSuccess or
        // onCheckCodeFail, so every checkCode call must end in one of those callbacks.
        vCodeview.setInputCodeListener(new InputCodeView.InputCodeListener() {
            @Override
            public void success(String code) {
                showProgressDialogLoading();
                getPresenter().checkCode(code);
            }
        });
        tvPhone.setText("验证码已发送：" + getPresenter().getPhone());
        // A code is requested as soon as the view is built, with the same call the resend label
        // uses, so the first code goes out without a tap.
        getPresenter().resetCode(true);
    }

    @Override
    protected InputCodePresenter initPresenter() {
        return new InputCodePresenter(this);
    }

    /**
     * Request code 51 lets the caller match the result; the result is RESULT_OK only when
     * onCheckCodeSuccess receives true.
     */
    public static void goActivity(Activity activity, InputCodeIntent inputCodeIntent) {
        Intent intent = new Intent(activity, InputCodeActivity.class);
        intent.putExtra("inputCodeIntent", inputCodeIntent);
        BaseActivity.startGoActivity(activity, intent, 51);
    }

    @OnClick(R.id.tv_restcode)
    void restCodeClick() {
        getPresenter().resetCode(true);
    }

    @OnClick(R.id.tv_passwordlogin)
    void passwordLoginClick() {
        // Finishing before opening the login screen keeps this screen off the back stack.
        finish();
        LoginActivity.goActivityNewTask(mActivity, true);
    }

    @Override
    public void onResetCodeSuccess(String result) {
        // The presenter's text replaces the resend label as it stands; because String.valueOf
        // resolves to the Object overload here, a null result shows the text "null".
        tvRestcode.setText(String.valueOf(result));
    }

    @Override
    public void onResetCodeFail(String errorMessage) {
        XToastUtil.showToast(errorMessage);
    }

    @Override
    public void onCheckCodeSuccess(boolean result) {
        // A false result still closes the screen but leaves the result code unset, so the caller
        // does not see RESULT_OK.
        if (result) {
            setResult(Activity.RESULT_OK);
        }
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onCheckCodeFail(String errorMessage) {
        XToastUtil.showToast(errorMessage);
        // Clearing the input lets the user type a fresh code right away, and dismissing the dialog
        // makes the screen usable again.
        vCodeview.clear();
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enter and out hits pair with each resume and pause, so returning from another screen
        // counts as a new entry.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("enter").build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("out").build());
    }
}
