/*
 * Click handler in MyUserClaimActivity that opens ShopNearbyActivity for a result under request
 * code 22. Because the row click uses the same code, the two cannot be told apart by request code
 * alone.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

class UserClaimShopClickListener implements View.OnClickListener {
    final MyUserClaimActivity activity;

    UserClaimShopClickListener(MyUserClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ShopNearbyActivity.class);
        this.activity.startActivityForResult(intent, 22);
    }
}
