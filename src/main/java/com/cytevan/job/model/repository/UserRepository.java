/*
 * Reports login status and the logged-in user by delegating synchronously to the UserDataUtil
 * singleton, with no network call or caching here.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.job.model.repository.datasource.UserDataSource;

public class UserRepository extends BaseRepository implements UserDataSource {

    UserRepository(Context context) {
        super(context);
    }

    @Override
    public boolean getLoginStatus() {
        return UserDataUtil.getInstance().getLoginStatus();
    }

    @Override
    public UserModel getLoginUser() {
        return UserDataUtil.getInstance().getUserData();
    }
}
