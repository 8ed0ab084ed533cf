/*
 * Hosts the four bottom tabs (home, discover, message, user) on top of BottomNavigationFragment,
 * and routes tab switches, login checks and tap tracking through the adapter held in
 * navigationAdapter. The presenter supplies the navigation model and tab hints, and calls back
 * here to redraw the bar or to pass new online parameters to the child fragments. Choosing the
 * message tab while logged out opens LoginActivity for a result instead, and onActivityResult
 * finishes the switch once login returns RESULT_OK. A login prompt bar appears on resume for
 * logged-out users until its close button writes false to its preference.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.activity.SubscribeNewIntent;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.listeners.UpdateOnlineParameterListener;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;
import com.cytevan.fragments.index.HomeFragment;
import com.cytevan.fragments.index.IndexDiscoverFragment;
import com.cytevan.fragments.index.MeFragment;
import com.cytevan.fragments.index.MessageFragment;
import com.cytevan.presenter.HomeNavigationPresenter;
import com.cytevan.presenter.HomeNavigationProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 底部导航首页
 */
public class HomeNavigationFragment extends BottomNavigationFragment<HomeNavigationProtocol.Presenter> implements SubscribeNewIntent,HomeNavigationProtocol.View{

    //--------------------------------------统计-------------------------------------------------
    private final static String PAGE_NAME = "首页";

    /**
     * Event names sent when a tab icon is tapped; onItemClick picks one by the newly selected tab.
     */
    private final static String EVENT_CLICK_HOME = "点击首页icon";
    private final static String EVENT_CLICK_MESSAGE = "点击消息icon";
    private final static String EVENT_CLICK_USER = "点击我的icon";
    private final static String EVENT_CLICK_DISCOVER = "点击发现icon";

    /**
     * Parameter key and values that record the tab that was active before the tap; onItemClick
     * picks the value by the old tab.
     */
    private final static String PARAM_KEY = "current_tab";
    private final static String PARAM_FOR_HOME = "首页";
    private final static String PARAM_FOR_MESSAGE = "消息";
    private final static String PARAM_FOR_USER = "我的";
    private final static String PARAM_FOR_DISCOVER = "发现";

    /**
     * Preference key for the login prompt bar: when unset it reads as true (show), and the close
     * button stores false.
     */
    private final static String LOGIN_BAR_SHOW = "LOGINMAINTIP";

    /**
     * Stores the starting tab under the "cuttent" key, the same key onRouteNewIntent reads from an
     * Intent.
     */
    public static HomeNavigationFragment newInstance(int current) {
        Bundle args = new Bundle();
        args.putInt("cuttent", current);
        HomeNavigationFragment fragment = new HomeNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tab ids used by createFragment, dispatchShowFragment and the tracking branches;
     * onItemShowTwiceByClick also uses them as indexes into fragmentsList.
     */
    static int INDEX_HOME = 0;
    static int INDEX_DISCOVER = 1;
    static int INDEX_MESSAGE = 2;
    static int INDEX_USER = 3;

    /**
     * Request code for the login screen opened when the message tab is chosen while logged out;
     * onActivityResult matches it.
     */
    private static final int REQUEST_CODE_MESSAGE = 99;
    /**
     * Saved before login starts so that onActivityResult can pass the same click flag back to
     * showFragment.
     */
    boolean isMessageLoginTriggerByClick;//触发登陆页面，是否是通过点击消息标签导致的

    @BindView(R.id.tv_tablogin_close)
    ImageView ivClose;
    @BindView(R.id.ll_tablogin_main)
    ConstraintLayout rlLoginBar;

    @Override
    protected HomeNavigationProtocol.Presenter initPresenter() {
        return new HomeNavigationPresenter(this);
    }

    @NonNull
    @Override
    protected BaseNavigationAdapter getNavigationAdapter() {
        return navigationAdapter;
    }

    @Override
    protected void initView(View mainView) {
        super.initView(mainView);
        // Raises the bar above sibling views so tab content does not cover it; onResume does this
        // again when it shows the bar.
        rlLoginBar.bringToFront();
        rlLoginBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mActivity is null the tap is ignored and no event is logged.
                if (mActivity!= null) {
                    EventStatisticsUtil.onUMEvent("clickLoginOnUnloginTips");
                    LoginActivity.goActivity(mActivity);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored false keeps the bar hidden on later resumes, not just until the view
                // is rebuilt.
                XSharePreferencesUtil.put(LOGIN_BAR_SHOW, false);
                rlLoginBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar shows only while logged out and not dismissed, so logging in hides it on the
        // next resume.
        if (!UserDataUtil.getInstance().getLoginStatus() && XSharePreferencesUtil.getBoolean(LOGIN_BAR_SHOW, true)) {
            rlLoginBar.setVisibility(View.VISIBLE);
            rlLoginBar.bringToFront();
        } else {
            rlLoginBar.setVisibility(View.GONE);
        }
        // Tab hints are reloaded by the presenter on every resume.
        getPresenter().getNavigationHint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the login started in dispatchShowFragment: on RESULT_OK the message tab is
        // shown with the saved click flag, otherwise the current tab stays.
        if (requestCode == REQUEST_CODE_MESSAGE) {
            if (resultCode == Activity.RESULT_OK) {
                showFragment(INDEX_MESSAGE,isMessageLoginTriggerByClick);
            }
        }
        // For request code 22 with RESULT_OK, switches to the home tab if the user is still logged
        // out.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            if (!UserDataUtil.getInstance().getLoginStatus()) {
                showFragment(INDEX_HOME);
            }
        }
    }

