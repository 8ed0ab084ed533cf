/*
 * Exposes native actions to pages in a WebView: once this object is added to the WebView, each
 * @JavascriptInterface method becomes callable from script. Each method forwards its string
 * parameters to a control class or to the owning WebViewBaseActivity. Android invokes these
 * methods on a background bridge thread, not the UI thread. For that reason most of them wrap
 * their work in CommonJsUtil.runOnUiThread, which drops the work when the activity is finishing
 * unless the caller passes true. userPermission and getString return values to the page
 * synchronously.
 */
package com.velvovex.r2.js;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.velvovex.r2.activity.BindDwtShopActivity;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.bean.EventKeyValueBean;
import com.velvovex.r2.bean.JsTooBarBean;
import com.velvovex.r2.control.JsDownLoadImageControl;
import com.velvovex.r2.control.JsHasInstalledControl;
import com.velvovex.r2.control.JsPayControl;
import com.velvovex.r2.control.JsSelectImage;
import com.velvovex.r2.control.JsSelectLocation;
import com.velvovex.r2.control.JsUpdateAccount;
import com.velvovex.r2.control.JsWeChatShareControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.js.control.JsAuthorizeBindControl;
import com.velvovex.r2.js.control.JsCropImageControl;
import com.velvovex.r2.js.control.JsImageParseControl;
import com.velvovex.r2.js.control.JsLaunchMiniProgram;
import com.velvovex.r2.js.control.JsRightBarControl;
import com.velvovex.r2.js.control.JsRightBarsControl;
import com.velvovex.r2.js.control.JsSaveFile;
import com.velvovex.r2.js.control.JsSelectMultiImageControl;
import com.velvovex.r2.js.control.JsTakePicture;
import com.velvovex.r2.js.control.JsUpLoadImg;
import com.velvovex.r2.js.control.JsUploadMultiImages;
import com.velvovex.r2.util.DwtEventStatisticsUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.SharePreferRenceUtil;
import com.velvovex.r2.util.StringTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BaseJsMethod
{
    private static final String logTag = "BaseJsMethod";
    /**
     * Serves both as the target for UI-thread posting and as the context handed to each control;
     * subclasses reach it directly.
     */
    protected WebViewBaseActivity activity;

    public BaseJsMethod(WebViewBaseActivity activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public int userPermission()
    {
        // The page receives -1 when the permission lookup throws; the exception is only logged.
        int result = -1;
        try
        {
            result = UserInfoResultDataControl.getInstance(activity.getApplicationContext()).getPermission();
        }
        catch (Exception e)
        {
            Log.e(logTag, "userPermission: ", e);
        }
        return result;
    }

    @JavascriptInterface
    public void destory()
    {
        Log.i(logTag, "destory: ");
        // Passes true so the finish call still runs even if the activity is already finishing.
        CommonJsUtil.runOnUiThread(activity, true, new Runnable()
        {
            @Override
            public void run()
            {
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void back()
    {
        Log.i(logTag, "back: ");
        // Passes true as well, so back is delivered during finishing.
        CommonJsUtil.runOnUiThread(activity, true, new Runnable()
        {
            @Override
            public void run()
            {
                activity.back();
            }
        });
    }

    @JavascriptInterface
    public void title(String params)
    {
        Log.i(logTag, "title: " + params);
        // Params are parsed as JSON into JsTooBarBean. If the page sets no onClick, a fixed script
        // call is put in so the bean always carries a click action before it reaches the activity.
        JsTooBarBean jsTooBarBean = JsonUtil.toObject(params, JsTooBarBean.class);

        if (StringTools.isEmpty(jsTooBarBean.getOnClick()))
        {
            jsTooBarBean.setOnClick("window.native.titleClicked()");
        }
        // Applied directly from the calling thread, without the finishing check that posted
        // methods get.
        activity.setTitle(jsTooBarBean);

    }
    @JavascriptInterface
    public void leftBar(String params)
    {
        Log.i(logTag, "leftBar: " + params);
        // Same parsing and defaulting as title, with the left-bar script call as the default.
        JsTooBarBean jsTooBarBean = JsonUtil.toObject(params, JsTooBarBean.class);

        if (StringTools.isEmpty(jsTooBarBean.getOnClick()))
        {
            jsTooBarBean.setOnClick("window.native.leftBarClicked()");
        }
        activity.setLeftBtn(jsTooBarBean);
    }

    @JavascriptInterface
    public void rightBar(String params)
    {
        Log.i(logTag, "rightBar: " + params);
        // Passes false, so the work is dropped once the activity is finishing; a fresh control is
        // built on the UI thread for each call.
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsRightBarControl jsRightBarControl = new JsRightBarControl(activity);
                jsRightBarControl.rightBar(params);
            }
        });
    }
    @JavascriptInterface
    public void takePicture(String params)
    {
        Log.i(logTag, "takePicture: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsTakePicture jsTakePicture = new JsTakePicture();
                jsTakePicture.takePicture(activity, params);
            }
        });
    }

    @JavascriptInterface
    public void upLoadImg(String params)
    {
        Log.i(logTag, "upLoadImg: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsUpLoadImg jsUpLoadImg = new JsUpLoadImg();
                jsUpLoadImg.upLoadImg(activity, params);
            }
        });
    }

    @JavascriptInterface
    public void putString(String key, String value)
    {
        // Key and value are logged in full before being written.
        Log.i(logTag, "putString: " + key + " value: " + value);
        // Writes synchronously on the bridge thread; nothing is posted to the UI thread.
        SharePreferRenceUtil.getInstance(activity.getApplicationContext()).putString(key, value);
    }

    @JavascriptInterface
    public String getString(String key)
    {
        // An empty string is passed as the default for a key that was never stored.
        String result = SharePreferRenceUtil.getInstance(activity.getApplicationContext())
                .getString(key, "");
        Log.i(logTag, "getString: " + key + " value: " + result);
        return result;
    }

    @JavascriptInterface
    public void saveFile(final String filePath,final String fileName)
    {
        // Both arguments are final so the posted Runnable can capture them.
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsSaveFile saveFile = new JsSaveFile(activity);
                saveFile.saveFile(filePath, fileName);
            }
        });
    }

    @JavascriptInterface
    public void handleEvent(String event)
    {
        Log.i(logTag, "handleEvent: " + event);
        try
        {
            // For input {"eventId":"open","attributes":{"page":"home","n":2}} this builds two
            // beans, page=home and n="2", and reports them under eventId "open".
            JSONObject jsonObject = new JSONObject(event);
            // optString gives an empty string when eventId is absent, so the event is still
            // reported.
            String eventId = jsonObject.optString("eventId");
            // attributes must be a JSON object; if it is missing or another type, getJSONObject
            // throws, the catch logs it, and no event is sent.
            JSONObject attributesArray = jsonObject.getJSONObject("attributes");
            Iterator<String> it = attributesArray.keys();
            List<EventKeyValueBean> dwtEventsArray = new ArrayList<>();
            while (it.hasNext())
            {
                EventKeyValueBean keyValueBean = new EventKeyValueBean();
                String key = it.next();
                keyValueBean.setKey(key);
                // optString turns non-string values into text, so numbers and booleans arrive as
                // strings.
                String value = attributesArray.optString(key);
                keyValueBean.setValue(value);
                dwtEventsArray.add(keyValueBean);
                Log.i(logTag, "handleEvent: " + keyValueBean);
            }
            // All pairs are sent in one call; an empty attributes object sends an empty list.
            DwtEventStatisticsUtil.onEvent(activity, eventId, dwtEventsArray);
        }
        catch (Exception e)
        {
            // Any failure, including one from the statistics call, is logged and swallowed; the
            // page gets no error back.
            Log.e(logTag, "handleEvent: ", e);
        }
    }

    @JavascriptInterface
    public void selectLocation(String params)
    {
        Log.i(logTag, "selectLocation: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsSelectLocation jsSelectLocation = new JsSelectLocation(activity);
                jsSelectLocation.selectLocation(params);
            }
        });
    }

    @JavascriptInterface
    public void refreshUserInfo()
    {
        // The log label says updateAccount, matching the control method this delegates to.
        Log.i(logTag, "updateAccount: ");
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                // A new JsUpdateAccount is built on the UI thread for each refresh request.
                JsUpdateAccount jsUpdateAccount = new JsUpdateAccount(activity);
                jsUpdateAccount.updateAccount();
            }
        });
    }

    @JavascriptInterface
    public void selectImage(String params)
    {
        Log.i(logTag, "selectImage: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsSelectImage jsSelectImage = new JsSelectImage(activity);
                jsSelectImage.selectImage(params);
            }
        });
    }

    @JavascriptInterface
    public void downloadImage(String params)
    {
        Log.i(logTag, "downloadImage: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                // Each call builds its own control, so concurrent downloads share no control
                // state.
                JsDownLoadImageControl jsDownLoadImageControl = new JsDownLoadImageControl(activity);
                jsDownLoadImageControl.downloadImage(params);
            }
        });

    }

    @JavascriptInterface
    public void weChatShareMiniProgram(String params)
    {
        Log.i(logTag, "weChatShareMiniProgram: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                // All three share calls use JsWeChatShareControl, each through its own method,
                // with a new instance per call.
                JsWeChatShareControl jsWeChatShareControl = new JsWeChatShareControl(activity);
                jsWeChatShareControl.weChatShareMiniProgram(params);
            }
        });

    }

    @JavascriptInterface
    public void weChatShareWeb(String params)
    {
        Log.i(logTag, "weChatShareWeb: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsWeChatShareControl jsWeChatShareControl = new JsWeChatShareControl(activity);
                jsWeChatShareControl.weChatShareWeb(params);
            }
        });
    }

    @JavascriptInterface
    public void weChatShareImage(String params)
    {
        Log.i(logTag, "weChatShareImage: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsWeChatShareControl jsWeChatShareControl = new JsWeChatShareControl(activity);
                jsWeChatShareControl.weChatShareImage(params);
            }
        });
    }

    @JavascriptInterface
    public void bindDwt()
    {
        Log.i(logTag, "bindDwt: ");
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                // Sets a fixed callback identity string on the LoginConfig before starting
                // BindDwtShopActivity; no params come from the page.
                LoginConfig loginConfig = new LoginConfig();
                loginConfig.setCallbackIdentityUrl("jump.app.example/restartBindDwt");
                BindDwtShopActivity.start(activity, loginConfig);
            }
        });
    }

    @JavascriptInterface
    public void pay(String params)
    {
        Log.i(logTag,"pay: "+params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsPayControl payControl=new JsPayControl();
                // This control takes params first and the activity second, unlike the
                // constructor-injected controls.
                payControl.pay(params,activity);
            }
        });
    }

    @JavascriptInterface
    public void hasInstalled(String params)
    {
        Log.i(logTag,"hasInstalled: "+params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                // The activity is passed in through the constructor and the raw params string to
                // the method.
                JsHasInstalledControl hasInstalledControl = new JsHasInstalledControl(activity);
                hasInstalledControl.hasInstalled(params);
            }
        });
    }

    @JavascriptInterface
    public void rightBars(String params)
    {
        Log.i(logTag, "rightBars: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                // Handles several right-side buttons, where rightBar handles one; both build their
                // control on the UI thread.
                JsRightBarsControl jsRightBarsControl = new JsRightBarsControl(activity);
                jsRightBarsControl.rightBars(params);
            }
        });
    }

    @JavascriptInterface
    public void authorizeBind(String params)
    {
        Log.i(logTag, "authorizeBind: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsAuthorizeBindControl jsAuthorizeBindControl = new JsAuthorizeBindControl(activity);
                // Raw params string handed through unchanged.
                jsAuthorizeBindControl.authorizeBind(params);
            }
        });
    }

    @JavascriptInterface
    public void selectMultiImage(String params)
    {
        Log.i(logTag, "selectMultiImage: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsSelectMultiImageControl jsSelectMultiImageControl = new JsSelectMultiImageControl(activity);
                // Raw params string handed through unchanged.
                jsSelectMultiImageControl.selectMultiImage(params);
            }
        });
    }

    @JavascriptInterface
    public void uploadImages(String params)
    {
        Log.i(logTag, "uploadImages: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsUploadMultiImages jsUploadMultiImages = new JsUploadMultiImages(activity);
                // Raw params string handed through unchanged.
                jsUploadMultiImages.uploadImages(params);
            }
        });
    }

    @JavascriptInterface
    public void parseImageId(String params)
    {
        Log.i(logTag, "parseImageId: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsImageParseControl jsImageParseControl = new JsImageParseControl(activity);
                // The bridge name parseImageId maps to the control's parseImagePath.
                jsImageParseControl.parseImagePath(params);
            }
        });
    }

    @JavascriptInterface
    public void cropImage(String params)
    {
        Log.i(logTag, "cropImage: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsCropImageControl jsCropImageControl = new JsCropImageControl(activity);
                // cropImage and cropImageWidthRect both use JsCropImageControl, each through its
                // own method.
                jsCropImageControl.cropImage(params);
            }
        });
    }

    @JavascriptInterface
    public void cropImageWidthRect(String params)
    {
        Log.i(logTag, "cropImageWidthRect: " + params);
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsCropImageControl jsCropImageControl = new JsCropImageControl(activity);
                jsCropImageControl.cropImageWidthRect(params);
            }
        });
    }
    @JavascriptInterface
    public void weChatLaunchMiniProgram(String params)
    {
        // No log line is written for this call; it is posted like the others and dropped if the
        // activity is finishing.
        CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                JsLaunchMiniProgram launchMiniProgram = new JsLaunchMiniProgram(activity);
                launchMiniProgram.wxLaunchMiniProgram(params);
            }
        });
    }

    public static class CommonJsUtil
    {
        /**
         * Runs runnable on the activity's UI thread under the finishing rule below.
         */
        public static void runOnUiThread(Activity activity, boolean ignoreIsFinish, Runnable runnable)
        {
            // With a null activity the runnable is discarded silently.
            if (activity != null)
            {
                // A finishing activity runs the work only when ignoreIsFinish is true.
                if (activity.isFinishing())
                {
                    if (ignoreIsFinish)
                    {
                        activity.runOnUiThread(runnable);
                    }
                }
                else
                {
                    // Activity.runOnUiThread runs at once when already on the UI thread and
                    // otherwise posts; from the bridge thread it is queued.
                    activity.runOnUiThread(runnable);
                }
            }
        }
    }
}
