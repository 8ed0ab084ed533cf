/*
 * Binds an account through OAuth for a web page and reports the outcome to a page callback.
 * authorizeBind parses the JSON request and keeps its callback id in a field. It then starts OAuth
 * verification, and on success sends the returned open id and access token to the server through
 * RetroitRequset. Server success, server error, OAuth failure and cancel all end in sendCallback,
 * with code 0 for success and 1 otherwise. A second call before the first finishes overwrites
 * callbackId, so both results go to the newer id.
 */
package com.velvovex.r2.js.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevan.core.business_center.manager.OauthVerifyManager;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsAuthorizeBindBean;
import com.velvovex.r2.bean.JsAuthorizeBindCallBackBean;
import com.velvovex.r2.bean.JsBaseBean;
import com.velvovex.r2.bean.JsErrorBean;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * 绑定微信
 */
public class JsAuthorizeBindControl
{
  private WebViewBaseActivity activity;
  private String callbackId;

  public JsAuthorizeBindControl(WebViewBaseActivity activity)
  {
    this.activity = activity;
  }

  public void authorizeBind(String jsBindBeanJson)
  {
    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds JsBaseBean with
    // JsAuthorizeBindBean content.
    Type type = new TypeToken<JsBaseBean<JsAuthorizeBindBean>>()
    {
    }.getType();
    JsBaseBean<JsAuthorizeBindBean> jsBindBean = new Gson().fromJson(jsBindBeanJson, type);
    callbackId = jsBindBean.getCallbackId();
    OauthVerifyManager.wechatOauthVerify(activity, new OauthVerifyManager.VerifyListener()
    {
      @Override
      public void onStart()
      {
      }

      @Override
      public void onComplete(String openId, String accessToken)
      {
        RetroitRequset.getInstance()
            .authorizeBind(activity, activity.getApplicationContext(), activity, 1, openId, accessToken)
            .subscribe(new SimpleAction<String>()
            {
              @Override
              public void onNext(String s)
              {
                // Only the fact that the server call succeeded is reported; the returned string is
                // not sent to the page.
                onBindSuccess(s);
              }

              public void onBindSuccess(String accessToken)
              {
                sendCallback(0, "成功授权");
              }

              @Override
              public void onError(Throwable e)
              {
                // super.onError runs SimpleAction's own handling first; the page then gets code 1
                // with the exception message, which can be null.
                super.onError(e);
                sendCallback(1, e.getMessage());
              }
            });
      }

      @Override
      public void onError(Throwable e)
      {
        sendCallback(1, "授权失败: " + e.getMessage());
      }

      @Override
      public void onCancel()
      {
        sendCallback(1, "取消授权");
      }
    });
  }

  /**
   * Only the error object is filled in, so the page tells success from failure by its code. For
   * callbackId abc the target is window.$native.callbacks['abc'].callback, and loadJsMethod
   * receives that name with the bean's JSON.
   */
  private void sendCallback(int errorCode, String msg)
  {
    final JsAuthorizeBindCallBackBean bindCallBackBean = new JsAuthorizeBindCallBackBean();
    final JsErrorBean jsErrorBean = new JsErrorBean();
    jsErrorBean.setMessage(msg);
    jsErrorBean.setCode(errorCode);
    bindCallBackBean.setError(jsErrorBean);
    String callbackMethod = "window.$native" +
        ".callbacks['" + callbackId + "'].callback";
    activity.loadJsMethod(callbackMethod, JsonUtil.toJson(bindCallBackBean));
  }
}
