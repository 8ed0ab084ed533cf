/*
 * Answers a web page's JSON query about whether an app is installed. hasInstalled parses the
 * request, checks the given package name through AndroidUtil, and at once calls the page's
 * JavaScript callback with the boolean and a zero error code.
 */
package com.velvovex.r2.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsBaseBean;
import com.velvovex.r2.bean.JsErrorBean;
import com.velvovex.r2.bean.JsHasInstalledBean;
import com.velvovex.r2.bean.JsHasInstalledResultBean;
import com.velvovex.r2.util.AndroidUtil;
import com.velvovex.r2.util.JsonUtil;

import java.lang.reflect.Type;

public class JsHasInstalledControl
{
    /*********************** member ******************************/
    private WebViewBaseActivity activity;
    /**
     * Holds the most recently parsed request content; only hasInstalled reads it.
     */
    private JsHasInstalledBean jsHasInstalledBean;
    /*********************** js 回调标识 ******************************/
    private String callbackId;

    /*********************** constructor ******************************/
    public JsHasInstalledControl(WebViewBaseActivity activity)
    {
        this.activity = activity;
    }

    /*********************** public method ******************************/
    public void hasInstalled(String jsonData)
    {
        Type type = new TypeToken<JsBaseBean<JsHasInstalledBean>>()
        {
        }.getType();
        JsBaseBean<JsHasInstalledBean> jsBaseBean = new Gson()
                .fromJson(jsonData, type);
        jsHasInstalledBean = jsBaseBean.getContent();
        callbackId = jsBaseBean.getCallbackId();
        // The request's appName field is what the check receives as the package name.
        String packageName = jsHasInstalledBean.getAppName();
        boolean hasInstalled = AndroidUtil.isAppInstalled(activity
                .getApplicationContext(), packageName);
        JsHasInstalledResultBean jsHasInstalledResultBean = new
                JsHasInstalledResultBean();
        jsHasInstalledResultBean.setHasInstalled(hasInstalled);
        JsErrorBean jsErrorBean = new JsErrorBean();
        // The error is always code 0 with an empty message; a missing app is reported by
        // hasInstalled being false, not as an error.
        jsErrorBean.setCode(0);
        jsErrorBean.setMessage("");
        jsHasInstalledResultBean.setError(jsErrorBean);
        // Same callback addressing as the other JS controls: the id is JSON-quoted before it is
        // placed between the brackets.
        activity.loadJsMethod("window.$native.callbacks[" + new Gson().toJson(callbackId) + "].callback",
                JsonUtil.toJson(jsHasInstalledResultBean));
    }
}
