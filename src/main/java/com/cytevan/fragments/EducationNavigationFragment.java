/*
 * Hosts a two-tab bottom navigation screen. onCreateView reads the course cursor, expand flag and
 * participated-list index from the arguments before the base class builds the view. It keeps these
 * values in package-visible fields that NavigationAdapter reads when it creates the tab fragments.
 * When the user is logged out, the adapter sends them to a login screen with request code 99 and
 * stores the requested switch style in pendingShowSmooth. After a successful login,
 * onActivityResult opens the second tab with that style. Route intents and online-parameter
 * changes are forwarded to the tab fragments, and the presenter is told once the view is
 * initialised.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.activity.SubscribeNewIntent;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.listeners.UpdateOnlineParameterListener;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.presenter.EducationNavigationPresenter;
import com.cytevan.presenter.EducationNavigationProtocol;

import java.util.List;

public class EducationNavigationFragment extends BottomNavigationFragment<EducationNavigationProtocol.Presenter>
        implements EducationNavigationProtocol.View, SubscribeNewIntent {

    private static final int TAB_COURSE_RECOMMEND = 0;
    private static final int TAB_MY_COURSE = 1;

    /**
     * Packs the three values into the arguments bundle, which Android keeps across fragment
     * recreation; onCreateView reads them back under the same keys. For example, newInstance(2,
     * true, 1) seeds the first tab with cursor 2, expanded, and the second tab with participated
     * index 1.
     */
    public static EducationNavigationFragment newInstance(int courseCursor, boolean expend, int participatedListIndex) {
        Bundle args = new Bundle();
        args.putInt(KEY_COURSE_INDEX_CURSOR, courseCursor);
        args.putBoolean(KEY_COURSE_INDEX_IS_EXPEND, expend);
        args.putInt(KEY_PARTICIPATED_LIST_INDEX, participatedListIndex);
        EducationNavigationFragment fragment = new EducationNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final int DEFAULT_COURSE_INDEX = 0;
    private static final boolean DEFAULT_COURSE_EXPEND = false;

    private static final int DEFAULT_PARTICIPATED_INDEX = 0;

    private static final int REQUEST_CODE_LOGIN = 99;

    private static final String KEY_COURSE_INDEX_CURSOR = "COURSE_INDEX_CURSOR";
    private static final String KEY_COURSE_INDEX_IS_EXPEND = "COURSE_INDEX_IS_EXPEND";
    private static final String KEY_PARTICIPATED_LIST_INDEX = "PARTICIPATED_LIST_INDEX";
    private static final String ACTION_TAB_RECOMMEND_CLICK = "点击教育课程推荐tabicon";
    private static final String ACTION_TAB_MY_COURSE_CLICK = "点击教育我的课程tabicon";
    private static final String KEY_CURRENT_TAB = "current_tab";
    private static final String TAB_NAME_RECOMMEND = "课程推荐";
    private static final String TAB_NAME_MY_COURSE = "我的课程";

    int courseIndexCursor = DEFAULT_COURSE_INDEX;
    boolean courseIndexExpend = DEFAULT_COURSE_EXPEND;
    int participatedListIndex = DEFAULT_PARTICIPATED_INDEX;
    /**
     * Set by NavigationAdapter just before it starts the login screen, so that after a successful
     * login the tab switch can be replayed with the same smooth or instant style.
     */
    boolean pendingShowSmooth;

    @Override
    protected void initView(View root) {
        super.initView(root);
        // The presenter is notified only after super.initView has finished with the root view.
        getPresenter().onViewInitialized();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 is the one NavigationAdapter passes to LoginActivity. Any other result,
        // such as a cancelled login, does nothing here, so no switch to the second tab happens.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            showFragment(TAB_MY_COURSE, pendingShowSmooth);
        }
    }

    /**
     * Built during field initialisation with this fragment as owner. The base class obtains it
     * through getNavigationAdapter, and the adapter reads this fragment's fields and presenter
     * only when tabs are created or clicked.
     */
    private BottomNavigationFragment<EducationNavigationProtocol.Presenter>.BaseNavigationAdapter navigationAdapter2 = new NavigationAdapter(this);

    @NonNull
    @Override
    protected BottomNavigationFragment<EducationNavigationProtocol.Presenter>.BaseNavigationAdapter getNavigationAdapter() {
        return navigationAdapter2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, the field defaults stay: cursor 0, not expanded, participated index
        // 0. Arguments are read before super.onCreateView, so the fields are set before the base
        // class builds its views.
        if (args != null) {
            courseIndexCursor = args.getInt(KEY_COURSE_INDEX_CURSOR, DEFAULT_COURSE_INDEX);
            courseIndexExpend = args.getBoolean(KEY_COURSE_INDEX_IS_EXPEND, DEFAULT_COURSE_EXPEND);
            participatedListIndex = args.getInt(KEY_PARTICIPATED_LIST_INDEX, DEFAULT_PARTICIPATED_INDEX);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRouteNewIntent(Intent intent) {
        // Acts only while the fragment is visible. The tab index comes from the "cursor" extra and
        // falls back to the first tab (0) when that extra is absent.
        if (intent != null && isVisible()) {
            int position = intent.getIntExtra("cursor", 0);
            showFragment(position);
        }
    }

    @Override
    public void onlineParamsChange(OnlineParametersModel model) {
        // Pushes the new parameters to each fragment in the list that implements
        // UpdateOnlineParameterListener; a null list and null entries are skipped.
        List<Fragment> fragmentsList = this.fragmentsList;
        if (fragmentsList != null) {
            for (Fragment fragment : fragmentsList) {
                if (fragment != null && fragment instanceof UpdateOnlineParameterListener) {
                    ((UpdateOnlineParameterListener) fragment).updateOnlineParameter(model);
                }
            }
        }
    }

    @Override
    protected EducationNavigationProtocol.Presenter initPresenter() {
        // The presenter gets this fragment as its view; the adapter later asks it for the bottom
        // navigation model.
        return new EducationNavigationPresenter(this);
    }

}
