/*
 * Payment channel contract: initPayData supplies info and callback before playPay starts;
 * onDestroy releases.
 */
package com.cytevan.core.business_center.factorys.orderpay.pay;

import com.cytevan.core.business_center.interfaces.OnPayCallback;

public interface PayCompat<T> {

    void playPay();

    void initPayData(T payInfo,OnPayCallback payCallback);

    void onDestroy();

}
