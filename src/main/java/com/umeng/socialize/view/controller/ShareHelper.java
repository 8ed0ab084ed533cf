/*
 * Wraps a UMSocialService and a Context to list share accounts and start a direct share for one of
 * them. shareDirect prepares the service's content for the account's platform and then branches.
 * Accounts of type b take an SMS path guarded by a SIM check, a mail path, or their own b handler.
 * Other accounts post through the service with a DirectShareCallback.
 */
package com.umeng.socialize.view.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.b.b_2;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a.v;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

public class ShareHelper {
    private static final String TAG = ShareHelper.class.getSimpleName();
    private UMSocialService socialService;
    Context context;

    public ShareHelper(Context context, UMSocialService umSocialService) {
        this.socialService = umSocialService;
        this.context = context;
    }

    /**
     * Each call asks the service for the list again, so the two has-methods query it once per
     * check.
     */
    public List<com.umeng.socialize.bean.k> getAccounts() {
        return socialService.a().a(context, socialService);
    }

    /**
     * Returns false only when the SIM check fails or a non-b account has no platform. The mail,
     * direct-handler and post paths return true.
     */
    public boolean shareDirect(com.umeng.socialize.bean.k account, SocializeListeners.DirectShareListener listener) {
        boolean result = true;

        m content = socialService.d();
        com.umeng.socialize.bean.g platform = com.umeng.socialize.bean.g.a(account.c);
        content.a(context, platform, 14);
        com.umeng.socialize.bean.l.d(platform);

        if (account instanceof com.umeng.socialize.bean.b) {
            com.umeng.socialize.bean.b direct = (com.umeng.socialize.bean.b) account;
            if (v.b != null
                    && socialService.a().c(v.b) > 0) {
                socialService.a().C();
            }
            // 是否短信分享
            if (!TextUtils.isEmpty(direct.a)
                    && "com.umeng.socialize.sms".equals(direct.a)) {
                result = this.checkSimState();
            }
            // 是否是邮件分享
            else if (!TextUtils.isEmpty(direct.a)
                    && "com.umeng.socialize.mail".equals(direct.a)) {
                socialService.b(context);
            } else {
                // 直接分享
                direct.b.a(direct, content, null);
            }

        } else {
            // A non-b account needs a platform from g.a. When that is null, nothing is posted and
            // false is returned.
            SocializeListeners.SnsPostListener snsPostListener = new DirectShareCallback(this, listener);
            if (platform != null)
                socialService.b(context,
                        platform,
                        snsPostListener);
            else
                result = false;
        }
        return result;
    }

    /**
     * Shows obj[1] as a toast and returns false when obj[0] does not parse as true and F() is on.
     * Otherwise it calls socialService.a(context) and returns true, even if that call throws.
     * Other exceptions, such as a short obj array, are logged and return false.
     */
    private boolean checkSimState() {
        try {
            Object[] obj = com.umeng.socialize.common.l.b(this.context);
            boolean sim_alert = com.umeng.socialize.bean.l.b().F();
            if ((obj != null)
                    && !(Boolean.parseBoolean(obj[0].toString()))
                    && sim_alert) {
                // 提示需要检测Sim卡
                String hint = new String(obj[1].toString());
                Toast.makeText(this.context, hint,
                        Toast.LENGTH_SHORT).show();
                return false;
            } else {
                try {
                    socialService.a(this.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            b_2.b(TAG, "check sim error.....", e);
            return false;
        }
        return true;
    }

    /**
     * Returns true at the first account that is not a b instance. An empty list gives false.
     */
    public boolean hasOAuthAccount() {
        for (com.umeng.socialize.bean.k mAccount : this.getAccounts()) {
            if (!(mAccount instanceof com.umeng.socialize.bean.b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first b instance. An empty list gives false.
     */
    public boolean hasDirectAccount() {
        for (com.umeng.socialize.bean.k mAccount : this.getAccounts()) {
            if ((mAccount instanceof com.umeng.socialize.bean.b)) {
                return true;
            }
        }
        return false;
    }

    public UMSocialService getSocialService() {
        return socialService;
    }
}
