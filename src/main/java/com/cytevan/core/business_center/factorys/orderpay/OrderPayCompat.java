/*
 * Base for the order payment strategies: each subclass turns an idKey and id into a payment,
 * reports the result to payCompleteCallback, and names its kind through getPayType.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import android.app.Activity;

import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.utils.pay.PayType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class OrderPayCompat {
    /**
     * These are the idKey values accepted by subclasses; the Alipay and UnionPay classes also send
     * the key itself as the request parameter name.
     */
    public static final String ORDER_ID = "order_id";
    public static final String PRESALE_ORDER_ID = "presale_order_id";
    public static final String FINAL_PAYMENT_ORDER_ID = "final_payment_order_id";
    public static final String PACKAGE_ID = "package_id";
    public static final String COURSE_ID = "course_id";
    public static final String LIVE_LESSON_ID = "live_lesson_id";

    public Activity activity;
    /**
     * May stay null, and the subclasses null-check it before their own calls, so results are
     * dropped unless setPayCompleteCallback runs before initPay.
     */
    public OnPayCallback payCompleteCallback;

    public OrderPayCompat(Activity activity) {
        this.activity = activity;
    }

    public void setPayCompleteCallback(OnPayCallback payCompleteCallback) {
        this.payCompleteCallback = payCompleteCallback;
    }

    /**
     * 发起支付
     *
     * @param idKey ID类型，如 ORDER_ID、PACKAGE_ID
     * @param id    与 idKey 对应的ID
     */
    public abstract void initPay(String idKey, String id);

    public abstract PayType getPayType();

    public abstract void onDestroy();

    @Retention(RetentionPolicy.SOURCE)
    public @interface IDKeyDefault {
    }
}
