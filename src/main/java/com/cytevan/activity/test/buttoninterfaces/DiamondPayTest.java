/*
 * Test button that builds a fixed diamond order and opens the pay popup for it, with itself as the
 * result listener.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.R;
import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.factorys.DiamondPayFactory;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondOrderInfoBean;

public class DiamondPayTest implements TestButtonInterface, DiamondPayFactory.OnDiamondPayListener {
    DiamondPayFactory diamondPayFactory;
    @Override
    public void onClick(Activity activity, View view) {
        // A new factory is made on every click, anchored on the activity's R.id.main view, and the
        // field keeps only the latest one.
        diamondPayFactory = new DiamondPayFactory(activity,activity.findViewById(R.id.main));
        DiamondOrderInfoBean orderInfo = new DiamondOrderInfoBean(4,"如何雕花","哈哈哈","course_id","12");
        diamondPayFactory.showPayPopupWindow(orderInfo,this);
    }

    @Override
    public String title() {
        return "钻石支付";
    }

    /**
     * Both the success and the error result are received and ignored.
     */
    @Override
    public void onPayComplete() {
    }

    @Override
    public void onPayError(String failedMsg) {
    }
}
