/*
 * Holds the accounts and user profile for one app key and runs asynchronous account operations
 * through a UMSocialService. Each operation wraps the caller's ASYNCListener in a callback from
 * this package. That callback updates the shared accounts or userProfile and may move the
 * controller between SYNC and STABLE through setState. State changes reach listeners registered
 * with addListener via StateDispatcher.
 */
package com.umeng.socialize.view.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.n;
import com.umeng.socialize.common.o;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UserCenterController {
    private static final String TAG = UserCenterController.class.getName();
    private AccountState state;
    private UMSocialService socialService;
    Context context;
    /**
     * This list is loaded once in the constructor and then changed in place by the callbacks, so
     * getAccounts returns the live list.
     */
    List<com.umeng.socialize.bean.k> accounts;

    com.umeng.socialize.bean.j userProfile;

    List<OBListener> listeners;
    private OBListener stateListener;


    /**
     * Passes a new sso.j to d() on the service's config, and an sso.b as well only for Activity
     * contexts. It then loads accounts from o.a. The state listener is created before any callback
     * could call setState.
     */
    public UserCenterController(Context context, String appKey) {
        this.context = context;

        state = AccountState.STABLE;
        stateListener = new StateDispatcher(this);

        socialService = com.umeng.socialize.controller.c.a(appKey, com.umeng.socialize.controller.a_2.SOCIAL);

        socialService.a().d(new com.umeng.socialize.sso.j());

        if (context instanceof Activity)
            socialService.a().d(new com.umeng.socialize.sso.b((Activity) context));
        accounts = o.a(context, socialService.a());
    }


    public static interface OBListener {
        void onStateChanged(AccountState newState);
    }

    /**
     * The list is created lazily. A listener already present is only logged, so each listener is
     * notified once per change.
     */
    public void addListener(OBListener listener) {
        if (listeners == null)
            listeners = new ArrayList<OBListener>();

        if (listeners.contains(listener))
            Log.d(TAG, "this OBListener has register..");
        else
            listeners.add(listener);
    }


    /**
     * Setting the current state again, such as STABLE to STABLE, notifies nobody. Listeners run on
     * the calling thread while the lock is held.
     */
    public synchronized void setState(AccountState newState) {
        if (state != newState) {
            state = newState;
            this.stateListener.onStateChanged(newState);
        }
    }


    public void removeListener(OBListener listener) {
        if (listeners != null
                && listeners.contains(listener))
            listeners.remove(listener);
    }


    public static interface ASYNCListener {
        void onStart();

        void onResult(com.umeng.b.a.e.a_2 ret);

    }


    public void fetchUserInfo(ASYNCListener listener) {
        FetchUserCallback fetchListener = new FetchUserCallback(this, listener);
        socialService.a(context, fetchListener);
    }


    public synchronized void authorize(com.umeng.socialize.bean.k account,
                                       final ASYNCListener listener) {
        com.umeng.socialize.bean.g platform = com.umeng.socialize.bean.g.a(account.c);
        SocializeListeners.SocializeClientListener socialListener = new AccountOpCallback(this,
                listener,
                account);
        socialService.b(context, platform, socialListener);
    }


    public synchronized void deleteAuthorization(com.umeng.socialize.bean.k account,
                                                 final ASYNCListener listener) {

        // onStart is sent here because AuthCallback has no start hook. This path never changes the
        // state, whereas authorize gets SYNC and onStart from AccountOpCallback.
        if (listener != null) {
            listener.onStart();
        }

        com.umeng.socialize.bean.g platform = com.umeng.socialize.bean.g.a(account.c);
        SocializeListeners.UMAuthListener authListener = new AuthCallback(this, listener, account);
        socialService.a(context, platform, authListener);

    }


    /**
     * When g is true, this calls authorize wrapped in UnbindCallback. When g is false, it calls
     * deleteAuthorization wrapped in BindCallback.
     */
    public void toggleBinding(com.umeng.socialize.bean.k account, ASYNCListener listener) {
        if (account.g) { // 已经绑定
            authorize(account, new UnbindCallback(this, listener, account));
        } else { // 没有绑定
            deleteAuthorization(account, new BindCallback(this, listener, account));
        }
    }


    /**
     * onStart is sent directly and the state is never changed. RefreshCallback reports the
     * outcome.
     */
    public void refreshAccounts(ASYNCListener listener) {
        if (listener != null) {
            listener.onStart();
        }

        RefreshCallback refreshListener = new RefreshCallback(this, listener);
        socialService.a(context, refreshListener);
    }


    // 供回调类访问私有方法 applyUserInfo
    static void updateUserInfo(UserCenterController controller, n ret) {
        controller.applyUserInfo(ret);
    }


    /**
     * For each profile with a non-null type b(), this updates every account whose non-empty c
     * matches that type ignoring case. It stores the profile in j and f() in i, and sets g only
     * when i is non-empty, never clearing it. h needs an exact match of ret.b's text. For example,
     * type "abc" matches c "ABC" for j and i, but h is set only if ret.b reads "ABC". Exceptions
     * there, such as a null ret.b, are ignored.
     */
    private void applyUserInfo(n ret) {
        for (com.umeng.socialize.bean.j profile : ret.a) {
            String account_type = profile.b();
            if (account_type == null)
                continue;
            for (com.umeng.socialize.bean.k mAccount : accounts) {
                if (TextUtils.isEmpty(mAccount.c) || !(!TextUtils.isEmpty(account_type) && mAccount.c.equalsIgnoreCase(account_type)))
                    continue;
                mAccount.j = profile;
                mAccount.i = profile.f();
                if (!TextUtils.isEmpty(mAccount.i))
                    mAccount.g = true;
                try {
                    if (ret.b.toString().equals(mAccount.c)) {
                        mAccount.h = true;
                    }
                } catch (Exception e) {
                }
            }
        }
    }


    public List<com.umeng.socialize.bean.k> getAccounts() {
        return accounts;
    }

    public com.umeng.socialize.bean.j getUserProfile() {
        return userProfile;
    }

    public static enum AccountState {
        SYNC, STABLE
    }
}
