/*
 * Shows an SMS verification code dialog with a 60-second resend countdown. The last request time
 * is stored in UserDataUtil, so the countdown carries over between dialog instances. The
 * constructor works out how much of the 60 seconds remains and starts the timer. When the timer
 * finishes, the countdown label is replaced by a resend label. Clicking that label requests a new
 * code, shows a progress dialog, and starts a full countdown again on success. Callers set the
 * title, description, usage and listener, then call showDialog to apply them and show the dialog.
 * Dismissing the dialog cancels the current timer.
 */
package com.cytevan.core.business_center.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.data.repository.UserDataSource;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.views.InputCodeView;
import com.cytevan.core.business_center.widgets.BaseDialog;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;

/**
 * 短信验证码对话框
 */
public class VerifyCodeDialog extends BaseDialog {

    private TextView tvTitle;
    private TextView tvDesc;
    private InputCodeView inputCodeView;
    private TextView tvCountDown,tvCountDownAgain;

    private String title, desc,usage;
    private InputCodeView.InputCodeListener listener;

    /**
     * Replaced by a new instance after each successful resend; dismiss cancels whichever instance
     * is current.
     */
    private SmsCountDownTimer smsCountDownTimer;
    /**
     * Progress dialog shown while a resend request runs; it is created on the first request and
     * reused afterwards.
     */
    private Dialog dialog;

    public VerifyCodeDialog(Context context) {
        super(context, R.style.MyDialog);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        tvCountDownAgain = (TextView) findViewById(R.id.tv_count_down_again);
        inputCodeView = (InputCodeView) findViewById(R.id.et_input_code);

        // Taps on the outer container close the dialog. The dialog_container handler below
        // swallows taps on the content, so only taps outside the content close it.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Milliseconds since the stored last SMS request time.
        long lastReqTime = System.currentTimeMillis() - UserDataUtil.getInstance().getSmsReqTime();

        // If more than 60 s have passed, the current time becomes the new request time and a full
        // 60000 ms countdown runs. Otherwise only the remainder runs: for example, 25000 ms
        // elapsed gives a 35000 ms timer.
        if(lastReqTime>60*1000){//重新请求
            UserDataUtil.getInstance().setSmsReqTime(System.currentTimeMillis());
            lastReqTime=60*1000;
            smsCountDownTimer = new SmsCountDownTimer(lastReqTime, 1000);
        }else{
            smsCountDownTimer = new SmsCountDownTimer(60*1000-lastReqTime, 1000);
        }

        smsCountDownTimer.start();
        tvCountDown.setVisibility(View.VISIBLE);
        tvCountDownAgain.setVisibility(View.GONE);

        findViewById(R.id.dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截对话框内容区域的点击，避免触发外层关闭
            }
        });

        // Requests a code for the stored user's phone, using the usage value from setUsage; usage
        // is still null unless it was set before this click.
        findViewById(R.id.tv_count_down_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = UserDataUtil.getInstance().getUserData().getPhone();
                UserDataSource.Factory.get().getVerificationCode(phone,usage)
                        .subscribe(new RxSubscriber<Boolean>() {
                            @Override
                            protected void onComplete() {
                                super.onComplete();
                                dialog.dismiss();
                            }

                            @Override
                            protected void onError(int code, String errorDescription) {
                                super.onError(code, errorDescription);
                                XToastUtil.showToast(errorDescription);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The progress dialog is created lazily on the first request, then
                                // shown again on each later request.
                                if(dialog==null){
                                    dialog = XAlertDialogUtil.progressDialog(getContext(),"加载中",null);
                                }
                                dialog.show();
                            }

                            @Override
                            public void onNext(Boolean value) {
                                // On success, the new request time is stored and any running timer
                                // is cancelled before a fresh 60 s timer starts. This keeps two
                                // timers from updating the labels at once.
                                UserDataUtil.getInstance().setSmsReqTime(System.currentTimeMillis());
                                if(null!=smsCountDownTimer){
                                    smsCountDownTimer.cancel();
                                }
                                smsCountDownTimer = new SmsCountDownTimer(60*1000, 1000);
                                smsCountDownTimer.start();
                                tvCountDown.setVisibility(View.VISIBLE);
                                tvCountDownAgain.setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_verify_code, null, false);
    }

    public InputCodeView getInputCodeView() {
        return inputCodeView;
    }

    /**
     * This value is read only when the resend label is clicked.
     */
    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setListener(InputCodeView.InputCodeListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Applies the stored title, description and code listener before showing the dialog; calling
     * show directly skips all three.
     */
    public void showDialog() {
        tvTitle.setText(title);
        tvDesc.setText(desc);
        inputCodeView.setInputCodeListener(listener);
        show();
    }

    @Override
    public void dismiss() {
        // Cancelling first stops ticks and the finish callback from updating views after the
        // dialog closes.
        smsCountDownTimer.cancel();
        super.dismiss();
    }

    /**
     * Ticks once per second, writing the whole seconds left to the countdown label. On finish it
     * hides that label and shows the resend label.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCountDown.setVisibility(View.GONE);
            tvCountDownAgain.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Uses integer division, so 34999 ms left is shown as 34.
            tvCountDown.setText(millisUntilFinished / 1000+"秒后重新获取");
        }
    }

}
