/*
 * The settings screen shows a pull-to-refresh list with pulling disabled and no adapter, so its
 * only content is a footer view holding every settings row. findViewByIds inflates that footer,
 * looks up its widgets, sets up the checkboxes and registers this activity as the click listener.
 * initAllData then attaches the footer, fills in the version text, badges and exit row from
 * UserDataUtil and shared preferences, and starts an asynchronous update check. onClick sends each
 * row, by view id, to routing, a dialog or a preference write. Logout clears local user data and
 * finishes with RESULT_OK.
 */
package com.cytevan.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.cytevan.activity.AdminActivity;
import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.user.AccountSafeActivity;
import com.cytevan.core.business_center.activity.user.InputPhoneAndPasswordActivity;
import com.cytevan.core.business_center.activity.user.MyPushActivity;
import com.cytevan.core.business_center.activity.user.MyUserActivity;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.ShareUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.popup.UpdatePopupWindow;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.PullToRefreshXListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.mall.activity.HelpAndFeedbackActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.update.UpdateProxy;
import com.cytevan.update.model.UpdatableInfo;
import com.cytevan.views.widgets.BadgePointUtil;
import com.cytevan.core.support.widgets.BadgeView;
import com.tencent.smtt.sdk.QbSdk;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySettingActivity extends BusinessBaseActivity implements View.OnClickListener {

    /**
     * Inflated in findViewByIds and attached as the list footer in init; every row and widget
     * below lives inside it.
     */
    View mBottomView;
    @BindView(R.id.setting_scroll_view)
    PullToRefreshXListView mListview;

    /**
     * Created only while the "push_point" preference is false, so it can stay null; every use
     * checks for null.
     */
    BadgeView pushPoint;

    private CheckBox cbCloseRecommendProduct;
    private CheckBox cbCloseRecommend;
    /**
     * Created lazily in init and reused if init runs again, so a second badge is never attached.
     */
    BadgeView userAccountPoint;
    public static final String PAGE_NAME = "设置";

    private TextView tvSettingVision;
    private TextView tvAccountSafeTitle;
    private TextView tvPushTitle;
    private TextView tvAccountSafeNotice;
    private TextView tvUpdate;
    private RelativeLayout rlExit;
    /**
     * Created on the first tap of the update row and then kept for later taps.
     */
    UpdatePopupWindow updatePopupWindow;

    /**
     * Uses a fixed request code of -1000; the overload below lets the caller choose one, for
     * example to read the RESULT_OK set after logout.
     */
    public static void goActivity(Activity gotoActicity) {
        Intent i = new Intent(gotoActicity, MySettingActivity.class);
        BaseActivity.startGoActivity(gotoActicity, i, -1000);
    }

    public static void goActivity(Activity gotoActicity, int requestCode) {
        Intent i = new Intent(gotoActicity, MySettingActivity.class);
        BaseActivity.startGoActivity(gotoActicity, i, requestCode);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.mysettingactivity_main;
    }

    @Override
    public void findViewByIds() {
        // Inflated with no parent, so its views exist before the list does; init depends on these
        // lookups, so findViewByIds must run before it.
        mBottomView = LayoutInflater.from(this).inflate(R.layout.settingadapter_footview, null);
        tvSettingVision = (TextView) mBottomView.findViewById(R.id.tv_setting_vision);
        tvUpdate = (TextView) mBottomView.findViewById(R.id.tv_settingadapter_update);
        tvAccountSafeNotice = (TextView) mBottomView.findViewById(R.id.tv_setting_safe_notice);
        tvAccountSafeTitle = (TextView) mBottomView.findViewById(R.id.tv_setting_safetitle);
        tvPushTitle = (TextView) mBottomView.findViewById(R.id.tv_setting_pushtitle);
        rlExit = (RelativeLayout) mBottomView.findViewById(R.id.rl_exit);
        cbCloseRecommendProduct = (CheckBox) mBottomView.findViewById(R.id.cb_close_recommend_product);
        cbCloseRecommend = (CheckBox) mBottomView.findViewById(R.id.cb_close_recommend);
        mBottomView.findViewById(R.id.rl_setting_to_praise).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_userinfo).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_safe).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_clean).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_push).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_update).setOnClickListener(this);
        mBottomView.findViewById(R.id.exit).setOnClickListener(this);
        mBottomView.findViewById(R.id.tv_setting_info).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_share_app).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_mall_service).setOnClickListener(this);
        mBottomView.findViewById(R.id.rl_setting_cooperation).setOnClickListener(this);
        mBottomView.findViewById(R.id.rlUserAgreement).setOnClickListener(this);
        mBottomView.findViewById(R.id.rlPrivacyPolicy).setOnClickListener(this);
        // Both setups touch only footer widgets, which is why they run here and not in init.
        initCloseRecommendProductCheckBox();
        openAdminFunction();
    }

    @Override
    public void initAllData() {
        init();
        initUpdate();
    }

    @Override
    public void initListener() {
    }

    /**
     * 加载数据
     */
    private void init() {
        getSupportActionBar().setTitle("设置");
        // Pull-refresh and load-more are both disabled, and the null adapter leaves the footer as
        // the list's only content, so the list only scrolls.
        mListview.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        mListview.addFooterView(mBottomView);
        mListview.setAdapter(null);

        // The exit row appears only for a logged-in user.
        if (UserDataUtil.getInstance().getLoginStatus()) {
            rlExit.setVisibility(View.VISIBLE);
        } else {
            rlExit.setVisibility(View.GONE);
        }
        // Admins also see the version code, e.g. name 5.2 and code 520 give "v5.2(520)", while
        // others see "v5.2".
        if (!UserDataUtil.getInstance().getAdmin()) {
            tvSettingVision.setText("v" + XAppUtil.getVersionName());
        } else {
            tvSettingVision.setText("v" + XAppUtil.getVersionName() + "(" + XAppUtil.getVersionCode() + ")");
        }

        if (userAccountPoint == null) {
            userAccountPoint = BadgePointUtil.getSmallBadge(mActivity, tvAccountSafeTitle);
        }

        userAccountPoint.setPadding(0, (int) XResourcesUtil.getDimension(R.dimen.dp10), 0, 0);
        // With no bound phone the safety notice shows, and the red dot shows until the per-user
        // key is set, e.g. uid 42 gives key "user_account_point42", written when the safety row is
        // tapped.
        if (XTextUtil.isEmpty(UserDataUtil.getInstance().getUserData().getPhone())) {
            tvAccountSafeNotice.setVisibility(View.VISIBLE);
            if (!XSharePreferencesUtil.getBoolean("user_account_point" + UserDataUtil.getInstance().getUserData().getUid(), false)) {
                userAccountPoint.setVisibility(View.VISIBLE);
            } else {
                userAccountPoint.setVisibility(View.GONE);
            }
        } else {
            tvAccountSafeNotice.setVisibility(View.GONE);
            userAccountPoint.setVisibility(View.GONE);
        }


        // The push dot stays until the "push_point" preference becomes true, which happens on
        // tapping the push row.
        if (!XSharePreferencesUtil.getBoolean("push_point", false)) {
            pushPoint = BadgePointUtil.getSmallBadge(mActivity, tvPushTitle);
            pushPoint.setPadding(0, (int) XResourcesUtil.getDimension(R.dimen.dp10), 0, 0);
            pushPoint.setVisibility(View.VISIBLE);
        }
    }

    private void initCloseRecommendProductCheckBox() {
        // Defaults to true, so the box starts checked when the preference was never written; it
        // shows the stored value as is.
        boolean isClosePreference = XSharePreferencesUtil.getBoolean("PreferenceKey_OpusDetailShowRecommendProduct", true);
        cbCloseRecommendProduct.setChecked(isClosePreference);
        // The listener is attached after setChecked, so the initial state neither writes the
        // preference again nor sends a tracking event.
        cbCloseRecommendProduct.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XSharePreferencesUtil.putBoolean("PreferenceKey_OpusDetailShowRecommendProduct", isChecked);
            // Each toggle is tracked under PAGE_NAME, with pageParam "开启" when checked and "关闭"
            // when not.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("点击美图详情商品推荐权限")
                    .pageParam(isChecked ? "开启" : "关闭")
                    .build());
        });

        boolean isCloseRecommendPreference = XSharePreferencesUtil.getBoolean("PreferenceKey_ShowRecommend", true);
        cbCloseRecommend.setChecked(isCloseRecommendPreference);
        // Same pattern as above for the general recommendation switch, but without tracking.
        cbCloseRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> XSharePreferencesUtil.putBoolean("PreferenceKey_ShowRecommend", isChecked));
    }

    private void initUpdate() {
        // The update label stays hidden unless the check says an update is needed; errors only log
        // and leave it hidden.
        tvUpdate.setVisibility(View.GONE);
        UpdateProxy updateProxy = new UpdateProxy(this);

        // The check runs on the IO scheduler and is observed on the main thread because onNext
        // changes view visibility.
        Subscription subscription = updateProxy.check().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<UpdatableInfo>() {
            @Override
            public void onNext(UpdatableInfo updatableInfo) {
                // A result that arrives after the screen started finishing is dropped, so no views
                // are touched.
                if(isFinishing()) return;
                if (updatableInfo.isNeeded()) {
                    tvUpdate.setVisibility(View.VISIBLE);
                } else {
                    tvUpdate.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(int status, String errorMessage) {
                super.onError(status, errorMessage);
                XLogUtil.log().e("check update error!");
            }
        });
        // Added to the inherited subscriptions collection along with the activity's other
        // subscriptions.
        subscriptions.add(subscription);
    }


    /**
     * 清除缓存
     */
    private void CleanDialog(final Context context) {
        // Nothing is cleared until the user confirms, and then four caches go in order:
        // CacheManager, the image loader's disk and memory caches, and the X5 WebView cache. A
        // toast confirms the result.
        XAlertDialogUtil.myAlertDialog(context, (String) context.getResources().getText(R.string.mysetting_cleanfile), (String) context.getResources().getText(R.string.dialog_submit), new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                //清缓存
                CacheManager.get(context).clear();
                XImageLoader.get().clearDiskCache();
                XImageLoader.get().clearMemory();
                QbSdk.clearAllWebViewCache(MySettingActivity.this,true);
                //提示成功
                XToastUtil.showToast(R.string.mysetting_deletefile);
            }
        }, (String) context.getResources().getText(R.string.dialog_cancel), null);
    }

    // 退出对话框
    private void ExitDialog() {
        // Asks for confirmation first; only the confirm callback runs the logout in sendMessage.
        XAlertDialogUtil.myAlertDialog(this, XResourcesUtil.getString(R.string.dialog_exit), XResourcesUtil.getString(R.string.dialog_submit), new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                sendMessage();
            }
        }, XResourcesUtil.getString(R.string.dialog_cancel), null);
    }

    //退出
    private void sendMessage() {
        // Resets the stored latest-message text before the logout request is sent.
        XSharePreferencesUtil.putString("newmsg", "暂无消息");
        showDiog("退出登录中...");
        // The success callback is empty; local sign-out happens in onHttpComplete, so it does not
        // depend on the response body.
        UserApi.postLogout(mContext, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement response) {
            }

            @Override
            public void onHttpComplete() {
                // Order matters: the progress dialog is closed and chat and user data are cleared
                // before RESULT_OK is set and the activity finishes, so the caller sees a
                // logged-out state.
                dismissProgressDialog();
                ChatUtil.logout();
                UserDataUtil.getInstance().loginOut();
                setResult(RESULT_OK);
                finish();
                super.onHttpComplete();
            }
        });
    }

    // 加载正在处理
    private void showDiog(String str) {
        showProgressDialog(this, str, new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
            }
        });
    }

    /**
     * Makes the version label clickable only for a logged-in user whose UserModel has the admin
     * flag; this is a different flag from getAdmin() used for the version text and menu.
     */
    private void openAdminFunction() {
        if (!UserDataUtil.getInstance().getLoginStatus()) return;
        UserModel userModel = UserDataUtil.getInstance().getUserData();
        if (userModel == null) return;
        if (userModel.isIs_admin()) {
            tvSettingVision.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlUserAgreement:
                // Both links take their URL from online config under the named key and fall back
                // to the built-in default, prefixed with the "openurl/" route.
                RouteProxy.goActivity(mActivity, "openurl/" + OnlineConfigUtil.getParams(mActivity, "mjb_user_agreement", "https://m.app.example/h5page/2429.html"));
                break;
            case R.id.rlPrivacyPolicy:
                RouteProxy.goActivity(mActivity, "openurl/" + OnlineConfigUtil.getParams(mActivity, "mjb_privacy_policy", "https://m.app.example/h5page/2428.html"));
                break;
            case R.id.rl_setting_to_praise://评价
                try {
                    // Opens this package's store listing; if no app can handle the market URI, an
                    // ActivityNotFoundException leads to a toast instead of a crash.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    XToastUtil.showToast("请安装应用市场...");
                }
                break;
            case R.id.rl_setting_share_app:
                // Builds a fixed title, text and short link and hands them to the shared share
                // window.
                ShareEntityModel shareEntityModel = new ShareEntityModel();
                shareEntityModel.setTitle("推荐一个美甲师必备App哦 ^^");
                shareEntityModel.setText("我在用美甲帮，和百万美甲师一起选款，一起学教程，一起买买买！");
                shareEntityModel.setLink_url("http://r.short.example/1-402");
                ShareUtil.getInstance().openShareWindow(mActivity, shareEntityModel);
                break;
            case R.id.rl_setting_userinfo:
                // The profile screen opens only through the login check, with request code 22.
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, () -> MyUserActivity.goActivity(mActivity, 22), false);
                break;
            case R.id.rl_setting_safe:
                // The badge is marked seen before the login check runs, so it is dismissed even if
                // the login prompt is then cancelled.
                XSharePreferencesUtil.putBoolean("user_account_point" + UserDataUtil.getInstance().getUserData().getUid(), true);
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, () -> {
                    if (userAccountPoint != null)
                        userAccountPoint.setVisibility(View.GONE);
                    // Users with no bound phone go to the phone and password screen first; others
                    // go to account safety.
                    if (XTextUtil.isEmpty(UserDataUtil.getInstance().getUserData().getPhone())) {
                        InputPhoneAndPasswordActivity.goActivity(mActivity);
                    } else {
                        AccountSafeActivity.goActivity(mActivity);
                    }
                }, false);
                break;
            case R.id.rl_setting_clean:
                CleanDialog(mActivity);
                break;
            case R.id.rl_setting_mall_service:
                UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, () -> {
                    EventStatisticsUtil.onUMEvent("clickFeedbackOnSetting");
                    HelpAndFeedbackActivity.goActivity(mActivity);
                });
                break;
            case R.id.rl_setting_push: //跳转推送消息
                // Tapping the push row dismisses its badge for good, both in preferences and on
                // screen.
                XSharePreferencesUtil.putBoolean("push_point", true);
                if (pushPoint != null) pushPoint.setVisibility(View.GONE);
                MyPushActivity.goActivity(mActivity);
                break;
            case R.id.rl_setting_update:
                if (updatePopupWindow == null) {
                    updatePopupWindow = new UpdatePopupWindow(mActivity);
                }
                // The update check is the static checkUpdateNewest, called with this activity and
                // true.
                UpdatePopupWindow.checkUpdateNewest(this, true);
                break;
            case R.id.exit: // 退出
                ExitDialog();
                break;
            case R.id.tv_setting_info: // 关于我们
                // Routes the about page through RouteProxy, casting mContext to an Activity.
                RouteProxy.goActivity((Activity) mContext, "openurl/http://home.example/app/iphone/team.html");
                break;
            case R.id.rl_setting_cooperation:
                RouteProxy.goActivity(mActivity, "openurl/" + OnlineConfigUtil.getParams(mActivity, "business_cooperation_url", "https://jinshuju.net/f/MpXGlI"));
                break;
            // Reachable only when openAdminFunction registered the listener on the version label.
            case R.id.tv_setting_vision:
                AdminActivity.goActivity(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Admins get the menu from R.menu.text with its submit item retitled;
        // onOptionsItemSelected opens OperativeActivity for it.
        if (UserDataUtil.getInstance().getAdmin()) {
            //获取组件
            getMenuInflater().inflate(R.menu.text, menu);
            menu.findItem(R.id.submit).setTitle("运营");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both badge references once the activity is destroyed.
        if (userAccountPoint != null) userAccountPoint = null;
        if (pushPoint != null) pushPoint = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.submit:
                OperativeActivity.goActivity(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
