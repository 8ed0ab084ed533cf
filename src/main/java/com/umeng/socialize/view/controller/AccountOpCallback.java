/*
 * Bridges the service's client callbacks to an ASYNCListener for one account in
 * UserCenterController.authorize. The start hook moves the controller to SYNC and forwards
 * onStart. The completion hook turns the status into SUCCESS or FAIL and then returns the
 * controller to STABLE.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;

class AccountOpCallback implements SocializeListeners.SocializeClientListener {
    final UserCenterController owner;
    private final UserCenterController.ASYNCListener listener;
    private final com.umeng.socialize.bean.k account;

    AccountOpCallback(UserCenterController owner, UserCenterController.ASYNCListener listener, com.umeng.socialize.bean.k account) {
        this.owner = owner;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void a() {
        owner.setState(UserCenterController.AccountState.SYNC);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void a(int status, m stCode) {
        if (listener != null) {
            // Only status 200 counts as success and clears the account's g flag. Any other code,
            // such as 500, reports FAIL and leaves g as it was.
            if (status == 200) {
                account.g = false;
                listener.onResult(com.umeng.b.a.e.a_2.SUCCESS);
            } else {
                listener.onResult(com.umeng.b.a.e.a_2.FAIL);
            }
        }
        // This runs even with no listener, so the controller never stays in SYNC after completion.
        owner.setState(UserCenterController.AccountState.STABLE);

    }
}
