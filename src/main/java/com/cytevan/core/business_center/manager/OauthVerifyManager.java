/*
 * Runs WeChat OAuth through the Umeng share SDK and narrows its callback to the smaller
 * VerifyListener contract. wechatOauthVerify checks its arguments, reports a missing WeChat app
 * through the listener, and otherwise hands an anonymous UMAuthListener to doOauthVerify. That
 * adapter forwards start, error and cancel unchanged, and on completion pulls an access token and
 * openid from the result map before calling onComplete.
 */
package com.cytevan.core.business_center.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class OauthVerifyManager {
    /**
     * Throws IllegalArgumentException synchronously for a null activity or listener; every later
     * outcome, including a missing app, reaches the caller through the listener instead.
     */
    public static void wechatOauthVerify(Activity activity, final VerifyListener listener) {
        if (null == activity) {
            throw new IllegalArgumentException("param activity is null");
        }
        if (null == listener) {
            throw new IllegalArgumentException("param listener is null");
        }
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // A null API instance is treated the same as WeChat not being installed, and onStart is
        // never called on this path.
        if (null == umShareAPI || !umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            listener.onError(new NoInstallThirdPlatformException("未安装微信"));
            return;
        }
        umShareAPI.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                listener.onStart();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null result map ends in onError rather than onComplete.
                if (null == data) {
                    listener.onError(new IllegalArgumentException("未获取到微信授权信息"));
                    return;
                }
                String token;
                String openId;
                // Two key spellings are accepted: access_token is tried first, then accessToken,
                // each paired with openid. For example, a map holding only accessToken and openid
                // skips this branch and completes in the next one.
                if (!TextUtils.isEmpty(data.get("access_token")) && !TextUtils.isEmpty(data.get("openid"))) {
                    token = data.get("access_token");
                    openId = data.get("openid");
                    listener.onComplete(token, openId);
                    return;
                }
                if (!TextUtils.isEmpty(data.get("accessToken")) && !TextUtils.isEmpty(data.get("openid"))) {
                    token = data.get("accessToken");
                    openId = data.get("openid");
                    listener.onComplete(token, openId);
                    return;
                }
                // Reached when openid is empty or neither token key holds a value.
                listener.onError(new IllegalArgumentException("微信授权信息未返回access token信息"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                listener.onError(t);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onCancel();
            }
        });
    }

    public interface VerifyListener {
        void onStart();

        void onComplete(String accessToken, String openId);

        void onError(Throwable t);

        void onCancel();
    }

    /**
     * Unchecked exception passed to onError, not thrown, when WeChat or the share API is
     * unavailable.
     */
    public static class NoInstallThirdPlatformException extends RuntimeException {
        public NoInstallThirdPlatformException() {
            super();
        }

        public NoInstallThirdPlatformException(String message) {
            super(message);
        }

        public NoInstallThirdPlatformException(String message, Throwable cause) {
            super(message, cause);
        }

        public NoInstallThirdPlatformException(Throwable cause) {
            super(cause);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        public NoInstallThirdPlatformException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }
}
