package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.bean.p;

import java.util.List;

/**
 * Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the listeners. The app implements UMAuthListener and SnsPostListener in two forms (named
 * methods with SHARE_MEDIA, and this build's one-letter methods with g), so those two declare both,
 * each with an empty default; the service calls both.
 */
public class SocializeListeners {
    public interface UMAuthListener {
        default void onStart(SHARE_MEDIA platform) {
        }

        default void onComplete(Bundle value, SHARE_MEDIA platform) {
        }

        default void onError(com.umeng.socialize.a.a_2 e, SHARE_MEDIA platform) {
        }

        default void onCancel(SHARE_MEDIA platform) {
        }

        /** Started. */
        default void b(g platform) {
        }

        /** Completed with the values the platform gave. */
        default void a(Bundle value, g platform) {
        }

        /** Failed. */
        default void a(com.umeng.socialize.a.a_2 e, g platform) {
        }

        /** Cancelled. */
        default void a(g platform) {
        }
    }

    public interface SnsPostListener extends CallbackConfig.ICallbackListener {
        default void onStart() {
        }

        default void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
        }

        /** Started. */
        default void a() {
        }

        /** Completed with a status (200 is success). */
        default void a(g platform, int status, m content) {
        }
    }

    public interface SocializeClientListener {
        void a();

        void a(int status, m content);
    }

    public interface FetchUserListener {
        void a();

        void a(int status, n result);
    }

    public interface FetchFriendsListener {
        void a();

        void a(int status, List<p> friends);
    }

    public interface DirectShareListener {
        void a(g platform);

        void a(String result, g platform);
    }

    /** Hears a refresh of the platforms' tokens: per platform, or a status for the whole. */
    public abstract static class a_2 {
        public void a(g platform, boolean valid) {
        }

        public void a(int status) {
        }
    }
}
