/*
 * After login, shows the manager's tutor dialog with request code 2 and the bingding_claimother
 * message. When the user type is 2 or 3, nothing happens.
 */
package com.cytevan.ui.base;

import com.cytevan.activity.R;
import com.cytevan.util.UserManager;

class ShopBindOtherDialogStarter
implements UserManager.LoginCallback {
  final ShopBindOtherCallback parent;

  ShopBindOtherDialogStarter(ShopBindOtherCallback parent) {
    this.parent = parent;
  }


  @Override
  public void onLoggedIn() {
	  if ((parent.manager.userInfo.getUserType() != 2) && (parent.manager.userInfo.getUserType() != 3))
	      parent.manager.showTutorDialog(parent.manager.activity, 2, 
	    		  parent.manager.activity.getResources().getString(R.string.ShopPopup_bingding_claimother), 
	    		  "去修改", "关闭");
  }
}
