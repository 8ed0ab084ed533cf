/*
 * Adds two bridge calls for pages shown in a WeChatAppletActivity. jsCallBack wraps the page's
 * message string in a Message and sends it to a Handler. weChatAppletAuth asks the activity, on
 * its UI thread, to load a URL in the background. setHandler must be called before the page can
 * call jsCallBack.
 */
package com.velvovex.r2.js;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.velvovex.r2.activity.WeChatAppletActivity;

public class WeChatJs extends BaseJsMethod
{
    private static final String logTag = "WeChatJs";
    private Handler handler;
    private WeChatAppletActivity appletActivity;

    public WeChatJs(WeChatAppletActivity activity)
    {
        super(activity);
        // Kept with the subclass type so backGroundLoadWxAuthPage can be called without a cast.
        appletActivity = activity;
    }

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    @JavascriptInterface
    public void jsCallBack(String msg)
    {
        Log.i(logTag, "jsCallBack: " + msg);
        // Needs setHandler to have run first; the raw string goes in message.obj and is processed
        // on the handler's looper thread.
        Message message = handler.obtainMessage();
        message.obj = msg;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void weChatAppletAuth(final String url)
    {
        // Dropped if the activity is already finishing.
        CommonJsUtil.runOnUiThread(appletActivity, false, new Runnable()
        {
            @Override
            public void run()
            {
                appletActivity.backGroundLoadWxAuthPage(url);
            }
        });
    }
}
