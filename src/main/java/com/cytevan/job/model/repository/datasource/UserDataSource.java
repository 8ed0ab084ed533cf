/*
 * Gives login status and logged-in user synchronously, not as Observables.
 */
package com.cytevan.job.model.repository.datasource;

import com.cytevan.core.business_center.models.UserModel;

public interface UserDataSource {

    boolean getLoginStatus();

    UserModel getLoginUser() ;


}
