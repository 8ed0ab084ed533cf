/*
 * Test button that fires TestApi's error-test request and, on success, logs the two fields of the
 * parsed HttpTestModel at error level.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.models.HttpTestModel;
import com.cytevan.core.business_center.network.TestApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.network.base.retrofit.XResponseCache;
import com.cytevan.core.support.utils.XLogUtil;

public class HttpModelTest implements TestButtonInterface {
    @Override
    public String title() {
        return "网络模型容错";
    }

    @Override
    public void onClick(Activity activity, View view) {
        // The handler is given HttpTestModel.class and set to the onlyNetwork cache mode before it
        // is passed in. onJsonDataSuccess casts data back to that class.
        TestApi.getHttpErrorTest(activity, new CallbackResponseHandler(HttpTestModel.class){
            @Override
            public void onJsonDataSuccess(Object data) {
                printModel((HttpTestModel) data);
            }

            public void printModel(HttpTestModel data) {
                XLogUtil.log().e(data.getVaule_int());
                XLogUtil.log().e(data.getVaule_string());
            }
        }.cache(XResponseCache.Cache.onlyNetwork));
    }
}
