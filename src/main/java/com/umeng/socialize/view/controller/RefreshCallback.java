/*
 * Listener for UserCenterController.refreshAccounts. Each override calls super first, then reports
 * SUCCESS from the per-platform callback or FAIL from the status-only callback.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.controller.listener.SocializeListeners;

class RefreshCallback extends SocializeListeners.a_2 {
    final UserCenterController owner;
    private final UserCenterController.ASYNCListener listener;

    RefreshCallback(UserCenterController owner, UserCenterController.ASYNCListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(com.umeng.socialize.bean.g platform,
                  boolean status) {
        super.a(platform, status);
        // SUCCESS is reported whatever the boolean status is, because the flag only goes to super.
        if (listener != null) {
            listener.onResult(com.umeng.b.a.e.a_2.SUCCESS);
        }
    }


    @Override
    public void a(int status) {
        super.a(status);
        if (listener != null) {
            listener.onResult(com.umeng.b.a.e.a_2.FAIL);
        }
    }
}
