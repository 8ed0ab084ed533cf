/*
 * Click handler in NearbyActivity that opens ShopClaimSearchActivity with an explicit intent. The
 * intent carries no extras and no result is requested.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

class NearbyClaimClickListener implements View.OnClickListener {
    final NearbyActivity activity;

    NearbyClaimClickListener(NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ShopClaimSearchActivity.class);
        this.activity.startActivity(intent);
    }
}
