/*
 * Defines the user profile contract: View receives load, refresh and settings results, and
 * Presenter, which extends BasePresenter, exposes the cached user plus follow and moderation
 * requests keyed by user id.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

public class UserProtocol {
    public interface View extends BaseView{
        //加载 user 成功
        void onLoaderUserSuccess(UserModel user);

        //刷新 user 成功
        void onRefreshUserSuccess(UserModel user);

        //修改用户设置成功
        void  onSettingSuccess();
    }

    /**
     * UserPresenter fires onRefreshUserSuccess for refreshUser and onLoaderUserSuccess for
     * loadUser; follow and unfollow results also arrive through onRefreshUserSuccess.
     */
    public interface Presenter extends BasePresenter{
        //获取 user 对象
        UserModel getUser();

        //刷新用户
        void refreshUser(String uid);

        //加载用户
        void loadUser(String uid);

        //关注
        void  toFollow(String uid);

        //取关
        void unFollow(String uid);

        //用户加入黑名单
        void putBlack(String uid);

        //拉黑用户设备
        void blackDevicesUser(String uid);

        //删除用户全部点评
        void deleteUserAllComment(String uid);

        //删除用户全部话题
        void  deleteUserAllTopic(String uid);

        //删除用户全部观点
        void  deleteUserAllShare(String uid);
    }

}
