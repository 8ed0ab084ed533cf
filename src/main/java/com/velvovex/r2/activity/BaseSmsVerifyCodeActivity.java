/*
 * Screen where the user enters an SMS verification code. start first asks SendSmsCodeControl to
 * send a code for the config's tel and country code, and passes it the intent that opens the
 * subclass. On create the subclass fills the model, the layout is bound, and a 60-second countdown
 * begins at once; while it runs the resend handler is removed, and once it completes
 * initSmsSendBtn restores the label and handler. A resend that succeeds shows a toast and restarts
 * the countdown; verifySmsCode gives subclasses an Observable that checks the typed code.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.velvovex.r2.R;
import com.velvovex.r2.control.SendSmsCodeControl;
import com.velvovex.r2.control.SmsCodeSceneControl;
import com.velvovex.r2.databinding.ActivitySmsSendverifycodeBinding;
import com.velvovex.r2.model.SmsSendVerifyCodeModel;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.AndroidUtil;
import com.velvovex.r2.util.RegisterToastUtil;
import com.velvovex.r2.util.StatusBarCompat;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * @description 输入验证码的基类
 */
public abstract class BaseSmsVerifyCodeActivity extends DwtBaseActivity{
//system
    private static final String TAG = "BaseSmsVerifyCodeActivity";
    private static final String TITLE = "填写验证码";
    /**
     * Shared by obtainIntent and parseInputIntent; both must use the same key.
     */
    private static final String CONFIGKEY = "CONFIGKEY";
    // 短信重新发送的时间间隔（单位：秒）
    private static final int smsTimeInterval = 60;
//data
    protected SmsSendVerifyCodeModel mSmsSendVerifyCodeModel = new SmsSendVerifyCodeModel();
//view
    private ActivitySmsSendverifycodeBinding mActivitySmsSendverifycodeBinding;

    /**发送成功后进行跳转*/
    public static void start(Activity from,ConfigInterface config, Class<? extends BaseSmsVerifyCodeActivity> to){
        // The from activity is cast to ActivityLifecycleProvider, so passing an activity that does
        // not implement it throws ClassCastException.
        new SendSmsCodeControl(from, from.getApplicationContext(), (ActivityLifecycleProvider) from)
                .startActivity(config.getTel(), config.getCountryCode(), obtainIntent(from,config,to));
    }

    protected static Intent obtainIntent(Activity from,ConfigInterface config, Class<? extends BaseSmsVerifyCodeActivity> to){
        Intent intent = new Intent(from,to);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY,config);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns null when the intent, its extras or the CONFIGKEY entry is missing.
     */
    protected Parcelable parseInputIntent(Intent intent) {
        Parcelable configResult = null;
        if(intent != null ){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                configResult = bundle.getParcelable(CONFIGKEY);
            }
        }
        return configResult;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before binding so the layout shows the subclass's values on first draw.
        updateModel(mSmsSendVerifyCodeModel);
        mActivitySmsSendverifycodeBinding = DataBindingUtil.setContentView(this, R.layout.activity_sms_sendverifycode);
        mActivitySmsSendverifycodeBinding.setSmsVerifyCodeModel(mSmsSendVerifyCodeModel);
        initSmsSendBtn();
        // Starts without a send here; the code is sent by start before this screen opens.
        startTimeCountDown();
        setTitle(TITLE);
        StatusBarCompat.compat(this);
    }
//api
    //更新数据层
    protected abstract void updateModel(SmsSendVerifyCodeModel mSmsSendVerifyCodeModel);
    //获取验证码
    private Observable<String> getRequestSmsCodeOb() {
        // Sends the device's local IP along with the number and country code from the subclass.
        return SmsCodeSceneControl.sendSmsVerifyCode(this, getApplicationContext() ,this ,
                getTel(), getCountryCode(), AndroidUtil.getLocalHostIp());
    }
    //核实验证码
    protected Observable<String> verifySmsCode(){
        return SmsCodeSceneControl.verifySmsCode(this, getApplicationContext(),this,
                getCountryCode(), getTel(), mSmsSendVerifyCodeModel.smsCode.get());
    }
//action
    private void initSmsSendBtn(){
        // Resets both the button text and its handler; the countdown's completion calls this to
        // re-enable resending.
        mSmsSendVerifyCodeModel.smsSecond.set("重新获取");
        mSmsSendVerifyCodeModel.smsSecondClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });
    }
    //获取验证码
    private void requestSmsCode(){
        getRequestSmsCodeOb().subscribe(new SimpleAction<String>(){
            @Override
            public void onNext(String msgCode) {
                onSmsCodeSent(msgCode);
            }
            public void onSmsCodeSent(String msgCode){
                RegisterToastUtil.tipMsgCode(BaseSmsVerifyCodeActivity.this , getTel());
                // Each successful send restarts a full 60-second countdown; on error no countdown
                // starts, so the resend handler stays available.
                startTimeCountDown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSmsSendVerifyCodeModel.tel.set("发送短信验证码失败");
            }
        });
    }

    private void startTimeCountDown(){
        // interval emits 0, 1, 2, ... one per second, and take keeps the first 60 of them.
        Observable.interval(1L, TimeUnit.SECONDS)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Clearing the handler on subscribe stops a second request while the
                        // countdown runs.
                        mSmsSendVerifyCodeModel.smsSecondClick.set(null);
                    }
                })
                .compose(this.<Long>bindToLifecycle())
                .take(smsTimeInterval)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long timeStamp) {
                        return toRemainingSeconds(timeStamp);
                    }

                    Long toRemainingSeconds(Long amount){
                        // Maps 0..59 to 60..1, so the label reads 60 seconds first and 1 second
                        // last.
                        return smsTimeInterval - amount;
                    }
                })
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long remaining) {
                        return toCountdownText(remaining);
                    }
                    String toCountdownText(Long amount){
                        return "接收短信大约需要" +amount+"秒";
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Runs after the 60th value, restoring the resend label and handler.
                        initSmsSendBtn();
                    }
                })
                .subscribe(new SimpleAction<String>() {
                    @Override
                    public void onNext(String second) {
                        showCountdown(second);
                    }
                    void showCountdown(String second){
                        mSmsSendVerifyCodeModel.smsSecond.set(second);
                    }

                });
    }

    protected abstract String getTel();
    
    protected abstract String getCountryCode();

//data
    public interface ConfigInterface extends Parcelable{
        /**
         * The config must be Parcelable so it fits in the bundle; tel and country code are used
         * for the first SMS send in start.
         */
        String getTel();
        String getCountryCode();
    }
}
