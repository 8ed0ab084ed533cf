/*
 * Handles a web page's JSON request to fetch an image by URL. downloadImage parses the request and
 * loads the bitmap through Glide. sendImageResult then reports either the Base64 image or an error
 * message to the page's JavaScript callback. The callbackId field carries the page's callback
 * identifier from the parse to the later, asynchronous reply.
 */
package com.velvovex.r2.control;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsBaseBean;
import com.velvovex.r2.bean.JsDownLoadImageBean;
import com.velvovex.r2.bean.JsDownLoadImageCallBackBean;
import com.velvovex.r2.bean.JsErrorBean;
import com.velvovex.r2.util.GlideWrapper;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.StringTools;

import java.lang.reflect.Type;

/**
 * 从网络下载图片数据并返回base64格式
 */
public class JsDownLoadImageControl
{
    /*********************** member ******************************/
    private WebViewBaseActivity activity;
    /**********
     * js 回调标识
     ******************/
    private String callbackId;

    /*********************** constructor ******************************/
    public JsDownLoadImageControl(WebViewBaseActivity activity)
    {
        this.activity = activity;
    }

    /*********************** public method ******************************/
    public void downloadImage(String jsonData)
    {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson fills the
        // content as a JsDownLoadImageBean.
        Type type = new TypeToken<JsBaseBean<JsDownLoadImageBean>>()
        {
        }.getType();
        JsBaseBean<JsDownLoadImageBean> jsBaseBean =
                new Gson().fromJson(jsonData, type);
        // Kept in a field because the reply is sent later from Glide's callback; sendImageResult
        // reads whatever id the most recent call stored.
        callbackId = jsBaseBean.getCallbackId();
        final JsDownLoadImageBean jsContentBean = jsBaseBean.getContent();
        // An empty URL is answered at once with an error, without calling Glide.
        if (!StringTools.isEmpty(jsContentBean.getUrl()))
        {
            GlideWrapper.LoadImage(activity.getApplicationContext(),
                    new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition)
                        {
                            handleBitmap(resource, transition);
                        }

                        public void handleBitmap(@NonNull Bitmap resource,
                                                 @Nullable Transition<? super Bitmap> transition)
                        {
                            // The bitmap is encoded to Base64 and passed through activity.addMime,
                            // then sent with an empty error message.
                            String resultString = activity.addMime(ImageUtil
                                    .bitmapToBase64(resource));
                            sendImageResult(resultString, "");
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable)
                        {
                            sendImageResult("", "load image failed");
                        }
                    }, jsContentBean.getUrl());

        }
        else
        {
            sendImageResult("", "url is empty");
        }

    }

    /**@param imageString  结果数据
     * @param errorMessage 请求结果错误提示*/
    private void sendImageResult(String imageString, String errorMessage)
    {
        JsDownLoadImageCallBackBean jsScanQRCallbackBean = new JsDownLoadImageCallBackBean();
        jsScanQRCallbackBean.setBase64(imageString);
        JsErrorBean jsErrorBean = new JsErrorBean();
        jsErrorBean.setMessage(errorMessage);
        // The error code depends only on whether an image string is present: empty gives 1,
        // anything else gives 0. Example: a failed load sends base64 "", code 1 and message "load
        // image failed"; a success sends the string with code 0 and message "".
        if (StringTools.isEmpty(imageString))
        {
            jsErrorBean.setCode(1);

        }
        else
        {
            jsErrorBean.setCode(0);
        }
        jsScanQRCallbackBean.setError(jsErrorBean);
        // Gson.toJson turns the id into a quoted, escaped JSON string, so an id abc becomes
        // window.$native.callbacks["abc"].callback, and the result bean is serialized as its
        // argument.
        activity.loadJsMethod("window.$native.callbacks[" + new Gson().toJson(callbackId) + "].callback",
                JsonUtil.toJson(jsScanQRCallbackBean));
    }
}
