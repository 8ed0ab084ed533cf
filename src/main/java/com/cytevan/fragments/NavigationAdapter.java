/*
 * Supplies the tabs for EducationNavigationFragment. Position 0 builds a CourseIndexFragment, and
 * every other position builds an EducationParticipatedFragment; both are seeded from the owner's
 * argument fields. Before a switch to position 1, it checks the login status and, when the user is
 * logged out, starts the login screen instead of switching. The owner then finishes the switch in
 * onActivityResult. Clicks are reported to event statistics, and a click on an already shown tab
 * is passed to that tab's fragment as a top click.
 */
package com.cytevan.fragments;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.education.view.fragment.EducationParticipatedFragment;
import com.cytevan.presenter.EducationNavigationProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

class NavigationAdapter extends BottomNavigationFragment<EducationNavigationProtocol.Presenter>.BaseNavigationAdapter {

    NavigationAdapter(EducationNavigationFragment owner) {
        // Qualified superclass constructor call: BaseNavigationAdapter is an inner class of
        // BottomNavigationFragment, so it needs an enclosing fragment instance, here the owner.
        owner.super();
        this.owner = owner;
    }

    private final EducationNavigationFragment owner;

    @NonNull
    @Override
    protected Fragment createFragment(int position) {
        switch (position) {
            default:
                return EducationParticipatedFragment.newInstance(owner.participatedListIndex, false);
            case 0: // course recommend tab
                return CourseIndexFragment.newInstance(owner.courseIndexCursor, owner.courseIndexExpend, false, true);
        }
    }

    @Override
    protected boolean dispatchShowFragment(int current, int position, boolean showSmooth) {
        // the "my course" tab requires login
        if (position == 1 && !UserDataUtil.getInstance().getLoginStatus()) {
            // Saved so onActivityResult can replay the switch with the same style; request code 99
            // equals the owner's REQUEST_CODE_LOGIN. Returning true without calling super means no
            // switch to position 1 happens here.
            owner.pendingShowSmooth = showSmooth;
            LoginActivity.goActivity(owner.mActivity, 99);
            return true;
        }

        return super.dispatchShowFragment(current, position, showSmooth);
    }

    @NonNull
    @Override
    protected BottomNavigationFragment.BottomNavigationGroup getViewModel() {
        // The tab model comes from the presenter, so the owner's presenter must exist whenever the
        // base class asks for it.
        return owner.getPresenter().getBottomNavigationModel();
    }

    @Override
    protected void onItemClick(int oldSelectIndex, int newSelectIndex) {
        // Logs a page hit only when both the new and the old index are 0 or 1; any other index on
        // either side returns without logging. For example, a click from tab 0 to tab 1 logs the
        // second action label, with the first tab name as the current_tab parameter.
        String action;
        // 埋点
        switch (newSelectIndex) {
            default:
                return;
            case 0:
                action = "点击教育课程推荐tabicon";
                break;
            case 1:
                action = "点击教育我的课程tabicon";
                break;
        }

        String tabName;

        switch (oldSelectIndex) {
            default:
                return;
            case 0:
                tabName = "课程推荐";
                break;
            case 1:
                tabName = "我的课程";
                break;
        }

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("美甲教程主页")
                .action(action)
                .actionParam("current_tab", tabName)
                .build());
    }

    @Override
    protected void onItemShowTwiceByClick(@NonNull View convertView, int position, BottomNavigationFragment.BottomNavigationItem item) {
        // The bounds check keeps a position beyond the fragment list from throwing. Only a
        // fragment that implements OnTopClickCallback receives topClick.
        if (position >= 0 && position < owner.fragmentsList.size()) {
            Fragment fragment = owner.fragmentsList.get(position);
            if (fragment != null && fragment instanceof OnTopClickCallback) {
                ((OnTopClickCallback) fragment).topClick();
            }
        }
    }
}
