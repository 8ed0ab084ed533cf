/*
 * Holds the shop and user that a shop-operation menu acts on, and shows that menu through
 * DialogHelper. Each menu item wraps its action in UserManager.requireLogin. The callbacks read
 * shopInfo and userInfo from this object when login completes, so the values from the latest
 * updateShopInfo call are the ones used. Claim results reach the caller through the ClaimListener
 * set here.
 */
package com.cytevan.ui.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.MyContentPerfectActivity;
import com.cytevan.activity.R;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.UserInfo;
import com.cytevan.util.DialogHelper;
import com.cytevan.util.UserManager;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class ShopClaimManager{

	FragmentActivity activity;

	private final int bindType = 1;
	private final int claimType = 2;
	private TextView addressView, phoneView, nameView, statusView;
	private View headerView;

	/**
	 * Holds the first manager created and never replaces it; each getInstance call points it at
	 * the caller's activity.
	 */
	static ShopClaimManager instance;

	/**
	 * Starts as an empty GoodsInfo, and updateShopInfo only assigns non-null values, so shopInfo
	 * is never null.
	 */
	GoodsInfo shopInfo = new GoodsInfo();

	UserInfo userInfo = new UserInfo();

	public static ShopClaimManager getInstance(FragmentActivity activity){
		if(instance == null){
			instance = new ShopClaimManager(activity);
		}
		instance.activity = activity;
		return instance;
	}

	public ShopClaimManager(FragmentActivity activity) {
		this.activity = activity;
	}

	public void updateShopInfo(GoodsInfo shopInfo){
		if(shopInfo != null){
			this.shopInfo = shopInfo;
		}
		// The user is refreshed on every call, even when the shop argument is null.
		userInfo = UserManager.getInstance().getUser();
	}

	/**
	 * The three-item menu offers photo sharing, a claim item labelled by firstText that goes
	 * through ShopClaimPermissionCallback, and error reporting.
	 */
	public void showShopOperationDialog(final boolean pondShop,String firstText){

	    activity.setTheme(R.style.AppTheme);
	    DialogHelper.getInstance().showThreeItemMenu(activity, "店铺操作",
				"晒美甲图",
				new ShopSharePermissionCallback(this, pondShop),
				firstText,
				new ShopClaimPermissionCallback(this, pondShop),
				"信息报错",
				new ShopClaimErrorCallback(this));
	}
	/**
	 * This four-item variant replaces the claim item with ShopOwnedCallback and
	 * ShopBindOtherCallback, labelled by firstText and secondText.
	 */
	public void showShopOperationDialog(final boolean pondShop,
			String firstText,String secondText ){

	    activity.setTheme(R.style.AppTheme);
	    DialogHelper.getInstance().showFourItemMenu(activity, "店铺操作",
				"晒美甲图",
				new ShopBindPhotoCallback(this, pondShop),
				firstText,new ShopOwnedCallback(this),
				secondText,new ShopBindOtherCallback(this),
				"信息报错",
				new ShopBindErrorCallback(this));
	}

	/**
	 * Sets the light theme before building the dialog and passes type as the dialog's request
	 * code.
	 */
	void showTutorDialog(FragmentActivity activity, int type, String content, String submit, String cancel){
	    activity.setTheme(R.style.DefaultLightTheme);
	    SimpleDialogFragment.createBuilder(
	    activity, activity.getSupportFragmentManager()).setTitle(
	    (String) activity.getResources().getText(R.string.dialog_title)).setMessage(
	    content).setPositiveButtonText(submit).setRequestCode(type).setNegativeButtonText(cancel).setTag("custom-tag").show();
	  }

	/**
	 * Does nothing when userInfo is null; otherwise it starts MyContentPerfectActivity for a
	 * result, passing the user's gender.
	 */
	public void startPerfectActivity(int current) {
		if(userInfo != null){
			Intent intent = new Intent();
			intent.setClass(activity, MyContentPerfectActivity.class);
			intent.putExtra("current", 4);
			intent.putExtra("gender", userInfo.getGender());
			activity.startActivityForResult(intent, 26);
		}
	}

	/**
	 * ShopClaimBindCallback calls onResult(false) in the isShop case, and onResult(true) for a
	 * type 2 or 3 user with no bound shops, but only when a listener is set.
	 */
	public interface ClaimListener{
		void onResult(boolean bind);
	}

	ClaimListener listener;

	public void setListener(ClaimListener listener) {
		this.listener = listener;
	}

	public void onScrolled(int scrollY) {

	}

	public void onTabChanged(int index) {

	}


}
