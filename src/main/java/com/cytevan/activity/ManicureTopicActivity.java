package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.fragments.index.recommends.IndexCommunityFragment;

/**
 * Page titled "美甲话题" that hosts IndexCommunityFragment in R.id.container.
 */
public class ManicureTopicActivity extends NewBaseActivity{

    @BindView(R.id.container)
    FrameLayout container;

    public static void goActivity(Activity activity){
        BaseActivity.startGoActivity(activity, new Intent(activity, ManicureTopicActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.manicure_topic_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            IndexCommunityFragment indexCommunityFragment = IndexCommunityFragment.newInstance();

            // Does not throw if the state was already saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, indexCommunityFragment)
                    .commitAllowingStateLoss();
        }
    }



    @Override
    protected void initView() {
        getSupportActionBar().setTitle("美甲话题");
    }

    @Override
    protected void initData() {

    }
}
