package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.views.AppSplashView;

/**
 * The splash of the app's first start (AppStartActivity opens it instead of the main tabs once):
 * shows the splash view for a moment, or until it is tapped, then opens the main tabs.
 */
public class AppStartSplashActivity extends NewBaseActivity {

    /**
     * How long the splash stays, in milliseconds.
     */
    private static final long SPLASH_DURATION = 1500L;

    private final Runnable goMainRunnable = this::goMain;

    private AppSplashView splashView;

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, AppStartSplashActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return 0;
    }

    @Override
    public View onCreateViewLayoutView() {
        // BaseActivity asks twice (to test and to set it), so the view is made once.
        if (splashView == null) {
            splashView = new AppSplashView(this, 0);
        }
        return splashView.getView();
    }

    @Override
    public boolean setWindowSystemBar() {
        return false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setLayoutFullScreenFlag();
        splashView.getView().setOnClickListener(v -> goMain());
        splashView.getView().postDelayed(goMainRunnable, SPLASH_DURATION);
    }

    private void goMain() {
        if (isFinishing()) return;
        splashView.getView().removeCallbacks(goMainRunnable);
        MainFragmentTabActivity.goActivity(this, null);
        finish();
    }
}
