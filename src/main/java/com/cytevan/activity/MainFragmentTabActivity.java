package com.cytevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.cytevan.activity.search.MainSearchActivity;
import com.cytevan.core.business_center.activity.ActivityVideoPlayerManager;
import com.cytevan.core.business_center.activity.IActivityVideoPlayerManagerProvider;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.domain.interactor.BusinessAdsUseCase;
import com.cytevan.core.business_center.domain.interactor.FunctionAdsUseCase;
import com.cytevan.core.business_center.domain.model.AdBean;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.MJBPlatformPushManager;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.PTracker;
import com.cytevan.core.business_center.utils.ShowedResourceSlotManager;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.views.viewmodel.MainViewModel;
import com.cytevan.core.business_center.widgets.FragmentTabHost;
import com.cytevan.core.business_center.widgets.popup.UpdatePopupWindow;
import com.cytevan.core.business_center.widgets.window.DebugerOfHomeTabFeedWindowManager;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.image.CircleOption;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.view.IMainActivity;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.extra.activity.me.MeActivity;
import com.cytevan.presenter.MainFragmentTabPresenter;
import com.cytevan.presenter.MainFragmentTabProtocol;
import com.cytevan.push.PushSupport;
import com.cytevan.push.PushType;
import com.cytevan.push.huawei.HuaweiPushSupport;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.cytevan.utils.FragmentTabHostHelper;
import com.cytevan.utils.UserMessageCountHelper;
import com.cytevan.utils.Util;
import com.cytevan.views.dialogs.PrivacyPolicyDialog;
import com.cytevan.views.widgets.BadgePointUtil;
import com.cytevan.core.support.widgets.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;

