/*
 * Handles the result of UserCenterController.fetchUserInfo. Start puts the controller in SYNC.
 * Completion first merges the stored token map into the controller's accounts. It then applies
 * fetched profiles on success or passes the status to o.a otherwise, reports SUCCESS or FAIL, and
 * returns the controller to STABLE.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.n;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class FetchUserCallback implements SocializeListeners.FetchUserListener {
    final UserCenterController owner;
    private final UserCenterController.ASYNCListener listener;

    FetchUserCallback(UserCenterController owner, UserCenterController.ASYNCListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a() {
        owner.setState(UserCenterController.AccountState.SYNC);
        if (listener != null)
            listener.onStart();
    }

    @Override
    public void a(int status, n ret) {
        com.umeng.socialize.bean.g platform;
        Map<com.umeng.socialize.bean.g, String> accessTokens = com.umeng.socialize.db.a_2.a(
                owner.context);
        // This merge runs whatever the status, so even a failed fetch sets g and copies the map
        // value into i for each account whose platform is a key.
        if (accessTokens != null
                && accessTokens.size() > 0) {
            Set<com.umeng.socialize.bean.g> keys = accessTokens.keySet();
            for (com.umeng.socialize.bean.k mAccount : owner.accounts) {
                platform = com.umeng.socialize.bean.g.a(mAccount.c);
                if (keys.contains(platform)) {
                    mAccount.g = true;
                    mAccount.i = accessTokens
                            .get(platform);
                }
            }
        }
        // Profiles are applied only for status 200 with a non-null ret.a. The report below checks
        // status alone, so a 200 with null ret.a still reports SUCCESS.
        if (status == 200 && ret != null
                && ret.a != null) {
            if (ret.c != null) {
                owner.userProfile = ret.c;
            }
            UserCenterController.updateUserInfo(owner, ret);
        } else {
            o.a(owner.context, status, null);
        }
        if (listener != null) {
            listener.onResult(status == 200 ? com.umeng.b.a.e.a_2.SUCCESS : com.umeng.b.a.e.a_2.FAIL);
        }
        owner.setState(UserCenterController.AccountState.STABLE);
    }
}
