/*
 * Click handler that leaves the map picker by finishing its activity without setting a result.
 */
package com.cytevan.activity;

import android.view.View;

class ShopClaimBaiduMapCloseListener implements View.OnClickListener {

    final ShopClaimBaiduMapActivity activity;

    ShopClaimBaiduMapCloseListener(ShopClaimBaiduMapActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
