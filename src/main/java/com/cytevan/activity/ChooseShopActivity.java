/*
 * Shop picking screen built around an embedded ShopClaimView. onCreate must find views before
 * initShopView, because the view is added to the rl_shops container found there. Search and back
 * each get their own listener class. onResume re-registers the view's location listener, and
 * onActivityResult passes every result through to it.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.R;
import com.cytevan.view.ShopClaimView;

public class ChooseShopActivity extends BasicActivity implements View.OnClickListener{

	private RelativeLayout shopsContainer;
	private ImageView searchButton;
	private TextView backButton;
    private ShopClaimView shopSearchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseshoopactivity);

		findViews();
        initShopView();
		bindListeners();

	}

    private void initShopView() {
        // The two flags are passed to ShopClaimView as they are.
        shopSearchView = new ShopClaimView(ChooseShopActivity.this, false,true);
        shopsContainer.addView(shopSearchView.getView());
    }

    private void findViews() {
        searchButton = (ImageView) findViewById(R.id.search);
        backButton = (TextView) findViewById(R.id.chooseshop_back);
        shopsContainer = (RelativeLayout) findViewById(R.id.rl_shops);
    }

	private void bindListeners() {
		searchButton.setOnClickListener(new ChooseShopSearchClickListener(this));
		backButton.setOnClickListener(new ChooseShopCloseListener(this));
	}

	@Override
	public void onClick(View v) {
	}


    @Override
    protected void onResume() {
        super.onResume();
        shopSearchView.registerLocationListener();
    }

    @Override
    protected void onActivityResult(int requestCode,
    		int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode,
    			data);
    	// Forwarding lets the embedded view handle the results of screens it started through this
    	// activity.
    	shopSearchView.onActivityResult(requestCode, resultCode, data);
    }
	
}
