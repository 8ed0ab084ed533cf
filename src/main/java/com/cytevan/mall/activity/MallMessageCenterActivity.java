/*
 * Shows a single MessageCenterFragment in the fl_container of the activity_fragment_entry layout.
 * initView builds an ordered fragments factory with one tagged entry whose listener creates the
 * fragment. XFragmentUtil then sets up the fragment list, told whether the activity has saved
 * state, and shows index 0.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.support.utils.XFragmentUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.fragment.MessageCenterFragment;

import java.util.List;

public class MallMessageCenterActivity extends AbsActivity {
    /**
     * List returned by XFragmentUtil; with one tagged entry, only index 0 is shown.
     */
    private List<Fragment> fragments;

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, MallMessageCenterActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_fragment_entry;
    }

    @Override
    protected void initView() {
        XFragmentUtil.OrderedShowFragmentsFactoryImpl fragmentsFactory =
                new XFragmentUtil.OrderedShowFragmentsFactoryImpl(
                        this,
                        new XFragmentUtil.TagFragmentBean("消息中心",
                                new XFragmentUtil.InitFragmentListener() {
                                    @Override
                                    public Fragment createFragment() {
                                        // Creates a new fragment each time the factory asks this
                                        // listener for one.
                                        return new MessageCenterFragment();
                                    }
                                }));

        // Passes whether the activity is being rebuilt from saved state, together with the
        // single-entry factory.
        fragments = XFragmentUtil.initOrderedShowFragments(super.hasSavedInstanceState(), fragmentsFactory,false);

        XFragmentUtil.showFragment(fragments, 0, fragmentsFactory, R.id.fl_container);

    }
}
