/*
 * Hosts the IM conversation list. While the user's login status is true but the IM kit is still
 * null, it shows the wait panel and polls once per second. A java.util.Timer thread runs each
 * tick, which posts a message to UiHandler, which in turn calls checkIMKit on the handler's
 * thread. Once the kit exists, the kit's conversation fragment is added into fl_yw_chat and the
 * panel is hidden. onResume starts the check and onPause stops it. On resume, or when the fragment
 * is shown again, it may also offer to open the push settings, at most once per day.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.mvp.AbsFragment;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.openim.OpenIMHelper;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 阿里IM 会话类
 */

public class YWConversationFragment extends AbsFragment {

    @BindView(R2.id.ll_wait)
    LinearLayout llWait;
    @BindView(R2.id.tv_tip)
    TextView tvTip;

    private static final int WHAT_TIMER_ANIMATION = 1;
    private static final int CHECK_DELAY = 1000;

    private UiHandler mUIHandler;
    /**
     * Set once the conversation fragment has been added. After that, checkIMKit never adds it
     * again, even across pause and resume.
     */
    private boolean isInitIMKit = false;

    /**
     * Holds the fragment through a SoftReference, so queued messages do not keep it strongly
     * reachable. A tick that arrives after the reference is cleared does nothing.
     */
    private static class UiHandler extends Handler {

        SoftReference<YWConversationFragment> fragmentRef;
        UiHandler(YWConversationFragment fragment){
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TIMER_ANIMATION:
                    if (fragmentRef.get() != null) fragmentRef.get().checkIMKit();
                    break;
            }
        }
    }

    /**
     * This task is never scheduled itself. startCheckIMKit schedules a new wrapper that calls this
     * run(), because a TimerTask can be scheduled only once and polling must be able to restart
     * after a cancel.
     */
    private final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            mUIHandler.sendEmptyMessage(WHAT_TIMER_ANIMATION);
        }
    };

    private Timer timer = null;

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.yw_conversation_fragment;
    }

    @Override
    protected void initView(View view) {
        Toolbar toolbar = getSupportActionBar();
        if(toolbar != null){
            toolbar.setTitle("消息");
        }
    }

    @Override
    protected void initData() {
        mUIHandler = new UiHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkIMKit();
        checkPushPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCheckIMKit();
        // Also drops ticks that are already queued but not yet handled, so no check runs while the
        // fragment is paused.
        if (mUIHandler != null) mUIHandler.removeMessages(WHAT_TIMER_ANIMATION);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) checkPushPermission();
    }

    /**
     * There are three outcomes. If setup is already done or the login status is false, polling
     * stops. If the user is logged in and the kit exists, the conversation fragment is added and
     * polling stops. If the user is logged in and the kit is null, the loading tip is shown and
     * the timer keeps running.
     */
    private synchronized void checkIMKit(){
        boolean shouldStopTimer = true;
        if (!isInitIMKit && UserDataUtil.getInstance().getLoginStatus()){
            OpenIMHelper.getInstance().cheackOpenIMLoginState();
            if(OpenIMHelper.getInstance().getIMKit() != null){
                shouldStopTimer = true;
                isInitIMKit = true;
                switchYWConversationFragment();
            }else{
                shouldStopTimer = false;
                tvTip.setText("努力加载中...");
                startCheckIMKit();
            }
        }

        if(shouldStopTimer){
            stopCheckIMKit();
        }
    }

    private void stopCheckIMKit(){
        if(timer != null){
            // A cancelled Timer cannot schedule tasks again, so the field is cleared to let
            // startCheckIMKit create a new one.
            timer.cancel();
            timer = null;
        }

    }

    private void startCheckIMKit(){
        // Only one timer runs at a time. A delay of 0 makes the first check fire right away, then
        // once every CHECK_DELAY milliseconds.
        if(timer == null){
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, 0, CHECK_DELAY);
        }

    }

    private void switchYWConversationFragment(){
        if(mActivity == null || mActivity.isFinishing() || !isAdded()) return;

        FragmentTransaction pTransaction = getChildFragmentManager().beginTransaction();
        Bundle bundle = OpenIMHelper.getInstance().getIMKit().getConversationFragment().getArguments();

        if (bundle != null) {
            bundle.putSerializable("user_context", OpenIMHelper.getInstance().getIMKit().getUserContext());
        }

        pTransaction.add(R.id.fl_yw_chat, OpenIMHelper.getInstance().getIMKit().getConversationFragment());
        // commitAllowingStateLoss allows the commit after the state has been saved, which a plain
        // commit() would reject with an exception. This method runs from handler messages, which
        // can arrive after that point.
        pTransaction.commitAllowingStateLoss();

        llWait.setVisibility(View.GONE);
    }

    /**
     * 检查是否需要打开 push 开关
     */
    private void checkPushPermission(){
        if(mActivity == null || mActivity.isFinishing()) return;

        // The time is stored in seconds and scaled to milliseconds here. With nothing stored it is
        // 0, which is not today, so the first check can show the dialog.
        long pushStatisticsTime = XSharePreferencesUtil.getLong("JobModule:AllowedPushTipTime", 0) * 1000;
        boolean todayMush = XTimeUtil.isSameDay(pushStatisticsTime, System.currentTimeMillis());
        // 每天只触发一次
        if(!todayMush && !XAppUtil.allowedPush(mActivity)){
            showPushTipDialog();
            XSharePreferencesUtil.putLong("JobModule:AllowedPushTipTime", System.currentTimeMillis() / 1000);
        }
    }

    private void showPushTipDialog(){
        XAlertDialogUtil.myAlertDialog(mActivity,
                XResourcesUtil.getString(R.string.allowed_push_tip),
                "取消",
                new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                    }
                },
                "去打开",
                new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        XAppUtil.goPushSetting(mActivity);
                    }
                }
        );
    }
}
