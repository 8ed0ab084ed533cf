/*
 * Declares the contract between the other-user screen and its presenter. The presenter calls View
 * methods to show profile data, wire listeners, set up the tabs and pager, and signal that an
 * action finished. The View calls Presenter methods with a user id to load, block, purge content,
 * follow or unfollow, and with a tab index to reload one page.
 */
package com.cytevan.core.business_center.presenters;

import androidx.fragment.app.FragmentPagerAdapter;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;

import java.util.ArrayList;

public class OtherUserProtocol {
    public interface View extends BaseView {

        void onInitUser(UserModel user);
        void onInitListener(UserModel user);
        void onInitTab(int selected, ArrayList<TabInfo> tabInfos);
        void onInitViewPagerData(int selected, FragmentPagerAdapter adapter);
        void onSettingSuccess();
    }

    public interface Presenter extends BasePresenter {
        void getUser(String userId);
        void putBlack(String userId);
        void deleteUserAllShare(String userId);
        void deleteUserAllComment(String userId);
        void deleteUserAllTopic(String userId);
        void blackDevicesUser(String userId);
        void unFollow(String userId);
        void toFollow(String userId);
        void refreshFragment(int index);
    }
}
