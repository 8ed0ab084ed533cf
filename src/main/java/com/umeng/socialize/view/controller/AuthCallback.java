/*
 * Turns the service's authorization callbacks into SUCCESS or FAIL on an ASYNCListener for one
 * account in UserCenterController.deleteAuthorization. The error callback and the single-platform
 * callback a(g) report FAIL. The bundle callback reports SUCCESS only when a uid comes back, and
 * b(g) does nothing.
 */
package com.umeng.socialize.view.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.controller.listener.SocializeListeners;

class AuthCallback implements SocializeListeners.UMAuthListener {
    final UserCenterController owner;
    private final UserCenterController.ASYNCListener listener;
    private final com.umeng.socialize.bean.k account;

    AuthCallback(UserCenterController owner, UserCenterController.ASYNCListener listener, com.umeng.socialize.bean.k account) {
        this.owner = owner;
        this.listener = listener;
        this.account = account;
    }


    @Override
    public void a(com.umeng.socialize.a.a_2 e, com.umeng.socialize.bean.g platform) {
        if (listener != null) {
            listener.onResult(com.umeng.b.a.e.a_2.FAIL);
        }
    }


    @Override
    public void a(Bundle value,
                  com.umeng.socialize.bean.g platform) {
        if (listener != null) {
            // A missing or empty "uid" string counts as failure and leaves g untouched. Only a
            // non-empty uid sets the account's g flag to true.
            if (!TextUtils.isEmpty(value.getString("uid"))) {
                account.g = true;
                listener.onResult(com.umeng.b.a.e.a_2.SUCCESS);
            } else
                listener.onResult(com.umeng.b.a.e.a_2.FAIL);
        }

    }


    @Override
    public void a(com.umeng.socialize.bean.g platform) {
        if (listener != null) {
            listener.onResult(com.umeng.b.a.e.a_2.FAIL);
        }
    }


    /**
     * Neither the listener nor the account changes on this callback.
     */
    @Override
    public void b(com.umeng.socialize.bean.g platform) {

    }


}
