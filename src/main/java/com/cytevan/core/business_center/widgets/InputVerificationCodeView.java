/*
 * Shows a verification code entry with a resend link held back by a countdown. A daemon Timer
 * ticks once per second off the main thread, decrements mRecodeSec and posts an empty message; the
 * handler then updates the resend text on the thread that created the view and re-enables the link
 * once the count drops below zero. The countdown starts as soon as the view is built and restarts
 * on each resend tap, and the owner calls onDestroy to stop the timer and drop queued messages.
 */
package com.cytevan.core.business_center.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class InputVerificationCodeView extends RelativeLayout{

    private View mView;

    private TextView tvPhone;
    private TextView tvNotice;
    private EditText edtCode;
    //提交
    public TextView tvSubmit;
    private TextView tvRecode;

    /**
     * Seconds left: the screen counts 59 down to 0 and the link returns at -1, so one round lasts
     * about 61 seconds.
     */
    private int mRecodeSec = 60;

    private Timer mTimer;

    private TimerTask task;

    private OnSubmitListener mOnSubmitListener;

    public InputVerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public InputVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputVerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mView = LayoutInflater.from(context).inflate(R.layout.input_code_main,null);
        tvPhone = (TextView) mView.findViewById(R.id.tv_code_phone);
        edtCode = (EditText) mView.findViewById(R.id.et_input_code);
        tvNotice = (TextView) mView.findViewById(R.id.tv_input_code_notice);
        tvSubmit = (TextView) mView.findViewById(R.id.tv_input_next);
        tvRecode = (TextView) mView.findViewById(R.id.tv_recode);

        setSubmitEnable(false);

        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four or more characters enable submit; no upper limit or digit check applies
                // here.
                if(edtCode.length() < 4){
                    setSubmitEnable(false);
                }else {
                    setSubmitEnable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnSubmitListener != null){
                    mOnSubmitListener.onSubmit(edtCode.getText().toString());
                }
            }
        });

        tvRecode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, not even restart the countdown.
                if(mOnSubmitListener != null){
                    mRecodeSec = 60;
                    // A new Timer and TimerTask are built because a TimerTask can be scheduled
                    // only once.
                    initTimer();
                    setRecodeEnable(false);
                    // First tick after 1 s, then one every 1 s.
                    mTimer.schedule(task,1000,1000);
                    mOnSubmitListener.onRecode();
                }
            }
        });

        initTimer();

        setRecodeEnable(false);

        mTimer.schedule(task,1000,1000);

        addView(mView);
    }

    /**
     * 初始化Timer
     */
    private void initTimer(){
        // true makes the timer thread a daemon, so it does not keep the process alive.
        mTimer = new Timer(true);
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                // Decremented on the timer thread; the handler reads the field later, so the
                // number shown is its value at handling time.
                mRecodeSec--;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * 停止Timer,并清除handler中的消息
     */
    public void onDestroy(){
        if(mTimer!=null){
            mTimer.cancel();
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Created with no Looper argument, so messages are handled on the looper of the thread that
     * constructs the view.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // E.g. the 61st tick brings the count to -1: the timer is cancelled and the resend
            // text and enabled state come back.
            if(mRecodeSec < 0){
                mTimer.cancel();
                setRecodeEnable(true);
                tvRecode.setText(R.string.inputcode_resend);
            }else {
                setRecodeEnable(false);
                tvRecode.setText(XResourcesUtil.getString(R.string.inputcode_arrive_second,mRecodeSec));
            }
            super.handleMessage(msg);
        }
    };

    @SuppressLint("SetTextI18n")
    public void setNoitc(String phone){
        tvNotice.setVisibility(VISIBLE);
        // code_notice is used as a format string with the phone as its argument.
        tvNotice.setText(String.format(XResourcesUtil.getString(R.string.code_notice),phone));
    }

    public void setSubmitEnable(boolean isShow){
        tvSubmit.setEnabled(isShow);
        tvSubmit.setSelected(isShow);
    }

    public void setOnSubmitListener(OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
    }

    @SuppressLint("SetTextI18n")
    public void setTvPhone(String phone){
        mView.findViewById(R.id.rl_input_phone).setVisibility(VISIBLE);
        tvPhone.setText(phone);
    }

    private void setRecodeEnable(boolean enable){
        tvRecode.setEnabled(enable);
    }

    public void setTvSubmitText(String text){
        tvSubmit.setText(text);
    }

    public interface OnSubmitListener{
        void onSubmit(String code);
        void onRecode();
    }
}
