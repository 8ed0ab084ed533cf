/*
 * Places orders for a course or a live lesson and reports the outcome to payCompleteCallback,
 * without handing off to a separate payment class. initPay passes the id to both request methods,
 * and each returns at once unless idKey is its own key, so at most one order is posted per call.
 * The course order goes through CourseApi with a callback handler, and the live-lesson order goes
 * through RxRetrofit with RxHelper scheduling. Both show the progress dialog before the request
 * and dismiss it when the request ends.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.network.CourseApi;
import com.cytevan.core.business_center.network.PayApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.retrofit.SimpleCallbackResponseHandler;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiamondOrderPay extends OrderPayCompat {


    public DiamondOrderPay(Activity activity) {
        super(activity);
    }

    private void requestCourseOrder(String idKey, String id) {
        // A null idKey throws NullPointerException here; any key other than COURSE_ID leaves this
        // method without a dialog or callback.
        if (!idKey.equals(COURSE_ID)) return;

        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }
        CourseApi.postCourseOrders(activity, id, new SimpleCallbackResponseHandler() {
            @Override
            public boolean onError(int code, String msg) {
                if (payCompleteCallback != null) payCompleteCallback.failPay(code + "", msg);
                return super.onError(code, msg);
            }

            @Override
            public void onHttpComplete() {
                if (activity instanceof BusinessBaseActivity) {
                    ((BusinessBaseActivity) activity).dismissProgressDialog();
                }
                super.onHttpComplete();
            }

            @Override
            public void onJsonDataSuccess(JsonElement dataElement) {
                // Success means the order was created; the response body is not read.
                if (payCompleteCallback != null) {
                    payCompleteCallback.successPay();
                }
            }
        });
    }

    private void requestLiveLessonOrder(String idKey, String id) {
        // Same guard as the course path, keyed on LIVE_LESSON_ID.
        if (!idKey.equals(LIVE_LESSON_ID)) return;

        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }
        RxRetrofit.Builder.newBuilder(activity).build().load(PayApi.postLiveLessonOrders(id)).compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<LiveLessonModel>() {
            @Override
            protected void onFinally() {
                if (activity instanceof BusinessBaseActivity) {
                    ((BusinessBaseActivity) activity).dismissProgressDialog();
                }
                super.onFinally();
            }

            @Override
            protected void onError(int code, String msg) {
                // Unlike the course path there is no super call here, so only the failure callback
                // runs.
                if (payCompleteCallback != null) payCompleteCallback.failPay(code + "", msg);
            }

            @Override
            public void onNext(LiveLessonModel liveLessonModel) {
                if (payCompleteCallback != null) {
                    payCompleteCallback.successPay();
                }
            }
        });
    }


    @Override
    public void initPay(String idKey, String id) {
        // An empty id stops here before either request, so no callback fires.
        if ( XTextUtil.isEmpty(id)){
            return;
        }
        // 购买课程订单
        requestCourseOrder(idKey, id);
        // 购买直播订单
        requestLiveLessonOrder(idKey, id);

    }

    @Override
    public PayType getPayType() {
        return PayType.Diamond;
    }

    /**
     * Holds no payment objects, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Carries no members and, with SOURCE retention, is discarded at compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface IDKeyDiamond {
    }
}
