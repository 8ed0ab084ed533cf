/*
 * Settings screen for push notifications. A main switch pauses or resumes platform push and stores
 * the choice under the PUSH_STOP preference, while four sub-switches mirror server-side options.
 * initAllData loads the server config through getPushConfig and sets the main switch from the
 * preference. The sub-switch listeners are attached only after the loaded values are applied, so
 * loading does not send updates back. Each later sub-switch change sends a one-key map to the
 * server through putPushConfig, and every request's subscription goes into the inherited
 * subscriptions collection.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.models.PushConfigModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.MJBPlatformPushManager;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.SwitchButton;

import java.util.HashMap;

import rx.Subscription;

/**
 * 推送
 */
public class MyPushActivity extends BusinessBaseActivity {

    @BindView(R2.id.stb_setting_push)
    SwitchButton mSwitchButton;
    @BindView(R2.id.stb_setting_share_collect)
    SwitchButton stbSettingShareCollect;
    @BindView(R2.id.stb_setting_new_followers)
    SwitchButton stbSettingNewFollowers;
    @BindView(R2.id.stb_setting_comment)
    SwitchButton stbSettingComment;

    @BindView(R2.id.rl_setting_share_collect)
    RelativeLayout rlSettingShareCollect;
    @BindView(R2.id.rl_setting_new_followers)
    RelativeLayout rlSettingNewFollowers;
    @BindView(R2.id.rl_setting_comment)
    RelativeLayout rlSettingComment;

    @BindView(R2.id.stb_setting_customer)
    SwitchButton stbSettingCustomer;
    @BindView(R2.id.rl_setting_customer)
    RelativeLayout rlSettingCustomer;
    @BindView(R2.id.rl_setting_push)
    RelativeLayout rlSettingPush;

    /**
     * Shared-preference key where true means push is paused. An absent value reads as false, so
     * push counts as on by default.
     */
    public static final String PUSH_STOP = "PUSH_STOP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to this activity's views once the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_push;
    }

    @Override
    public void findViewByIds() {
        // Looks up the main switch directly by id, assigning the same field that ButterKnife also
        // binds.
        mSwitchButton = (SwitchButton) findViewById(R.id.stb_setting_push);
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("新消息通知");
        //获取消息通知设置

        getPushConfig();

        // The main switch shows the inverse of PUSH_STOP. When paused, all four sub-option
        // rows are hidden.
        if (!XSharePreferencesUtil.getBoolean(PUSH_STOP, false)) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
            rlSettingComment.setVisibility(View.GONE);
            rlSettingNewFollowers.setVisibility(View.GONE);
            rlSettingShareCollect.setVisibility(View.GONE);
            rlSettingCustomer.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The preference is written first and then read back to choose the branch.
                // Switching on (b true) stores PUSH_STOP false, resumes push and shows the four
                // rows.
                XSharePreferencesUtil.putBoolean(PUSH_STOP, !b);
                if (!XSharePreferencesUtil.getBoolean(PUSH_STOP, false)) {
                    MJBPlatformPushManager.get().resumePush(mActivity);
                    XToastUtil.showToast("消息通知开启");
                    rlSettingComment.setVisibility(View.VISIBLE);
                    rlSettingNewFollowers.setVisibility(View.VISIBLE);
                    rlSettingShareCollect.setVisibility(View.VISIBLE);
                    rlSettingCustomer.setVisibility(View.VISIBLE);
                } else {
                    MJBPlatformPushManager.get().pausePush(mActivity);
                    XToastUtil.showToast("消息通知关闭");
                    rlSettingComment.setVisibility(View.GONE);
                    rlSettingNewFollowers.setVisibility(View.GONE);
                    rlSettingShareCollect.setVisibility(View.GONE);
                    rlSettingCustomer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getPushConfig() {

        // The request is asynchronous: the sub-switch states arrive later in onNext, independently
        // of the main-switch setup in initAllData.
        Subscription subscription = CommonDataSource.Factory.get().getConfig()
                .subscribe(new RxSubscriber<PushConfigModel>() {
                    @Override
                    public void onNext(PushConfigModel pushConfigModel) {
                        // A null config leaves the sub-switches unset and without listeners, so
                        // toggling them sends nothing.
                        if (pushConfigModel != null) {
                            stbSettingComment.setChecked(pushConfigModel.isComments_on());
                            stbSettingNewFollowers.setChecked(pushConfigModel.isFollowers_on());
                            stbSettingShareCollect.setChecked(pushConfigModel.isShare_on());
                            stbSettingCustomer.setChecked(pushConfigModel.isPersonalization_on());
                            // Listeners are attached after setChecked because a checked-state
                            // change notifies any listener already set. Attaching them first would
                            // echo the loaded values back to the server.
                            setOnCheckedListener();
                        }
                    }
                });
        // Stored in the inherited subscriptions collection alongside this screen's other requests.
        subscriptions.add(subscription);
    }

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, MyPushActivity.class));
    }

    /**
     * Each sub-switch maps to one server key. For example, turning comments off sends
     * comments_on=0, and turning it on sends comments_on=1.
     */
    private void setOnCheckedListener() {
        stbSettingShareCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("share_on", b ? "1" : "0");
                putPushConfig(params);
            }
        });
        stbSettingNewFollowers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("followers_on", b ? "1" : "0");
                putPushConfig(params);
            }
        });
        stbSettingComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("comments_on", b ? "1" : "0");
                putPushConfig(params);
            }
        });
        stbSettingCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("personalization_on", b ? "1" : "0");
                putPushConfig(params);
            }
        });
    }

    /**
     * The request subscribes with RxHelper.empty() and nothing here reads the result. The switch
     * is never reverted here, whatever the server answers.
     */
    private void putPushConfig(HashMap<String, String> params) {
        Subscription subscription = CommonDataSource.Factory.get().putConfig(params)
                .subscribe(RxHelper.empty());
        subscriptions.add(subscription);
    }

}
