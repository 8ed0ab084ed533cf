/*
 * Opens the native city chooser for a web page and returns the chosen area, state and city to
 * JavaScript. selectLocation parses the request, switches to the UI thread and starts
 * CityChoiceActivity through RxActivity. On result it reads a CityChoiceIdBean from the returned
 * intent under key "RESULTBEAN". Each level is wrapped as a name/id LocationSelectedJsParam, and
 * the combined LocationSelectedJsBean is serialized to JSON for the page callback.
 */
package com.velvovex.r2.control;

import android.content.Intent;

import com.velvovex.r2.activity.CityChoiceActivity;
import com.velvovex.r2.activity.DwtBaseActivity;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.CityChoiceIdBean;
import com.velvovex.r2.bean.LocationSelectedJsBean;
import com.velvovex.r2.bean.LocationSelectedJsParam;
import com.velvovex.r2.bean.SelectLocationJsBean;
import com.velvovex.r2.js.BaseJsMethod;
import com.velvovex.r2.rx.ActivityBackWrapper;
import com.velvovex.r2.rx.RxActivity;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.JsonUtil;

/**
 * 统一处理与位置选择相关的js控制流程
 */

public class JsSelectLocation
{
    /**
     * Hosting web view activity; it launches the chooser and delivers the JS callback.
     */
    private WebViewBaseActivity activity;
    /**
     * Page-side function that receives the serialized LocationSelectedJsBean.
     */
    private String locationSelectedCallback = "window.native.locationSelected";

    public JsSelectLocation(WebViewBaseActivity webViewBaseActivity)
    {
        this.activity = webViewBaseActivity;
    }

    public void selectLocation(String data)
    {
        final SelectLocationJsBean bean = JsonUtil.toObject(data, SelectLocationJsBean.class);
        //ui进行在主线程执行
        BaseJsMethod.CommonJsUtil.runOnUiThread(activity, false, new Runnable()
        {
            @Override
            public void run()
            {
                // Built inside the Runnable so the activity launch happens on the UI thread; the
                // chooser's result comes back through the RxActivity observable.
                final Intent intent = new Intent(activity, CityChoiceActivity.class);
                RxActivity.startActivityForResult(activity, intent, 757)
                        .subscribe(new SimpleAction<ActivityBackWrapper>()
                        {
                            @Override
                            public void onNext(ActivityBackWrapper activityBackWrapper)
                            {
                                handleResult(activityBackWrapper);
                            }

                            public void handleResult(ActivityBackWrapper activityBackWrapper)
                            {
                                final CityChoiceIdBean choiceIdBean = (CityChoiceIdBean) DwtBaseActivity.parseConfig(activityBackWrapper.getIntent(),
                                        "RESULTBEAN");
                                // When the returned intent carries no RESULTBEAN, the page gets no
                                // callback at all.
                                if (choiceIdBean != null)
                                {
                                    final LocationSelectedJsBean result = new LocationSelectedJsBean();
                                    // Each param pairs a display name with its id, in that order,
                                    // for area, state and city alike.
                                    final LocationSelectedJsParam area = new LocationSelectedJsParam(choiceIdBean.getAreaName(), choiceIdBean.getAreaId());
                                    result.setArea(area);
                                    final LocationSelectedJsParam state = new LocationSelectedJsParam(choiceIdBean.getStateName(), choiceIdBean.getStateId());
                                    result.setState(state);
                                    final LocationSelectedJsParam city = new LocationSelectedJsParam(choiceIdBean.getCityName(), choiceIdBean.getCityId());
                                    result.setCity(city);
                                    activity.loadJsMethod(locationSelectedCallback, JsonUtil.toJson(result));
                                }
                            }
                        });
            }
        });
    }
}
