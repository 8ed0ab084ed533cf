/*
 * Shows a settings list: an XListView filled by SettingAdapter, with both pull gestures turned off
 * and a footer exit button that is visible only when logged in. Dialog results come back through
 * b(int), which acts on request codes 2005, 2006 and 2007; c and d do nothing. Code 2007 shows the
 * progress bar and starts a SettingLogoutThread, and uiHandler is a SettingLogoutHandler bound to
 * this activity.
 */
package com.cytevan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.c.a.b.d_2;
import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.adapter.SettingAdapter;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class MySettingActivity extends BasicActivity implements eu.inmite.android.lib.dialogs.b,
		eu.inmite.android.lib.dialogs.c {
	private View footView;
	private Button exitButton;
	ProgressBar progressBar;
	private final int defaultMode = 0;
	private final int altMode = 1;
	private SettingAdapter settingAdapter = null;
	XListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysettingactivity_main);
		initViews();
		initList();
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(false);
	}

	Handler uiHandler = new SettingLogoutHandler(this);
	
	private void initViews() {
		listView = (XListView) findViewById(R.id.setting_scroll_view);
		footView = LayoutInflater.from(this).inflate(R.layout.settingadapter_footview, null);
		exitButton = (Button) footView.findViewById(R.id.exit);
		settingAdapter = new SettingAdapter(this);
		progressBar = (ProgressBar) findViewById(R.id.setting_progress);
	}
	
	
	/**
	 * Starts a new thread on each call. b(int) only calls this while the progress bar is not
	 * visible.
	 */
	private void startClearCache() {
		new SettingLogoutThread(this).start();
	}

	private void initList() {
		// Loads the config only when nothing is cached.
		if (ConfigManager.getInstance().getCachedConfig() == null) {
			ConfigManager.getInstance().loadConfig();
		}

		// The footer is added before setAdapter is called.
		listView.addFooterView(footView);
		listView.setAdapter(settingAdapter);
		settingAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new SettingItemClickListener(this));

		if (UserManager.getInstance().isLoggedIn()) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
		}
		
		exitButton.setOnClickListener(new SettingLogoutClickListener(this));
		
		findViewById(R.id.back).setOnClickListener(new SettingBackClickListener(this));
	}

	final void showExitDialog() {
		// The theme is set before the dialog is built.
		setTheme(R.style.DefaultLightTheme);
		((SimpleDialogFragment.a_2) ((SimpleDialogFragment.a_2) SimpleDialogFragment.a(this, getSupportFragmentManager())
		.b((String) getResources().getText(R.string.dialog_title))
		.c((String) getResources().getText(R.string.dialog_exit))
		.d((String) getResources().getText(R.string.dialog_submit))
		.e((String) getResources().getText(R.string.dialog_cencal))
		.a(2007))
		.a("custom-tag"))
		.c();
	}

	@Override
	public void b(int requestCode) {

		// Code 2006 shows a toast using a string from the application context.
		if (requestCode == 2006) {
			d_2.a().f();
            Toast.makeText(MJLApplication.appContext, (String) (MJLApplication.appContext.getResources().getText(R.string.Me_Setting_deletefile)), Toast.LENGTH_SHORT)
                    .show();
		}
		
		// Code 2005 toggles JPush: it stops push if push is running, otherwise resumes it.
		if (requestCode == 2005) {
			if (!JPushInterface.isPushStopped(this)) {
				JPushInterface.stopPush(this);
			} else {
				JPushInterface.resumePush(this);
			}
		}
		if (requestCode == 2007) {
			// The visible progress bar acts as a guard, so a repeated 2007 callback does not start
			// a second thread while one is shown.
			if (progressBar.getVisibility() != View.VISIBLE) {
				progressBar.setVisibility(View.VISIBLE);
				startClearCache();
			}
		}
	}

	@Override
	public void c(int requestCode) { }

	@Override
	public void d(int requestCode) { }

	@Override
	protected void onResume() {
		super.onResume();
		// pageStart here pairs with pageEnd in onPause.
		StatisticsManager.getInstance().pageStart(this);
	}
	
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}
}
