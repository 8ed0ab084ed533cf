package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the share and sign-in service. */
public interface UMSocialService {
    /** The settings. */
    l a();

    /** The content about to be shared. */
    m d();

    /** Sets the text to share. */
    void a(String text);

    /** Sets the media to share. */
    void a(UMediaObject media);

    void a(CallbackConfig.ICallbackListener listener);

    /** Opens the share board. */
    void a(Activity activity, boolean forceStatic);

    /** Signs in to a platform. */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    /** Fetches the signed-in user's info. */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** Shares straight to a platform. */
    void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** Removes a platform's sign-in. */
    void a(Context context, g platform, SocializeListeners.UMAuthListener listener);

    /** Signs in to a platform for the user centre. */
    void b(Context context, g platform, SocializeListeners.SocializeClientListener listener);

    /** Shares straight to a platform. */
    void b(Context context, g platform, SocializeListeners.SnsPostListener listener);

    /** Fetches the user and the profiles. */
    void a(Context context, SocializeListeners.FetchUserListener listener);

    /** Checks the platforms' tokens. */
    void a(Context context, SocializeListeners.a_2 listener);

    /** Shares by SMS. */
    void a(Context context);

    /** Shares by mail. */
    void b(Context context);
}
