/*
 * Wraps a caller's ASYNCListener for the branch of UserCenterController.toggleBinding taken when g
 * is false. It sets the account's g flag on SUCCESS and passes start and result events through
 * unchanged.
 */
package com.umeng.socialize.view.controller;

class BindCallback implements UserCenterController.ASYNCListener {
    final UserCenterController owner;
    private final UserCenterController.ASYNCListener listener;
    private final com.umeng.socialize.bean.k account;

    BindCallback(UserCenterController owner, UserCenterController.ASYNCListener listener, com.umeng.socialize.bean.k account) {
        this.owner = owner;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }


    @Override
    public void onResult(com.umeng.b.a.e.a_2 ret) {
        // The flag is updated before the caller hears the result, so the caller's onResult already
        // sees g as true.
        if (ret == com.umeng.b.a.e.a_2.SUCCESS) {
            account.g = true;
        }
        if (listener != null) {
            listener.onResult(ret);
        }
    }
}
