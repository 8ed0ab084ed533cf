/*
 * After login, opens PhotoShareActivity with the shop's sku and description. When isShop is true,
 * it also passes the current user's uid and name as makerId and makerName, the same extras that
 * ShopBindPhotoStarter builds.
 */
package com.cytevan.ui.base;

import android.content.Intent;

import com.cytevan.activity.PhotoShareActivity;
import com.cytevan.util.UserManager;

class ShopSharePhotoStarter
implements UserManager.LoginCallback {
  final ShopSharePermissionCallback parent;
  private final boolean isShop;

  ShopSharePhotoStarter(ShopSharePermissionCallback parent, boolean isShop) {
    this.parent = parent;
    this.isShop = isShop;
  }

  @Override
  public void onLoggedIn() {
	Intent intent = new Intent();
	intent.setClass(parent.manager.activity, PhotoShareActivity.class);
	if (isShop) {
	  intent.putExtra("shopId", parent.manager.shopInfo.getSku());
	  intent.putExtra("shopName", parent.manager.shopInfo.getDescription());
	  intent.putExtra("makerId", parent.manager.userInfo.getUid());
	  intent.putExtra("makerName", parent.manager.userInfo.getName());
	} else {
	  intent.putExtra("shopId", parent.manager.shopInfo.getSku());
	  intent.putExtra("shopName", parent.manager.shopInfo.getDescription());
	}

	parent.manager.activity.startActivity(intent);
  }
}
