/*
 * Returns the chosen place to the caller when confirm is clicked, then finishes. The result
 * carries the address text, latitude and longitude, plus zoom when the map view exists, with
 * RESULT_OK.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ShopClaimBaiduMapConfirmListener implements View.OnClickListener {

    final ShopClaimBaiduMapActivity activity;

    ShopClaimBaiduMapConfirmListener(ShopClaimBaiduMapActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        Intent intent = new Intent();
        intent.putExtra("addr", activity.addressBuffer.toString()+"");
        intent.putExtra("lat", activity.latitude);
        intent.putExtra("lon", activity.longitude);
        // With no map view, the returned intent simply has no zoom extra.
        if (activity.mapView != null) {
            intent.putExtra("zoom", activity.mapView.getZoomLevel());
        }
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
