/*
 * Test button that asks RequestDispatchUtil to build a request record for a GET of a fixed feeds
 * URL with null params. It then logs the record's URL, params, method and host, followed by the
 * util's level.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.requestdispatch.RequestBeen;
import com.cytevan.core.business_center.requestdispatch.RequestDispatchUtil;
import com.cytevan.core.support.utils.XLogUtil;

public class RequestDispatchTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        RequestBeen requestBeen = RequestDispatchUtil.getInstance().createRequestBeen("GET", "https://api.example/v1/channel/1/feeds.json",null);
        if(requestBeen!= null){
            XLogUtil.log().e(requestBeen.mUrl);
            XLogUtil.log().e(requestBeen.mParams);
            XLogUtil.log().e(requestBeen.mMethod.toString());
            XLogUtil.log().e(requestBeen.mHost.toString());
            XLogUtil.log().e(RequestDispatchUtil.getInstance().getLevel());
        }else{
            XLogUtil.log().e("null");
        }
    }

    @Override
    public String title() {
        return "流量调度测试";
    }
}
