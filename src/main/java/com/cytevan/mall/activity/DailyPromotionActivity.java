package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;

import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.mall.R;
import com.cytevan.mall.fragment.DailyPromotionFragment;

/**
 * Hosts a DailyPromotionFragment under a fixed title.
 */
public class DailyPromotionActivity extends NewBaseActivity {

    public static void goActivity(Activity activity) {
        Intent intent = new Intent(activity, DailyPromotionActivity.class);

        startGoActivity(activity, intent);
    }

    @Override
    protected void initData() {
        DailyPromotionFragment fragment;

        // The fragment is added only when the layout has a container view that holds no fragment yet. commitAllowingStateLoss
        // does not throw if state is already saved, but the add may then be lost on restore.
        if (findViewById(R.id.container) != null && getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            fragment = DailyPromotionFragment.newInstance();

            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("天天囤");
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_daily_promotion;
    }
}
