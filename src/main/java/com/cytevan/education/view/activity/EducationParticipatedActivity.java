/*
 * Screen listing the courses the user takes part in. It is reachable by route and requires login,
 * and it hosts a single fragment in fl_container. goActivity, or the router interception that
 * turns an "index" router extra into that intent extra, delivers the index. initData stores it in
 * currentIndex, and the fragment factory passes it into the fragment it creates. The index does
 * not choose which fragment is shown, since the factory holds only one.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.support.utils.XFragmentUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.R;
import com.cytevan.education.presenter.EducationParticipatedPresenter;
import com.cytevan.education.presenter.EducationParticipatedProtocol;
import com.cytevan.education.view.fragment.EducationParticipatedFragment;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.router.annotation.MJBRouteIntercept;
import com.cytevan.router.annotation.NeedLogin;

import java.util.List;

/**
 * description：我参与的课程
 */
@MJBRoute("lorroro://my_courses")
@NeedLogin
public class EducationParticipatedActivity extends NewBaseMvpActivity<EducationParticipatedPresenter> implements EducationParticipatedProtocol.View {

    private static final String KEY_FRAGMENT_SHOW_INDEX = "FRAGMENT_SHOW_INDEX";
    private static final int DEFAULT_SHOW_INDEX = 0;
    private static final String DEFAULT_FRAGMENT_TAG_PREFIX = "FRAGMENT_TAG_PREFIX";

    /**
     * Set in initData and passed to the fragment when the factory creates it.
     */
    private int currentIndex = 0;

    public static void goActivity(Context fromActivity, int showIndex) {
        Intent intent = new Intent(fromActivity, EducationParticipatedActivity.class);
        intent.putExtra(KEY_FRAGMENT_SHOW_INDEX, showIndex);
        fromActivity.startActivity(intent);
    }

    /**
     * Router extras carry "index" as a String, so it is cast and parsed. Example: "2" gives 2,
     * while "abc" or a non-String value is caught, logged, and leaves 0. Returns true after
     * starting the activity itself.
     */
    @MJBRouteIntercept
    public static boolean interceptRoute(Activity activity, Intent intent) {
        int index = 0;
        Bundle routerBundle = intent.getExtras();
        if (routerBundle != null && routerBundle.containsKey("index")) {
            try {
                Object objIndex = routerBundle.get("index");
                index = Integer.valueOf((String) objIndex);
            } catch (Exception e) {
                XLogUtil.log().i("parse int failure");
            }

        }
        goActivity(activity, index);
        return true;
    }

    /**
     * Describes one fragment with entry index 0 and tag "FRAGMENT_TAG_PREFIX0".
     */
    private XFragmentUtil.OrderedShowFragmentsFactory fragmentsFactory = new XFragmentUtil.OrderedShowFragmentsFactory() {
        @Override
        public int entryIndex() {
            return DEFAULT_SHOW_INDEX;
        }

        @NonNull
        @Override
        public String getTag(int index) {
            return DEFAULT_FRAGMENT_TAG_PREFIX + index;
        }

        @Override
        public int getSize() {
            return 1;
        }

        @NonNull
        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @NonNull
        @Override
        public Fragment createFragment(int index) {
            // Ignores the index and reads currentIndex at creation time, so it relies on initData
            // having already run.
            return EducationParticipatedFragment.newInstance(currentIndex, true);
        }
    };


    @Override
    protected void initData() {
        super.initData();
        currentIndex = getIntent().getIntExtra(KEY_FRAGMENT_SHOW_INDEX, DEFAULT_SHOW_INDEX);
    }

    @Override
    protected void initView() {
        // The saved-state flag is passed so the fragment util can tell a restore from a fresh
        // start.
        boolean hadSavedInstance = hasSavedInstanceState();
        List<Fragment> fragmentList = XFragmentUtil.initOrderedShowFragments(hadSavedInstance, fragmentsFactory, false);
        XFragmentUtil.showFragment(fragmentList, DEFAULT_SHOW_INDEX, fragmentsFactory, R.id.fl_container);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.framelayout_entry;
    }

    @Override
    protected EducationParticipatedPresenter initPresenter() {
        return new EducationParticipatedPresenter(this);
    }

}
