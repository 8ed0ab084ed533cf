/*
 * Plays the request's "video_url" in the X5 TbsVideo player on the view's activity when the player
 * is usable. Otherwise it shows a toast saying the player is not ready.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.tencent.smtt.sdk.TbsVideo;

import org.json.JSONObject;

public class OpenVideoCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        if(!jsonObject.isNull("video_url")){
            try {
                if (TbsVideo.canUseTbsPlayer(webView.getContext())) {
                    Activity activity =  XViewUtil.getViewActivity(webView);
                    TbsVideo.openVideo(activity, jsonObject.getString("video_url"));
                } else {
                    XToastUtil.showToast("视频播放器没有准备好");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public String tag() {
        return "openVideo";
    }

}
