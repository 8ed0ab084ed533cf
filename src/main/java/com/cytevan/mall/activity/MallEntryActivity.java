/*
 * Entry screen for the mall that hosts one MallNavigationFragment, opened on the tab given by the
 * cursor extra. A route interceptor for the cart route chooses between this screen, at cursor 3,
 * and CartActivity. The activity forwards activity results and new route intents to its fragment.
 * When at most one activity is tracked, finishing it also opens the home recommend route.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.SubscribeNewIntent;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.fragment.MallNavigationFragment;
import com.cytevan.mall.presenter.MallEntryPresenter;
import com.cytevan.mall.presenter.MallEntryProtocol;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

@MJBRoute("lorroro://cart")
public class MallEntryActivity extends NewBaseMvpActivity<MallEntryPresenter> implements MallEntryProtocol.View{

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Tab index from the cursor extra, 0 when absent; 3 selects the cart page name for logging.
     */
    private int navigationCursor;

    /**
     * The hosted fragment, either restored by the fragment manager or newly created in initView.
     */
    private Fragment fragment;

    public static void goActivity(Activity activity, int cursor) {
        Intent intent = new Intent(activity, MallEntryActivity.class);
        intent.putExtra("cursor", cursor);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public void finish() {
        // With one or zero activities in the manager's list, the home recommend route is opened
        // before this screen finishes.
        if (XActivityManager.getInstance().getActivityList().size() <= 1) {
            RouteProxy.goActivity(mActivity, "lorroro://home_recommend");
        }
        super.finish();
    }


    @MJBRouteIntercept("lorroro://cart")
    public static boolean interceptRoute(Activity activity, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extra must be present and exactly the string 1. Any other value, a missing key or no
        // extras at all goes to CartActivity.
        boolean showNavigationBarHide = bundle != null && bundle.containsKey("show_navigation_bar") && "1".equals(bundle.getString("show_navigation_bar"));
        if (showNavigationBarHide) {
            MallEntryActivity.goActivity(activity, 3);
        } else {
            CartActivity.goActivity(activity);
        }
        // Returns true in both branches, after starting one of the two screens itself.
        return true;
    }

    @Override
    protected MallEntryPresenter initPresenter() {
        return new MallEntryPresenter(this);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_mall_entry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutFullScreenFlag(true);
    }

    @Override
    protected void initData() {
        super.initData();
        navigationCursor = getIntent().getIntExtra("cursor", 0);
        // Cursor 3 logs the cart page name, and every other cursor logs the mall home name.
        String pageName = navigationCursor == 3 ? "购物车" : "商城首页";

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("enter").build());
    }

    @Override
    protected void initView() {
        // After recreation the restored fragment is reused, so a second one is not added to the
        // container. A new fragment is built from navigationCursor, which initData sets.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            fragment = MallNavigationFragment.newInstance(navigationCursor);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to the hosted fragment when one exists.
        if (fragment != null) {
            XLogUtil.log().i("onActivityResult  MALL");
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only fragments that implement SubscribeNewIntent receive new route intents; any other
        // fragment ignores them.
        if (fragment != null && fragment instanceof SubscribeNewIntent) {
            ((SubscribeNewIntent) fragment).onRouteNewIntent(intent);
        }
    }
}
