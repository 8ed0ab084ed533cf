/*
 * Hosts a MallServiceFragment inside the container of the mall_service_activity_main layout and
 * titles the action bar. goActivity is the entry point, and the fragment is added in onCreate on a
 * fresh start but not when the activity is recreated.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.mall.R;
import com.cytevan.mall.fragment.MallServiceFragment;

public class HelpAndFeedbackActivity extends BusinessBaseActivity {

    public static void goActivity(Activity activity){
        BaseActivity.startGoActivity(activity,new Intent(activity,HelpAndFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
        // Nothing is added when the container id is not in the content view at this point.
        if (findViewById(R.id.container) != null) {
            // On recreation the fragment manager restores the earlier fragment, so adding another
            // would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            MallServiceFragment mallServiceFragment = new MallServiceFragment();
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // and that change is lost if the activity is then destroyed and restored.
            getSupportFragmentManager().beginTransaction().add(R.id.container, mallServiceFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.mall_service_activity_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("帮助与反馈");
    }

    @Override
    public void initListener() {

    }

}
