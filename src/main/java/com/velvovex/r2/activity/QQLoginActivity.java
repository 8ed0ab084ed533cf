/*
 * Runs a QQ login through the Tencent SDK and hands the outcome to the caller's listener. start
 * stores that listener in a static field and opens this activity. onCreate creates the SDK
 * instance and calls login with a wrapper listener, showing a wait panel. Each callback on the
 * wrapper forwards to the caller's listener if one is set and then finishes. Results arriving
 * through onActivityResult with the QQ request code go straight to the caller's listener.
 * QQLoginInfo pulls the access token and openid out of a JSON response.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velvovex.r2.util.ProgressBarManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginActivity extends DwtBaseActivity
{
    private static final String TAG = "QQLoginActivity";

    private Tencent tencent = null;
    /**
     * Set by start and cleared in onDestroy when finishing. There is one slot only, so a later
     * start replaces an earlier caller's listener.
     */
    private static IUiListener mListener;
    /**
     * Wraps the caller's listener so that complete, error and cancel each also close this
     * activity, even when no caller listener is set.
     */
    private IUiListener defaultListener = new IUiListener()
    {
        private void handleComplete(Object o)
        {
            if (mListener != null)
            {
                mListener.onComplete(o);
            }
            finish();
        }

        @Override
        public void onComplete(Object o)
        {
            handleComplete(o);
        }

        @Override
        public void onError(UiError uiError)
        {
            if (mListener != null)
            {
                mListener.onError(uiError);
            }
            finish();
        }

        @Override
        public void onCancel()
        {
            if (mListener != null)
            {
                mListener.onCancel();
            }
            finish();
        }
    };

    public static void start(Activity from, IUiListener onLoginListener)
    {
        mListener = onLoginListener;
        Intent intent = new Intent(from, QQLoginActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTencent();
        login(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Kept when only recreated (e.g. rotated), as the new one gets the login result.
        if (isFinishing()) mListener = null;
    }

    private void initTencent()
    {
        // Builds the SDK instance with the application context, so it does not hold on to this
        // activity.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void login(Activity from)
    {
        // The wait panel shown here is dismissed in onPause, which runs once the login UI covers
        // this screen or this screen closes.
        ProgressBarManager.loadWaitPanel(this, true);
        // Asks for the "all" scope and reports through defaultListener, not directly to the
        // caller's listener.
        tencent.login(from, "all", defaultListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ProgressBarManager.dismissProgressBar();
    }

    /**
     * Applies the token and openid only when all three fields are non-empty. A missing key throws
     * inside the try and is only logged, leaving the SDK state unchanged.
     */
    public void initOpenidAndToken(Tencent tencent, JSONObject jsonObject)
    {
        try
        {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId))
            {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "initOpenidAndToken: ", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login request code
        if (requestCode == 11101)
        {
            // With no caller listener it returns early, which also skips the finish below.
            if (mListener == null)
            {
                return;
            }
            // This path passes the caller's listener, not defaultListener, so the SDK callback
            // itself does not finish this activity.
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        }
        // Reached for every other request code too, and after the SDK has handled a QQ login
        // result.
        finish();
    }

    public static class QQLoginInfo
    {
        private String accessToken;
        private String openId;

        /**
         * Returns null when either key is absent. For example, {"access_token":"a","openid":"b"}
         * gives QQLoginInfo{token='a', openId='b'}.
         */
        public static QQLoginInfo obtainQQLoginInfo(JSONObject values)
        {
            QQLoginInfo qqLoginInfo = null;
            try
            {
                qqLoginInfo = new QQLoginInfo();
                qqLoginInfo.accessToken = values.getString("access_token");
                qqLoginInfo.openId = values.getString("openid");
            }
            catch (Exception e)
            {
                Log.e(TAG, "obtainQQLoginInfo: ", e);
                qqLoginInfo = null;
            }
            return qqLoginInfo;
        }

        @Override
        public String toString()
        {
            return "QQLoginInfo{" +
                "token='" + accessToken + '\'' +
                ", openId='" + openId + '\'' +
                '}';
        }

        public String getToken()
        {
            return accessToken;
        }

        public void setToken(String token)
        {
            this.accessToken = token;
        }

        public String getOpenId()
        {
            return openId;
        }

        public void setOpenId(String openId)
        {
            this.openId = openId;
        }
    }
}
