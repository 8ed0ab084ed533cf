/*
 * Contract between the user-recommendation presenter and its view. The presenter loads users,
 * tracks which are picked and sends the follow request, and the view gets load, success, failure
 * and select-all callbacks.
 */
package com.cytevan.core.business_center.presenters;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

import java.util.List;

public class UserRecommendProtocol {

    public interface Presenter extends BasePresenter {

        List<UserModel> getUsers();

        void loadUsers();

        void recommendUser();

        void removeAllUser();

        void selectAllUser();

        void selectUser(int position, boolean isSelected);

    }

    public interface View extends BaseView {

        void onLoadUsersComplete();
        void onRecommendSuccess();
        void onRecommendFail();
        /**
         * selectedAll is true only when every listed user is picked.
         */
        void onChangeCheckBoxStatus(boolean selectedAll);

    }
}
