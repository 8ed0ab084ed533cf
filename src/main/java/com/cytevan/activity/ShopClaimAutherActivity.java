/*
 * Lets the user choose how to prove ownership of a shop: business licence, lease contract or a
 * photo with the shop. Each choice opens ShopClaimAutherUploadActivity with the user id, the
 * shop's SKU and an authertype of 0, 1 or 2, under request code 24. When any started screen
 * returns RESULT_OK, the shop is added to the current user's claimed list and this screen closes
 * with no transition.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.model.GoodsInfo;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

/**
 * 认领资质选择
 */
public class ShopClaimAutherActivity extends BasicActivity implements View.OnClickListener {
	private TextView backButton;
	private GoodsInfo shopResult = new GoodsInfo();
	private RelativeLayout businessLayout;
	private RelativeLayout leaseLayout;
	private RelativeLayout photoLayout;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopclaimautheractivity_main);
		
		userId = getIntent().getStringExtra("uid");
		// Replaces the default GoodsInfo, and becomes null if the caller sent no "result" extra.
		shopResult = (GoodsInfo)getIntent().getSerializableExtra("result");
		findViews();
		bindClickListeners();
	}

    /**
     * 绑定部件事件
     */
	private void bindClickListeners() {
		businessLayout.setOnClickListener(this);
		leaseLayout.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}			
	
    /**
     * 查找部件
     */
	private void findViews() {
		businessLayout = (RelativeLayout) findViewById(R.id.rl_business);
		leaseLayout = (RelativeLayout) findViewById(R.id.rl_lease);
		photoLayout = (RelativeLayout) findViewById(R.id.rl_photowithshop);
		backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	public void onClick(View v) {
		// When there is no shop, no click does anything, including the back button.
		if (shopResult != null){
			Intent intent = new Intent();
			intent.putExtra("uid", userId);
			intent.putExtra("shopid", shopResult.getSku());
			switch (v.getId()) {
			// 营业执照
			case R.id.rl_business:
				// 认领类型 营业执照
				intent.putExtra("authertype", 0);
				intent.setClass(this, ShopClaimAutherUploadActivity.class);
				this.startActivityForResult(intent, 24);
				break;
			// 租赁合同
			case R.id.rl_lease:
				// 认领类型 租赁合同
				intent.putExtra("authertype", 1);
				intent.setClass(this, ShopClaimAutherUploadActivity.class);
				this.startActivityForResult(intent, 24);
				break;
			// 图片证明
			case R.id.rl_photowithshop:
				// 认领类型 图片证明
				intent.putExtra("authertype", 2);
				intent.setClass(this, ShopClaimAutherUploadActivity.class);
				this.startActivityForResult(intent, 24);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any request that returns RESULT_OK counts as a successful
		// claim.
		switch(resultCode) {
		// 认领成功时的处理
		case Activity.RESULT_OK:
			if (shopResult != null) {
				// 更新已认领列表
				UserManager.getInstance().getUser().getClaimedShops().add(shopResult);
			}
			finish();
			// Passing 0, 0 closes the screen without an exit animation.
			overridePendingTransition(0, 0);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().trackEvent("enterShopClaimPage", "userIdentity", UserManager.getInstance().getUser().getIdentity()+"");
	}
}
