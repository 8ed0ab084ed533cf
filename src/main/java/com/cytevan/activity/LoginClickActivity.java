/*
 * Hosts a LoginClickFragment in the container view and passes it the launching intent's extras as
 * arguments, plus a close listener. Activity results that carry data are forwarded to the
 * fragment. Clicking the back view finishes the activity, and page start and end are reported to
 * StatisticsManager on resume and pause.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.util.StatisticsManager;
import com.cytevan.view.LoginClickFragment;

public class LoginClickActivity extends BasicActivity implements View.OnClickListener {

	private TextView backButton;
	private LoginClickFragment loginFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loginclickactivity_main);
		this.initViews();
		this.bindListeners();
		this.initFragment(savedInstanceState);
	}

	private void initFragment(Bundle savedInstanceState) {
		if (findViewById(R.id.container) != null) {
			// After recreation the fragment manager has already restored the fragment, so it is
			// only looked up; adding a new one would put a second fragment in the container.
			if (savedInstanceState != null) {
				loginFragment = (LoginClickFragment) getSupportFragmentManager().findFragmentById(R.id.container);
				return;
			}
			loginFragment = new LoginClickFragment();
			loginFragment.setLoginListener(new LoginClickCloseListener(this));
			Bundle args = getIntent().getExtras();
			loginFragment.setArguments(args);
			// commitAllowingStateLoss lets the add go through even if the activity state was
			// already saved.
			getSupportFragmentManager().beginTransaction().add(R.id.container, loginFragment).commitAllowingStateLoss();
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		this.backButton = (TextView) findViewById(R.id.back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are dropped, and loginFragment is set only when the container view
		// exists.
		if (data != null) {
			loginFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}

}
