/*
 * Success page shown after claim documents are uploaded. The icon fades in and shrinks from five
 * times its size while the three texts stay hidden, then ShopClaimAutherAnimationTask is posted to
 * run after 640 ms. The description depends on the authertype extra, and the submit button closes
 * the page.
 */
package com.cytevan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.cytevan.BasicActivity;

/**
 * 上传资质完成页面
 */
public class ShopClaimAutherCompleteActivity extends BasicActivity implements View.OnClickListener {
    private ImageView iconView;
    private TextView submitButton;
	TextView congratsText;
	TextView successText;
	TextView descriptionText;
	
	/**
	 * Duration of the three icon animations, in milliseconds.
	 */
	int delayMillis = 800;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shopclaimauthercompleteactivity_main);

		findViews();
		setAuthTypeText();		
		startIconAnimation();	// Icon动画
		bindSubmitButton();
    }

	private void startIconAnimation() {
		ObjectAnimator.ofFloat(iconView, "alpha", new float[] { 0f, 1f }).setDuration(delayMillis).start();
		ObjectAnimator.ofFloat(iconView, "scaleX", new float[] { 5.0f, 1.0f }).setDuration(delayMillis).start();
		ObjectAnimator.ofFloat(iconView, "scaleY", new float[] { 5.0f, 1.0f }).setDuration(delayMillis).start();

		congratsText.setVisibility(View.INVISIBLE);
		successText.setVisibility(View.INVISIBLE);
		descriptionText.setVisibility(View.INVISIBLE);
		
		// 800 * 4 / 5 = 640 ms, so the posted task runs before the 800 ms icon animations end.
		int durationMillis = delayMillis * 4 / 5;
		new Handler().postDelayed(new ShopClaimAutherAnimationTask(this), durationMillis);
	}	
	
	private void setAuthTypeText() {
		congratsText.getPaint().setFakeBoldText(true);
    	
		// Types 0, 1 and 2 each pick their own string. A missing extra reads as 0, and any other
		// value leaves the layout's text in place.
		switch(getIntent().getIntExtra("authertype",0)) {
			case 0:
		        	descriptionText.setText(getResources().getString(R.string.ShopClaimAuther_information_24));
		        	break;
			case 1:
		        	descriptionText.setText(getResources().getString(R.string.ShopClaimAuther_information_3d));
		        	break;
			case 2:
		        	descriptionText.setText(getResources().getString(R.string.ShopClaimAuther_information_10d));
		        	break;
			default:
		        	break;
		}		
	}
	
	private void bindSubmitButton() {
		submitButton.setOnClickListener(this);
	}
		
	private void findViews() {
        congratsText = (TextView) findViewById(R.id.shopclaim_gongxi);
        submitButton = (TextView) findViewById(R.id.submit);
        iconView = (ImageView) findViewById(R.id.shopclaim_complete_icon);
		successText = (TextView) findViewById(R.id.shopclaim_successtext);
		descriptionText = (TextView) findViewById(R.id.shopclaim_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 完成
		case R.id.submit:
			finish();
			break;
		default:
			break;
		}
	}
}
