/*
 * Decides what the second item of the three-item shop menu does once the user is logged in. With
 * isShop set, it only reports false to the manager's listener. Otherwise the user type decides:
 * type 4 either opens ShopClaimAutherActivity for a result or shows a toast, types 2 and 3 either
 * report true or show a toast, and other types do nothing.
 */
package com.cytevan.ui.base;

import android.content.Intent;

import com.cytevan.activity.R;
import com.cytevan.activity.ShopClaimAutherActivity;
import com.cytevan.util.ToastUtil;
import com.cytevan.util.UserManager;

class ShopClaimBindCallback
implements UserManager.LoginCallback {
	final ShopClaimPermissionCallback parent;
	private final boolean isShop;

	ShopClaimBindCallback(ShopClaimPermissionCallback parent, boolean isShop) {
		this.parent = parent;
		this.isShop = isShop;
	}

	@Override
	public void onLoggedIn() {
		if (isShop) {
			if (parent.manager.listener != null)
				parent.manager.listener.onResult(!this.isShop);
		} else {
			Boolean getpermission = Boolean.valueOf(false);
			Boolean judgeResult = Boolean.valueOf(false);
			Boolean judgeUser = Boolean.valueOf(false);
			Boolean judgeTag = Boolean.valueOf(false);
			if (parent.manager.userInfo.getUserType() == 4) {
				String[] persons = parent.manager.shopInfo.getImages();
				if ((parent.manager.shopInfo.getRemark().equals("0")) || 
						(parent.manager.shopInfo.getRemark().equals("")))
				{
					getpermission = Boolean.valueOf(true);
				}
				// Any image entry equal to the user's uid as a decimal string, or a remark equal
				// to it, cancels permission and marks the claim done. The remark test sits inside
				// the loop, so it only counts when images is non-empty. For example, remark "0",
				// images ["12","34"] and uid 34 give the renling_complete toast.
				for (int i = 0; i < persons.length; i++) {
					if ((persons[i].equals(new StringBuilder(String.valueOf(parent.manager.userInfo.getUid())).toString())) || 
							(parent.manager.shopInfo.getRemark().equals(new StringBuilder(String.valueOf(parent.manager.userInfo.getUid())).toString())))
					{
						judgeResult = Boolean.valueOf(true);
						getpermission = Boolean.valueOf(false);
					}
				}
				if (getpermission.booleanValue()) {
					Intent intent = new Intent();
					intent.putExtra("uid", parent.manager.userInfo.getUid());
					intent.putExtra("result", parent.manager.shopInfo);
					intent.setClass(parent.manager.activity, ShopClaimAutherActivity.class);
					parent.manager.activity.startActivityForResult(intent, 28);
				} else if (judgeResult.booleanValue()) {
					ToastUtil.showToast(parent.manager.activity, R.string.ShopPopup_renling_complete, 1500);
				} else {
					ToastUtil.showToast(parent.manager.activity, R.string.ShopPopup_renling_err, 1500);
				}
			}
			if ((parent.manager.userInfo.getUserType() == 2) || (parent.manager.userInfo.getUserType() == 3)) {
				// A user with no bound shops is reported true. Otherwise, a tag equal to the uid
				// gives the bingding_havingthis toast, and any other case shows a text toast
				// naming the first bound shop.
				if (parent.manager.userInfo.getBoundShops().size() == 0) {
					judgeUser = Boolean.valueOf(true);
				} else {
					String[] tags = parent.manager.shopInfo.getTags();
					for (int i = 0; i < tags.length; i++) {
						if (tags[i].equals(new StringBuilder(String.valueOf(parent.manager.userInfo.getUid())).toString())) {
							judgeTag = Boolean.valueOf(true);
							judgeUser = Boolean.valueOf(false);
						}
					}
				}
				if (judgeUser.booleanValue()) {
					if (parent.manager.listener != null)
						parent.manager.listener.onResult(judgeUser.booleanValue());
				} else if (judgeTag.booleanValue()) {
					ToastUtil.showToast(parent.manager.activity,R.string.ShopPopup_bingding_havingthis,1500);
				} else {
					ToastUtil.showTextToast(parent.manager.activity, 
							"您已经绑定了"+parent.manager.userInfo.getBoundShops().get(0).getDescription() + "，不能重复绑定。" +
									"您可以先解除旧的绑定关系再绑定新店铺。", 1500);}
			
			}
			}
		}
	}