    @Override
    public void onRouteNewIntent(Intent intent) {
        // Acts only while the fragment is visible; an intent without the extra opens the home tab.
        if (null != intent && isVisible()) {
            int current = intent.getIntExtra("cuttent", INDEX_HOME);
            showFragment(current);
        }
    }

    @Override
    public void onlineParamsChange(OnlineParametersModel onlineParametersModel) {
        // Passes the parameters to each created child fragment that implements
        // UpdateOnlineParameterListener; null slots and other fragments are skipped.
        if(fragmentsList!=null){
            for (Fragment item:fragmentsList) {
                if(item!=null&&item instanceof UpdateOnlineParameterListener){
                    UpdateOnlineParameterListener updateOnlineParameterListener = (UpdateOnlineParameterListener) item;
                    updateOnlineParameterListener.updateOnlineParameter(onlineParametersModel);
                }
            }
        }
    }

    @Override
    public void refreshBottomNavigation() {
        // The presenter calls this after the navigation model changes so the tab views rebind.
        navigationAdapter.notifyDataSetChanged();
    }

    /**
     * Drives the bar: items come from the presenter's model, and the overrides below build the tab
     * fragments, hold back the message tab until login and log taps.
     */
    private final BaseNavigationAdapter navigationAdapter = new BaseNavigationAdapter() {

        @NonNull
        @Override
        protected BottomNavigationGroup getViewModel() {
            return getPresenter().getBottomNavigationModel();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_home_navigation;
        }

        @NonNull
        @Override
        protected Fragment createFragment(int itemId) {
            // Any id other than message, user or discover, INDEX_HOME included, yields a
            // HomeFragment.
            if (itemId == INDEX_MESSAGE) {
                return MessageFragment.newInstance();
            } else if (itemId == INDEX_USER) {
                return MeFragment.newInstance(true);
            } else if (itemId == INDEX_DISCOVER) {
                return IndexDiscoverFragment.newInstance();
            } else {
                return new HomeFragment();
            }
        }

        @Override
        protected boolean dispatchShowFragment(int index, int newItemId, boolean isClick) {
            // Returning true tells the base class the switch is already handled, so the message
            // tab opens only later from onActivityResult.
            if (newItemId == INDEX_MESSAGE) {
                if (!UserDataUtil.getInstance().getLoginStatus()) {
                    //没有登陆的话，弹到登陆页
                    isMessageLoginTriggerByClick = isClick;
                    LoginActivity.goActivity(mActivity, REQUEST_CODE_MESSAGE);
                    return true;
                }
            }
            return super.dispatchShowFragment(index, newItemId,isClick);
        }

        @Override
        protected void onItemClick(int oldItem, int newItem) {
            // Both strings stay empty when an id matches none of the four tab constants.
            String hitTrack = "";
            if (newItem == INDEX_HOME) {
                hitTrack = EVENT_CLICK_HOME;
            } else if (newItem == INDEX_MESSAGE) {
                hitTrack = EVENT_CLICK_MESSAGE;
            } else if (newItem == INDEX_USER) {
                hitTrack = EVENT_CLICK_USER;
            } else if (newItem == INDEX_DISCOVER) {
                hitTrack = EVENT_CLICK_DISCOVER;
            }

            // Based on oldItem: tapping message (2) while on home (0) logs the message event with
            // current_tab set to the home value.
            String currentTab = "";
            if (oldItem == INDEX_HOME) {
                currentTab = PARAM_FOR_HOME;
            } else if (oldItem == INDEX_MESSAGE) {
                currentTab = PARAM_FOR_MESSAGE;
            } else if (oldItem == INDEX_USER) {
                currentTab = PARAM_FOR_USER;
            } else if (oldItem == INDEX_DISCOVER) {
                currentTab = PARAM_FOR_DISCOVER;
            }
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action(hitTrack)
                    .actionParam(PARAM_KEY, currentTab)
                    .build());
        }

        @Override
        protected void onItemShowTwiceByClick(@NonNull View currentTabView, int currentItemId, BottomNavigationItem currentNavigationItem) {
            // Tapping the selected tab again calls topClick on its fragment; the bounds check is
            // there because the id is used as a list index.
            if(currentItemId >= 0&& currentItemId < fragmentsList.size()){
                Fragment fragment = fragmentsList.get(currentItemId);
                if(fragment!=null && fragment instanceof OnTopClickCallback){
                    ((OnTopClickCallback) fragment).topClick();
                }
            }
        }
    };
}
