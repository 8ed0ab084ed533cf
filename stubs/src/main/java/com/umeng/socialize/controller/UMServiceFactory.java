/*
 * Hands out one share service per descriptor string, cached in a synchronized static map, so the
 * same descriptor always gets the same object whatever the request type. A service keeps the text,
 * media and listener it is given but sends nothing: sign-in calls fire the start hooks and then
 * both error hooks with an a_2; share, post and fetch calls fire the start hooks and then report
 * STATUS_NO_SERVICE. A null listener is skipped, and mail and SMS only log.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.a.a_2;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them). Sign-in and share are not rebuilt here and no platform client or Umeng server is reachable:
 * every sign-in, share and fetch reports failure to its listener (STATUS_NO_SERVICE, or the error
 * NO_SERVICE), and nothing is sent.
 */
public class UMServiceFactory {
    /** The status this stand-in reports. */
    public static final int STATUS_NO_SERVICE = -1;
    static final String NO_SERVICE = "no share or sign-in service on this machine";

    private static final Map<String, UMSocialService> services = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new Service();
            services.put(descriptor, service);
        }
        return service;
    }

    private static final class Service implements UMSocialService {
        private final m content = new m();
        private String text;
        private UMediaObject media;
        private CallbackConfig.ICallbackListener callbackListener;

        @Override
        public l a() {
            return l.b();
        }

        @Override
        public m d() {
            return content;
        }

        @Override
        public void a(String text) {
            this.text = text;
        }

        @Override
        public void a(UMediaObject media) {
            this.media = media;
        }

        @Override
        public void a(CallbackConfig.ICallbackListener listener) {
            this.callbackListener = listener;
        }

        @Override
        public void a(Activity activity, boolean forceStatic) {
            Log.d("UMSocial", NO_SERVICE);
            if (callbackListener instanceof SocializeListeners.SnsPostListener) {
                failPost(null, null, (SocializeListeners.SnsPostListener) callbackListener);
            }
        }

        @Override
        public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
            failAuth(platform, g.a(platform.name()), listener);
        }

        @Override
        public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            failPost(platform, g.a(platform.name()), listener);
        }

        @Override
        public void b(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            failPost(platform, g.a(platform.name()), listener);
        }

        @Override
        public void a(Context context, g platform, SocializeListeners.UMAuthListener listener) {
            failAuth(platform == null ? null : SHARE_MEDIA.valueOf(platform.name()), platform, listener);
        }

        @Override
        public void b(Context context, g platform, SocializeListeners.SocializeClientListener listener) {
            if (listener == null) return;
            listener.a();
            listener.a(STATUS_NO_SERVICE, content);
        }

        @Override
        public void b(Context context, g platform, SocializeListeners.SnsPostListener listener) {
            failPost(platform == null ? null : SHARE_MEDIA.valueOf(platform.name()), platform, listener);
        }

        @Override
        public void a(Context context, SocializeListeners.FetchUserListener listener) {
            if (listener == null) return;
            listener.a();
            listener.a(STATUS_NO_SERVICE, null);
        }

        @Override
        public void a(Context context, SocializeListeners.a_2 listener) {
            if (listener != null) listener.a(STATUS_NO_SERVICE);
        }

        @Override
        public void a(Context context) {
            Log.d("UMSocial", NO_SERVICE);
        }

        @Override
        public void b(Context context) {
            Log.d("UMSocial", NO_SERVICE);
        }

        private static void failAuth(SHARE_MEDIA platform, g platformG, SocializeListeners.UMAuthListener listener) {
            if (listener == null) return;
            listener.onStart(platform);
            listener.b(platformG);
            a_2 error = new a_2(NO_SERVICE);
            listener.onError(error, platform);
            listener.a(error, platformG);
        }

        private void failPost(SHARE_MEDIA platform, g platformG, SocializeListeners.SnsPostListener listener) {
            if (listener == null) return;
            listener.onStart();
            listener.a();
            listener.onComplete(platform, STATUS_NO_SERVICE, new SocializeEntity());
            listener.a(platformG, STATUS_NO_SERVICE, content);
        }
    }
}
