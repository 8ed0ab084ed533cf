/*
 * Row click handler for the shop list of MyUserClaimActivity. It opens ShopContentActivity for the
 * clicked GoodsInfo and waits for a result under request code 22.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.model.GoodsInfo;

class UserClaimItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final MyUserClaimActivity activity;

    UserClaimItemClickListener(MyUserClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> adapterView, View view, int position, long id) {
        GoodsInfo item = (GoodsInfo)this.activity.shopListView.getItemAtPosition(position);
        if(item != null) {
            Intent intent = new Intent();
            intent.setClass(this.activity, ShopContentActivity.class);
            // putExtra accepts the item only because GoodsInfo is Serializable or Parcelable.
            intent.putExtra("result", item);
            // The position is sent minus one, so a click at list position 3 passes 2 to the next
            // screen.
            intent.putExtra("position", position - 1);
            this.activity.startActivityForResult(intent, 22);
        }
    }
}
