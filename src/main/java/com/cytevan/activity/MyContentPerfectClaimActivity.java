/*
 * Shows a claim screen for a chosen identity, filled from three intent extras: a display name, a
 * drawable id and an index from 0 to 3. The index picks the button and footer strings and what the
 * submit button does. Views fade in over animDuration, and 900 ms after creation (600 × 3 / 2) a
 * posted task runs. playMedalAnimation pops the medal in and posts its own follow-up and hide
 * tasks. Both buttons set RESULT_OK and finish, and indexes other than 3 also open
 * ShopNearbyActivity.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.R;
import com.cytevan.util.ImageUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class MyContentPerfectClaimActivity extends Activity implements View.OnClickListener {

	private ImageView hobbyImage;
	private TextView hobbyText, noButton, submitButton, footText;
	RelativeLayout medalLayout;
	private ImageView medalImage;
	TextView medalText;
	
	private String claimName;
	private int claimRid;
	/**
	 * Index from "ClaimCurr"; it picks the string set in populateViews and the submit action in
	 * onClick.
	 */
	private int claimCurrent;
	
	//动画持续时间
	private int animDuration = 600;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycontentperfectclaimactivity_main);
		readIntentExtras();
		bindViews();
		populateViews();
		bindListeners();
		// Posted with the same 600 ms base as the fade-ins, so the task starts once they have
		// finished.
		new Handler().postDelayed(new MyContentPerfectClaimRunTask(this),animDuration * 3 / 2);
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}
	
	/**
	 * Missing extras default to 0 for both ints, which picks the first string set and keeps the
	 * layout's image; a missing name is a null String.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		claimName = intent.getStringExtra("ClaimName");
		claimRid = intent.getIntExtra("ClaimRid", 0);
		claimCurrent = intent.getIntExtra("ClaimCurr", 0);
		
	}

	private void populateViews() {
		// A drawable id of 0 means none was sent, so the image from the layout is kept.
		if (claimRid != 0) {
			hobbyImage.setImageBitmap(ImageUtils.getBitmap(claimRid));
		}
		// With a null name, StringBuilder.append writes the text "null".
		hobbyText.setText(new StringBuilder().append(claimName));
		ViewPropertyAnimator.animate(hobbyText).alpha(1).setDuration(animDuration).start();
		ViewPropertyAnimator.animate(noButton).alpha(1).setDuration(animDuration).start();
		ViewPropertyAnimator.animate(submitButton).alpha(1).setDuration(animDuration).start();
		
		
		// setFlags replaces the paint's flag set, leaving underline as the only flag on the
		// decline text.
		noButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
		// An index outside 0 to 3 leaves the layout's default texts on the buttons and footer.
		switch (claimCurrent) {
		case 0:
			submitButton.setText(getResources().getString(R.string.Me_ContentPerfect_dianzhang_submit));
			footText.setText(getResources().getString(R.string.Me_ContentPerfect_dianzhang_foot));
			noButton.setText(getResources().getString(R.string.Me_ContentPerfect_dianzhang_no));
			break;
		case 1:
			submitButton.setText(getResources().getString(R.string.Me_ContentPerfect_meijiashi_submit));
			footText.setText(getResources().getString(R.string.Me_ContentPerfect_meijiashi_foot));
			noButton.setText(getResources().getString(R.string.Me_ContentPerfect_meijiashi_no));
			break;
		case 2:
			submitButton.setText(getResources().getString(R.string.Me_ContentPerfect_meijiaxuetu_submit));
			footText.setText(getResources().getString(R.string.Me_ContentPerfect_meijiaxuetu_foot));
			noButton.setText(getResources().getString(R.string.Me_ContentPerfect_meijiaxuetu_no));
			break;
		case 3:
			submitButton.setText(getResources().getString(R.string.Me_ContentPerfect_meijiaaihaozhe_submit));
			footText.setText(getResources().getString(R.string.Me_ContentPerfect_meijiaaihaozhe_foot));
			noButton.setText(getResources().getString(R.string.Me_ContentPerfect_meijiaaihaozhe_no));
			break;
		}
		
		

	}
	
	/**
	 * Scales and fades the medal in over half of animDuration (300 ms). It starts the follow-up
	 * task at 240 ms, four fifths of that, and the hide task at 2400 ms.
	 */
	final void playMedalAnimation() {
		int duration = animDuration/2;
		medalLayout.setVisibility(View.VISIBLE);
		medalText.setVisibility(View.GONE);
		ObjectAnimator.ofFloat(medalImage, "alpha", 0f,1f)
			.setDuration(duration).start();
		ObjectAnimator.ofFloat(medalImage, "scaleX", 0f,1f)
			.setDuration(duration).start();
		ObjectAnimator.ofFloat(medalImage, "scaleY", 0f,1f)
			.setDuration(duration).start();

		new Handler().postDelayed(new MyContentPerfectClaimAnimTask(this,duration), duration * 4/5);
		new Handler().postDelayed(new MyContentPerfectClaimHideTask(this), duration * 8);
	}

	private void bindViews() {
		hobbyImage = (ImageView)findViewById(R.id.hobby_image);
		hobbyText = (TextView)findViewById(R.id.hobby_text);
		noButton = (TextView)findViewById(R.id.claim_no);
		submitButton = (TextView)findViewById(R.id.claim_submit);
		footText = (TextView)findViewById(R.id.claim_text);
		
		medalLayout = (RelativeLayout)findViewById(R.id.madel_rl);
		medalImage = (ImageView)findViewById(R.id.medal);
		medalText = (TextView)findViewById(R.id.medal_text);
	}

	/**
	 * Both buttons end with RESULT_OK; only the submit button can also start ShopNearbyActivity.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.claim_submit:
			switch (claimCurrent) {
			case 0:
				intent = new Intent();
				intent.setClass(this, ShopNearbyActivity.class);
				startActivity(intent);
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case 1:
				intent = new Intent();
				intent.setClass(this, ShopNearbyActivity.class);
				startActivity(intent);
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case 2:
			// Any index not matched by another case opens ShopNearbyActivity, the same as indexes
			// 0 to 2.
			default:
				intent = new Intent();
				intent.setClass(this, ShopNearbyActivity.class);
				startActivity(intent);
				setResult(Activity.RESULT_OK);
				finish();
				break;
			// Index 3 only closes this screen with RESULT_OK and opens nothing else.
			case 3:
				finish();
				setResult(Activity.RESULT_OK);
				finish();
				break;		
			}
			break;
		case R.id.claim_no:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		}
	}

}
