/*
 * After login, opens ShopClaimErrorActivity for the manager's current shop, passing its sku under
 * the lowercase key "shopid". The shop is read at this moment, so it reflects the latest
 * updateShopInfo call.
 */
package com.cytevan.ui.base;

import android.content.Intent;

import com.cytevan.activity.ShopClaimErrorActivity;
import com.cytevan.util.UserManager;

class ShopBindErrorStarter
implements UserManager.LoginCallback {
  final ShopBindErrorCallback parent;

  ShopBindErrorStarter(ShopBindErrorCallback parent) {
    this.parent = parent;
  }


  @Override
  public void onLoggedIn() {
	Intent intent = new Intent();
	intent.setClass(parent.manager.activity, ShopClaimErrorActivity.class);
    intent.putExtra("shopid", parent.manager.shopInfo.getSku());
    parent.manager.activity.startActivity(intent);
  }
}
