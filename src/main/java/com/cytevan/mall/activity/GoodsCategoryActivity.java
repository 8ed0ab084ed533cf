/*
 * Screen that hosts GoodsCategoryFragment in cl_goods_category_container. Enter and out statistics
 * go through an EnterOutEventDelegate rather than through onResume and onPause overrides. initView
 * reuses the fragment restored under its tag after recreation, or else creates and adds it, so
 * that only one copy exists.
 */
package com.cytevan.mall.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.activity.base.NewBaseActivity;
import com.cytevan.mall.R;
import com.cytevan.mall.fragment.GoodsCategoryFragment;

public class GoodsCategoryActivity extends NewBaseActivity {

    /**
     * Tag used both to add the fragment and to find it again after state restore.
     */
    private static final String GOODS_CATEGORY_FRAGMENT_TAG = "goods_category_fragment_tag";

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_goods_category;
    }

    /**
     * 初始化 ActivityLifecycleDelegate
     */
    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return new EnterOutEventDelegate("商城全部分类", "品类");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Fragment fragment = null;
        // The tag is looked up only when the Activity is recreated from saved state; on a fresh
        // start the fragment is always created.
        if (hasSavedInstanceState()) {
            fragment = getSupportFragmentManager().findFragmentByTag(GOODS_CATEGORY_FRAGMENT_TAG);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = GoodsCategoryFragment.newInstance(false);
            transaction.add(R.id.cl_goods_category_container, fragment, GOODS_CATEGORY_FRAGMENT_TAG);
        } else if (!fragment.isAdded()) {
            transaction.add(R.id.cl_goods_category_container, fragment);
        }
        // Plain commit throws if called after state has been saved, unlike the
        // commitAllowingStateLoss used in the other screens.
        transaction.commit();
    }

    /**
     * The context should be an Activity, because the intent adds no new-task flag.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, GoodsCategoryActivity.class);
        context.startActivity(intent);
    }

}
