/*
 * Replies to "getOftenVisitCity" with a city and, when known, coordinates, taken from
 * DeviceHelper's location-or-often-visited-city stream. The reply is built inside the subscriber,
 * so it is sent when the stream emits, which may be after action returns. Each emission sends its
 * own reply. A stream error is swallowed and the page gets no reply.
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.view.ViewGroup;

import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.utils.DeviceHelper;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 获取定位信息
 */

public class GetOftenVisitCityCallHandle implements CallHandle {
    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, final XJsCallback callback) {
        DeviceHelper.INSTANCE.getLocationOrOftenVisitCity().subscribe(new Action1<LocationModel>() {
            @Override
            public void call(LocationModel locationModel) {
                try {
                    JSONObject returnOjb = new JSONObject();
                    returnOjb.put("error_code", 0);
                    JSONObject dataObj = new JSONObject();
                    // A null model still gets error_code 0, with data set to the empty object
                    // string "{}".
                    if (locationModel != null) {
                        dataObj.put("city", locationModel.getCity());
                        // A coordinate of exactly 0 is treated as unknown and left out. For
                        // example, a model with latitude 0 and longitude 121.5 sends only city and
                        // longitude.
                        if (locationModel.getLatitude() != 0)
                            dataObj.put("latitude", locationModel.getLatitude());
                        if (locationModel.getLongitude() != 0)
                            dataObj.put("longitude", locationModel.getLongitude());
                    }
                    // data holds dataObj serialized as a string, not a nested object, so the page
                    // must parse it.
                    returnOjb.put("data", dataObj.toString());
                    if (callback != null) {
                        callback.apply(returnOjb);
                    }
                } catch (JSONException | XJsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public String tag() {
        return "getOftenVisitCity";
    }
}
