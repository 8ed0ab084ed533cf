/*
 * Loads another user's profile into the cached user field and runs follow, unfollow and moderation
 * requests through UserApi, reporting each success to the view. loadUser and refreshUser issue the
 * same request and differ only in the view callback, while toFollow and unFollow patch the cached
 * user and the signed-in user's friend count from the response. All five moderation actions report
 * through the same onSettingSuccess callback, so the view cannot tell which one succeeded.
 */
package com.cytevan.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;

public class UserPresenter extends BasePresenterImpl<UserProtocol.View> implements UserProtocol.Presenter {
    /**
     * Set by loadUser or refreshUser; toFollow and unFollow ignore their responses until it holds
     * a model.
     */
    private UserModel user;

    public UserPresenter(@NonNull UserProtocol.View view) {
        super(view);
    }

    @Override
    public UserModel getUser() {
        // Null until a load succeeds; returns the cached reference, so follow updates applied
        // later are visible through a reference obtained earlier.
        return user;
    }

    @Override
    public void initData(Bundle bundle) {
        // Only delegates to the base class.
        super.initData(bundle);
    }

    @Override
    public void refreshUser(String uid) {
        UserApi.getOtherUsers(context, uid, new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                // Replaces the cached user with whatever the response parses to, then reports it
                // as a refresh.
                user = userModel;
                view.onRefreshUserSuccess(user);
            }
        });
    }

    @Override
    public void loadUser(String uid) {
        UserApi.getOtherUsers(context, uid, new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                user = userModel;
                view.onLoaderUserSuccess(user);
            }
        });
    }

    @Override
    public void toFollow(String uid) {

        UserApi.postUserFollowers(context, uid, new CallbackResponseHandler<UserModel>(UserModel.class) {

            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                // Needs both a response and a loaded user, otherwise the view hears nothing; the
                // signed-in user's friend count is then raised locally, e.g. 5 to 6, rather than
                // reread.
                if (userModel != null && user != null) {
                    //成功后需要修改
                    UserDataUtil.getInstance().getUserData().setFriend_count(UserDataUtil.getInstance().getUserData().getFriend_count() + 1);
                    // Only follow state and follower count are copied from the response; the rest
                    // of the cached user is kept.
                    user.setIs_friend(userModel.is_friend());
                    user.setFollower_count(userModel.getFollower_count());
                    view.onRefreshUserSuccess(user);
                }
            }
        });
    }

    @Override
    public void unFollow(String uid) {
        UserApi.deleteUserFriends(context, uid, new CallbackResponseHandler<UserModel>(UserModel.class) {
            @Override
            public void onJsonDataSuccess(UserModel userModel) {
                if (userModel != null && user != null) {
                    // Mirror of toFollow: the local friend count drops by one, e.g. 6 to 5, and
                    // the follow fields come from the response.
                    UserDataUtil.getInstance().getUserData().setFriend_count(UserDataUtil.getInstance().getUserData().getFriend_count() - 1);

                    user.setIs_friend(userModel.is_friend());
                    user.setFollower_count(userModel.getFollower_count());
                    view.onRefreshUserSuccess(user);
                }
            }
        });

    }

    @Override
    public void putBlack(String uid) {
        UserApi.putUserBlack(context, uid, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                // Moderation calls report success only; failures are left to
                // SimpleCallbackResponseHandler.
                view.onSettingSuccess();
            }
        });
    }

    @Override
    public void blackDevicesUser(String uid) {
        UserApi.postBlackDevices(context, uid, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }

    @Override
    public void deleteUserAllComment(String uid) {
        UserApi.deleteUserAllComment(context, uid, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }

    @Override
    public void deleteUserAllTopic(String uid) {
        UserApi.deleteUserAllTopics(context, uid, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }

    @Override
    public void deleteUserAllShare(String uid) {
        UserApi.deleteUserAllShare(context, uid, new SimpleCallbackResponseHandler() {
            @Override
            public void onJsonDataSuccess(JsonElement data) {
                view.onSettingSuccess();
            }
        });
    }
}