@MJBRoute("lorroro://home_recommend")
public class MainFragmentTabActivity extends NewBaseMvpActivity<MainFragmentTabProtocol.Presenter> implements MainFragmentTabProtocol.View, IActivityVideoPlayerManagerProvider, IMainActivity {

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.main_fragment_tab_main;
    }
    FragmentTabHost mFragmentTabHost;
    private static final int DEFAULT_TAB = 0;
    /**
     * Back presses within 2000 ms of the toast exit the app.
     */
    private static final int INTERVAL_OF_BACK_PRESSED = 2000;
    /**
     * Time of the last back press that showed the toast. At 0 the first press always shows the
     * toast.
     */
    long exitTime = 0;
    ViewGroup group;
    UpdatePopupWindow updatePopupWindow;
    BadgeView userPoint;
    private ActivityVideoPlayerManager videoPlayerManager = null;

    private MainViewModel viewModel;
    FragmentTabHostHelper fragmentTabHostHelper;

    private ImageView ivMeMenu;
    private ImageView ivSearchMenu;

    /**
     * 引导-首页打开第几个tab页
     */
    private static final int FIRST_CURSOR_MAIN = 0;

    /**
     * Only entries whose key and value are both non-empty are copied. parameters must not be null.
     * A map key named "myValue" or "cursor" overwrites the extra set above it.
     */
    public static void goActivity(Activity activity, String myValue, int cursor, Map<String, String> parameters){
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        intent.putExtra("myValue", myValue);
        intent.putExtra("cursor", cursor);
        for (String key : parameters.keySet()) {
            if (!XTextUtil.isEmpty(key) && !XTextUtil.isEmpty(parameters.get(key)))
                intent.putExtra(key, parameters.get(key));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     *
     * @param routingBundle 路由传入的bundle
     */
    @Deprecated
    public static void goActivity(Activity activity, String myValue, int cursor, Bundle routingBundle){
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        intent.putExtra("myValue", myValue);
        intent.putExtra("cursor", cursor);
        intent.putExtra("routing_bundle", routingBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.startGoActivity(activity, intent);
    }

    public static void goActivity(Activity activity, String myValue, int cursor){
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        intent.putExtra("myValue", myValue);
        intent.putExtra("cursor", cursor);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     * second_cursor takes effect only when cursor is 0. initView then hands it to the home tab
     * fragment as its default sub-tab.
     */
    public static void goActivity(Activity activity, String myValue, int cursor, int second_cursor){
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        intent.putExtra("myValue", myValue);
        intent.putExtra("cursor", cursor);
        intent.putExtra("second_cursor", second_cursor);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.startGoActivity(activity, intent);
    }

    public static void goActivity(Activity activity, String myValue){
        Intent intent = new Intent(activity, MainFragmentTabActivity.class);
        intent.putExtra("myValue", myValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     * Milliseconds. It stays 0 until online parameters arrive.
     */
    long serverShopCircleTime;

    private void initOnlineConfig(){
        Subscription subscribe = StaticDataSource.Factory.get().getOnlineParameters(false).subscribe(new RxSubscriber<OnlineParametersModel>() {
            @Override
            public void onNext(OnlineParametersModel onlineParametersModel) {

                // A null model leaves the search text and serverShopCircleTime unchanged.
                if(onlineParametersModel == null)
                    return;

                fragmentTabHostHelper.updateSearchText(onlineParametersModel);
                // The long literal makes the product 64-bit. So 1,700,000,000 s becomes
                // 1,700,000,000,000 ms without int overflow.
                serverShopCircleTime = onlineParametersModel.getShop_circle_update_time() * 1000L;
            }
        });

        subscriptions.add(subscribe);
    }

    public static void startCircleIndex(Activity activity){
        // Home tab 0 with second-level tab 2.
        goActivity(activity, null, DEFAULT_TAB, 2);
    }

    public void getUnReadMsgCount(){
        // Logged-out users get no count request, and the badge is not refreshed here.
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            return;
        }
        // The callback returns null to satisfy its return type. initUserPoint inside it needs
        // userPoint to exist already.
        UserMessageCountHelper.INSTANCE.updateUserMessageCount(this, () -> {
            // 刷新未读消息红点
            initUserPoint();
            return null;
        }, null);
    }

    /**更新广告(欢迎页) - 从网络同步而来*/
    void initAdvertising(){
        // The splash ad is shown only for a plain launch: no "myValue" route extra and not the
        // first start of the app.
        if(getIntent().getStringExtra("myValue") == null && !AppContextHelper.businessApp().isFirstStartApp()){
            try {
                BusinessAdsUseCase businessAdsUseCase = BusinessAdsUseCase.Factory.get();
                businessAdsUseCase.execute(UseCaseParams.networkOnly());

                FunctionAdsUseCase functionAdsUseCase = FunctionAdsUseCase.Factory.get();
                functionAdsUseCase.execute(UseCaseParams.networkOnly());

                // The ad shown comes from the cache, not necessarily from the two network requests
                // just issued.
                AdBean adBean = BusinessAdsUseCase.getCacheAdvertisingBean();
                // A cached business ad wins. The function ad is used only when no business ad is
                // cached.
                if(adBean == null) adBean = FunctionAdsUseCase.getCacheAdvertisingBean();
                // A non-null ad of a type other than 1 opens the function splash. Type 1 or no ad
                // at all opens the regular splash, which may then receive null.
                if(adBean != null && adBean.type != 1){
                    SplashScreenFunctionAdvertisingActivity.goActivity(mActivity, adBean);
                }else {
                    SplashScreenAdvertisingActivity.goActivity(mActivity, adBean);
                }
            }catch (Exception e){
                // Errors surface only in debug builds. In release builds the splash is simply
                // skipped.
                if(Config.DEBUG){
                    throw e;
                }
            }
        }
    }

    /**初始化红点并检查更新*/
    void initContentPerfect(){
        // Created once and anchored to the "me" button. initUserPoint dereferences it, so this
        // must run before any count refresh.
        if (userPoint == null){
            userPoint = BadgePointUtil.getSmallBadge(mContext, ivMeMenu);
        }

        // The update check runs only when online parameter "update_show" parses to true. A missing
        // value defaults to "false".
        if(Boolean.parseBoolean(OnlineConfigUtil.getParams(mActivity, "update_show", "false"))){
            // Runs 500 ms later and is skipped if the context is gone. Runtime errors from the
            // check are only printed.
            group.postDelayed(() -> {
                if(mContext == null) return;
                try {
                    if(updatePopupWindow == null){
                        updatePopupWindow = new UpdatePopupWindow(mActivity);
                    }
                    UpdatePopupWindow.checkUpdate(this);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }, 500);
        }
    }

    /**
     *  push等路由跳转
     */
    void initRoute(){
        String myValue = getIntent().getStringExtra("myValue");
        // Routing happens only for push-started launches with a non-empty route.
        if(AppContextHelper.businessApp().isStartAppByPush() && !XTextUtil.isEmpty(myValue)){
            RouteProxy.goActivity(this, myValue);
        }
    }

    @SuppressLint("SetTextI18n")
    public void initUserPoint(){
        // Requires userPoint to be created already. A count of 0 or less hides the dot.
        if (UserMessageCountHelper.INSTANCE.getAllUserMessageCount() > 0) {
            userPoint.setOvalBackground(XResourcesUtil.getColor(R.color.red_EC6179));
            userPoint.setBadgeMargin(0, 2, 0, 0, false);
            userPoint.getLayoutParams().height = (int) XResourcesUtil.getDimension(R.dimen.dp8);
            userPoint.getLayoutParams().width = (int) XResourcesUtil.getDimension(R.dimen.dp8);
            userPoint.setVisibility(View.VISIBLE);

        } else {
            userPoint.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initView() {

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // This is registered before mFragmentTabHost is assigned. LiveData delivers only once the
        // activity is started, by which time the field is set.
        viewModel.getJobIdentity().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                TabWidget tabWidget = mFragmentTabHost.getTabWidget();
                if(tabWidget == null) return ;

                if(tabWidget.getTabCount() < 5){
                }
            }
        });
        mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        group = (ViewGroup) findViewById(R.id.my_content_view);
        ivMeMenu = findViewById(R.id.ivMeMenu);
        // bringToFront keeps the button drawn above the tab content.
        ivMeMenu.bringToFront();
        ViewGroup.LayoutParams layoutParams = ivMeMenu.getLayoutParams();
        // The top margin equals the status bar height because the layout is full screen. It is
        // applied only when the params support margins.
        if(layoutParams instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = XScreenUtil.getStatusHeight(this);
        }
        ivMeMenu.setOnClickListener(view -> {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(fragmentTabHostHelper.getCurrentTabName()).action("点击我的入口").build());
            MeActivity.Companion.goActivity(view.getContext());
        });

        ivSearchMenu = findViewById(R.id.ivSearchMenu);
        ivSearchMenu.bringToFront();
        ViewGroup.LayoutParams searchLayoutParams = ivSearchMenu.getLayoutParams();
        if(searchLayoutParams instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) searchLayoutParams).topMargin = XScreenUtil.getStatusHeight(this);
        }
        ivSearchMenu.setOnClickListener(view -> {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("首页").action("点击右上角搜索入口").isOutpoint("1").build());
            MainSearchActivity.goActivity(mActivity);
        });

        // 首页二级tab定位
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The bundle stays empty unless both extras are present, cursor is 0 and second_cursor is
        // not -1.
        if (intent != null && intent.hasExtra("cursor") && intent.hasExtra("second_cursor")) {
           int firstCursor = intent.getIntExtra("cursor", 0);
           int secondCursor = intent.getIntExtra("second_cursor", -1);

           if (firstCursor == 0 && secondCursor != -1) {
               bundle.putInt("HomeTabFragment:KEY_DEFAULT_DISPLAY_TAB", secondCursor);
           }
       }

        mFragmentTabHost.setFocusable(false);
        mFragmentTabHost.setFocusableInTouchMode(false);
        // The bundle has to be complete here, since the helper receives it at construction.
        fragmentTabHostHelper = new FragmentTabHostHelper(this, mFragmentTabHost, bundle);

        fragmentTabHostHelper.initCurrentTab(getIntent());
        
        // The search button shows only on position 0. The "me" button shows on positions 0–4 and
        // hides on any other index.
        fragmentTabHostHelper.setOnTabChangeListener((position, tabTagId) -> {
                List<Integer> searchTabs = new ArrayList<>();
                searchTabs.add(0);
                if(searchTabs.contains(position)){
                    ivSearchMenu.setVisibility(View.VISIBLE);
                }else{
                    ivSearchMenu.setVisibility(View.GONE);
                }

                List<Integer> meTabs = new ArrayList<>();
                meTabs.add(0);
                meTabs.add(1);
                meTabs.add(2);
                meTabs.add(3);
                meTabs.add(4);
                if(meTabs.contains(position)){
                    ivMeMenu.setVisibility(View.VISIBLE);
                }else{
                    ivMeMenu.setVisibility(View.GONE);
                }
        });

        initRoute();

        //创建桌面图标
        Util.creatDesk(mContext);
        initContentPerfect();
        initOnlineConfig();
        initAdvertising();
        // Must stay after initContentPerfect. Its callback calls initUserPoint, which needs
        // userPoint.
        getUnReadMsgCount();

        PushSupport pushSupport = MJBPlatformPushManager.get().getPushSupport(PushType.huawei);
        if(pushSupport instanceof HuaweiPushSupport){
            // Connect runs on a pool thread. The isFinishing check skips it if the activity closed
            // before the task ran.
            XExecutorUtil.getInstance().getFixedPool().execute(()->{
                if(!isFinishing()){
                    ((HuaweiPushSupport)pushSupport).connect(this);
                }
            });
        }

        // Tracking is deferred 3 seconds after view setup.
        mFragmentTabHost.postDelayed(()->{
            PTracker.operation(mContext);
        }, 3000L);

        // Posted so the privacy dialog opens only after the current main-thread setup finishes.
        mFragmentTabHost.post(()-> PrivacyPolicyDialog.openDialog(mActivity));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the visible tab's fragment, found by its tag.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentTabHost.getCurrentTabTag());
        if (null != fragment)
            fragment.onActivityResult(requestCode, resultCode, data);

        // Request 11 switches to tab 3 whenever the user is logged in, whatever the result code.
        // Request 22 with RESULT_OK falls back to the default tab if still logged out.
        if(requestCode == 11 && UserDataUtil.getInstance().getLoginStatus()){
            mFragmentTabHost.setCurrentTab(3);
        }
        if(requestCode == 22 && resultCode == Activity.RESULT_OK){
            if(!UserDataUtil.getInstance().getLoginStatus()){
                mFragmentTabHost.setCurrentTab(DEFAULT_TAB);
            }
        }
    }

    @Override
    protected MainFragmentTabProtocol.Presenter initPresenter() {
        return new MainFragmentTabPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutFullScreenFlag(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The home-ad-shown flag is reset to false so a later launch
        // starts without it.
        ShowedResourceSlotManager.Companion.getInstance().saveToCache();
        DebugerOfHomeTabFeedWindowManager.getInstance().stop();
        BaiDuMapUtilInit.getInstance().onDestroy();
        XSharePreferencesUtil.putBoolean("PreferencesKey_HomeIndexShowedAd", false);
        XImageLoader.get().clearMemory();

        // The manager exists only if provideManager was ever called.
        if(videoPlayerManager != null){
            videoPlayerManager.destroyFromLifecycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never finishes this activity directly. A second press
        // within the interval ends both timing events and exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > INTERVAL_OF_BACK_PRESSED) {
                XToastUtil.showToast(R.string.twice_back);
                exitTime = System.currentTimeMillis();
            } else {
                EventStatisticsUtil.onEventEnd("timeOnBestTabOnRecommendPage");
                EventStatisticsUtil.onEventEnd("timeOnFollowTabOnRecommendPage");
                AppContextHelper.businessApp().appExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        XLogUtil.log().d("onNewIntent");
        super.onNewIntent(intent);
        String myValue = intent.getStringExtra("myValue");
        XLogUtil.log().d("push====" + myValue);
        // The null check covers an intent that arrives before initView created the helper.
        if (fragmentTabHostHelper != null) {
            fragmentTabHostHelper.resetCurrentTab(intent);
        }

        //根据路由跳转到指定的activity
        if(AppContextHelper.businessApp().isStartAppByPush() && !XTextUtil.isEmpty(myValue)){
            RouteProxy.goActivity(this, myValue);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTabPoint();
        if (UserDataUtil.getInstance().getLoginStatus()) {
            // Reloaded on every resume so a login or logout elsewhere shows on the "me" button.
            XImageLoader.get().load(ivMeMenu,
                    UserDataUtil.getInstance().getUserData().getAvatar().getS().getUrl(),
                    CircleOption.get());
        } else {
            XImageLoader.get().load(ivMeMenu,
                    R.drawable.icon_avatar_def,
                    CircleOption.get());
        }
    }

    @NotNull
    @Override
    public ActivityVideoPlayerManager provideManager() {
        // Created lazily once, muted and looping. onDestroy releases it.
        if (videoPlayerManager == null) {
            videoPlayerManager = new ActivityVideoPlayerManager();
            videoPlayerManager.setMuteMode(true);
            videoPlayerManager.setLoop(true);
        }
        return videoPlayerManager;
    }

    /**
     * Logged-in users refresh unconditionally, which needs userPoint to exist. Logged-out users
     * refresh only an existing badge.
     */
    void setTabPoint(){
        if (UserDataUtil.getInstance().getLoginStatus()) {
            initUserPoint();
        }else if (userPoint!=null){
            initUserPoint();
        }
    }

}
