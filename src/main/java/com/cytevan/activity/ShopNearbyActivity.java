/*
 * Hosts a ShopClaimView as the whole screen, registers its location listener on each resume and
 * passes activity results on to it.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cytevan.BasicActivity;

/**
 * 门店列表
 */
public class ShopNearbyActivity extends BasicActivity {
	
	com.cytevan.view.ShopClaimView nearbyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nearbyView = new com.cytevan.view.ShopClaimView(this, true, false);
		setContentView(nearbyView.getView());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on the first resume right after onCreate.
		nearbyView.registerLocationListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		nearbyView.onActivityResult(requestCode, resultCode, data);
	}
}
