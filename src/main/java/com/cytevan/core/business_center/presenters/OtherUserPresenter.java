/*
 * Drives the profile screen of another user. initData builds two tabs, each holding a fragment for
 * the uid in the bundle, and hands the same tab list to the view twice: once for the tab strip and
 * once, wrapped in a pager adapter, for the view pager. getUser fetches the profile and keeps it
 * in the user field, which unFollow and toFollow later patch in place with the server's friend
 * flag and follower count before re-rendering. Each of the other actions sends one request and
 * reports success through the same view callback. All results arrive asynchronously, so follow
 * results are ignored until getUser has stored a user.
 */
package com.cytevan.core.business_center.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.fragment.UserSharesFragment;
import com.cytevan.core.business_center.fragment.UserTimeLineFragment;
import com.cytevan.core.business_center.listeners.OnReloadListener;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.MYFragmentPagerAdapter;
import com.cytevan.core.support.widgets.titleindicator.TabInfo;

import java.util.ArrayList;

public class OtherUserPresenter extends BasePresenterImpl<OtherUserProtocol.View>  implements OtherUserProtocol.Presenter{
    /**
     * Tab list shared by the tab strip, the pager adapter and refreshFragment; its order defines
     * the index refreshFragment receives. initData only appends to it, so calling initData twice
     * would leave four tabs.
     */
    private ArrayList<TabInfo> tabInfos = new ArrayList<>();
    /**
     * Null until getUser succeeds; the follow and unfollow handlers skip their update while it is
     * still null.
     */
    private UserModel user;
    /**
     * Never assigned here, so it keeps the int default 0 and the first tab starts selected.
     */
    int selectedTab;

    public OtherUserPresenter(@NonNull OtherUserProtocol.View view) {
        super(view);
    }


    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        // The bundle must be non-null because getString is called on it; both tabs read the same
        // uid key, and list order gives the timeline index 0 and the album index 1.
        tabInfos.add(new TabInfo(1,"动态", UserTimeLineFragment.newInstance(bundle.getString("uid"),true)));
        tabInfos.add(new TabInfo(2,"相册", UserSharesFragment.newInstance(bundle.getString("uid"))));
        view.onInitTab(selectedTab,tabInfos);
        // context must be a FragmentActivity, or this cast throws ClassCastException; the adapter
        // receives the same list object that was just passed to onInitTab.
        view.onInitViewPagerData(selectedTab,new MYFragmentPagerAdapter(((FragmentActivity)context).getSupportFragmentManager()).setTabInfos(tabInfos));
    }

    public void getUser(String userId){
        // The handler is built with UserModel.class, and onJsonDataSuccess casts its data to that
        // type before storing it.
        UserApi.getOtherUsers(context, userId, new CallbackResponseHandler(UserModel.class) {

            @Override
            public void onJsonDataSuccess(Object data) {
                applyUser((UserModel) data);
            }

            public void applyUser(UserModel user)
            {
                // The stored instance is the one later patched by the follow handlers, and it is
                // also the instance handed to onInitListener.
                OtherUserPresenter.this.user = user;
                view.onInitUser(OtherUserPresenter.this.user);
                view.onInitListener(OtherUserPresenter.this.user);
            }
        });
    }

    /**
     * This and the three purge actions plus blackDevicesUser all end in the same onSettingSuccess,
     * so the view cannot tell which of them finished.
     */
    public void putBlack(String userId){
        UserApi.putUserBlack(context, userId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                onBlackSuccess(data);
            }

            public void onBlackSuccess(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }

    public void deleteUserAllShare(String userId) {
        UserApi.deleteUserAllShare(context, userId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                onSettingDone(data);
            }

            public void onSettingDone(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }

    public void deleteUserAllComment(String userId){
        UserApi.deleteUserAllComment(context, userId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                onSettingDone(data);
            }

            public void onSettingDone(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }

    public void deleteUserAllTopic(String userId){
        UserApi.deleteUserAllTopics(context, userId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                onSettingDone(data);
            }

            public void onSettingDone(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }

    public void blackDevicesUser(String userId){
        UserApi.postBlackDevices(context, userId, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                onSettingDone(data);
            }

            public void onSettingDone(JsonElement data) {
                view.onSettingSuccess();
            }

        });
    }

    public void unFollow(String user_id)
    {
        UserApi.deleteUserFriends(context, user_id, new CallbackResponseHandler(UserModel.class) {
            @Override
            public void onJsonDataSuccess(Object data) {
                applyUnfollow((UserModel) data);
            }

            public void applyUnfollow(UserModel user)
            {
                // Skips the update when the response is empty or no profile has been loaded yet,
                // so the local friend count changes only for a user already shown.
                if (user == null || OtherUserPresenter.this.user == null) {
                    return;
                }
                // Adjusts the logged-in user's cached friend count locally instead of refetching
                // it, for example 10 becomes 9.
                UserDataUtil.getInstance().getUserData().setFriend_count(UserDataUtil.getInstance().getUserData().getFriend_count() - 1);
                // Only the friend flag and follower count are copied from the response; every
                // other field of the stored profile stays as it was.
                OtherUserPresenter.this.user.setIs_friend(user.is_friend());
                OtherUserPresenter.this.user.setFollower_count(user.getFollower_count());
                view.onInitUser(OtherUserPresenter.this.user);
            }
        });
    }

    public void toFollow(String user_id)
    {
        UserApi.postUserFollowers(context, user_id, new CallbackResponseHandler(UserModel.class) {
            @Override
            public void onJsonDataSuccess(Object data) {
                applyFollow((UserModel) data);
            }

            public void applyFollow(UserModel user)
            {
                if (user == null || OtherUserPresenter.this.user == null) {
                    return;
                }
                // Mirror of the unfollow path: the cached count goes up by one, for example 9
                // becomes 10, before the same two fields are copied.
                UserDataUtil.getInstance().getUserData().setFriend_count(UserDataUtil.getInstance().getUserData().getFriend_count() + 1);
                OtherUserPresenter.this.user.setIs_friend(user.is_friend());
                OtherUserPresenter.this.user.setFollower_count(user.getFollower_count());
                view.onInitUser(OtherUserPresenter.this.user);
            }
        });
    }

    @Override
    public void refreshFragment(int index) {
        // index must be 0 or 1 after initData, or get throws IndexOutOfBoundsException.
        Fragment fragment = tabInfos.get(index).fragment;
        // Only fragments that implement OnReloadListener are reloaded; any other fragment is
        // silently ignored.
        if(fragment!=null && fragment instanceof OnReloadListener) ((OnReloadListener)fragment).reload();
    }
}
