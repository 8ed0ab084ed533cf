/*
 * Hosts the home screen: three tabs built from fragment classes, plus a search entry and a
 * photo-share entry that each record a statistics event with the user's identity before acting. On
 * every resume it checks connectivity and shows a settings dialog the first time no network is
 * available. It also brackets the time on screen with pageStart and pageEnd. A back press only
 * exits when a second one follows within two seconds, and destroying the activity also calls the
 * application's exitApp. getDeviceInfo builds a JSON string of device identifiers for callers.
 */
package com.cytevan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytevan.MJLApplication;
import com.cytevan.ui.base.IndicatorFragmentActivity;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;
import com.cytevan.view.MainChosenFragment;
import com.cytevan.view.MainHotFragment;
import com.cytevan.view.MainNewFragment;

import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends IndicatorFragmentActivity implements View.OnClickListener{
	private RelativeLayout searchLayout; 
	private RelativeLayout photoShareLayout;
	/**
	 * How many times the no-network dialog has been shown; checkNetwork stops showing it once this
	 * reaches 1.
	 */
	private int networkWarnCount = 0;
	/**
	 * Gate for the network-type toast in checkNetwork, which fires only while this equals 4 and
	 * then moves it past 4.
	 */
	private int networkCheckCount = 0;
	private ConnectivityManager connectivityManager;
	boolean active = true;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
	 * the first press always show the hint.
	 */
	private long lastBackPressTime=0;
	
	/**
	 * act生命周期开始
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.c.c.b(this);
		com.umeng.c.c.a(false);
		MJLApplication.getInstance().addActivity(this);
		// bindViews has to run before setClickListeners, which uses the two layouts it finds.
		bindViews();
		checkLogin();
		setClickListeners();
		
	}
	/**
	 * 按应用标记刷新用户信息
	 */
	private void checkLogin() {
		// The refresh runs only when the application-wide flag asks for it; the flag is read here,
		// not cleared.
		if (MJLApplication.getInstance().needRefreshUser) {
			UserManager.getInstance().refreshUser(this);
		}
	}
	
	/**
	 * 绑定TAB页面
	 */
	@Override
	protected int addTabs(List<TabInfo> tabs) {
		// Tab ids 0 to 2 follow the order in which the tabs are added.
		tabs.add(new TabInfo(0, getString(R.string.fragment_one), MainChosenFragment.class));
		tabs.add(new TabInfo(1, getString(R.string.fragment_two), MainHotFragment.class));
		tabs.add(new TabInfo(2, getString(R.string.fragment_three), MainNewFragment.class));
		return 0;
	}
	/**
	 * 加点击事件
	 */
	private void setClickListeners() {
		searchLayout.setOnClickListener(this);
		photoShareLayout.setOnClickListener(this);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		searchLayout=(RelativeLayout) findViewById(R.id.search_rl);
		photoShareLayout=(RelativeLayout) findViewById(R.id.photoshare_rl);
	}
	/*
	 * 获取用户终端信息
	 */
	public String getDeviceInfo(Context context) {
		try{
			org.json.JSONObject json = new org.json.JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = manager.getConnectionInfo();
			String mac = wifiinfo.getMacAddress();//获取MAC物理地址
			json.put("mac", mac);
			// The identifier falls back in order: telephony device id, then the MAC address, then
			// Settings.Secure.ANDROID_ID, each used only when the one before is null or empty.
			String device_id = tm.getDeviceId();
			if(TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if(TextUtils.isEmpty(device_id)){
				device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			Toast.makeText(HomeActivity.this, json.toString(), Toast.LENGTH_LONG).show();
			return json.toString();
			
		}catch(Exception e)
		{
			// Any exception, such as a missing system service, is printed and the method returns
			// null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_rl:
			// The identity is appended to an empty string so the event value is text.
			StatisticsManager.getInstance().trackEvent("clickSearchButtonBesideIndexTitle", "userIdentity", UserManager.getInstance().getUser().getIdentity()+"");
			Intent homeIntent=new Intent(HomeActivity.this,SearchClassifyActivity.class);
			startActivity(homeIntent);
			break;
		case R.id.photoshare_rl:
			StatisticsManager.getInstance().trackEvent("clickCreateOpus", "userIdentity", UserManager.getInstance().getUser().getIdentity()+"");
			// The share action is handed to requireLogin together with a
			// HomePhotoShareClickListener bound to this activity.
			UserManager.getInstance().requireLogin(this,new HomePhotoShareClickListener(this));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查网络状态
	 */
	private boolean checkNetwork() {
		boolean ret;
		connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable, the same as a network that reports itself not
		// available.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			ret = connectivityManager.getActiveNetworkInfo().isAvailable();
		} else {
			ret = false;
		}
		// When unavailable, the dialog appears only the first time per activity instance; when
		// available, the type toast appears only while networkCheckCount is 4.
		if (ret == false) {
			if (networkWarnCount < 1) {
				showNetworkDialog();
				networkWarnCount++;
			}
		} else {
			if (networkCheckCount == 4) {
				showNetworkType();
				networkCheckCount++;
			}
		}
		return ret;
	}
	/**
	 * 网络提示窗口
	 */
	private void showNetworkDialog() {
		Toast.makeText(HomeActivity.this, "wifi is closed!", Toast.LENGTH_SHORT).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("网络提示信息");
		builder.setMessage("网络不可用，如果继续，请先设置网络！");
		builder.setPositiveButton("设置", new NetworkSettingsListener(HomeActivity.this));
		builder.setNegativeButton("取消", new HomeDialogClickListener(HomeActivity.this));
		builder.create();
		builder.show();
	}

	private void showNetworkType() {
		// Reads the states stored as mobile and wifi; a connected or connecting mobile state shows
		// a data-usage toast.
		State mobile = connectivityManager.getNetworkInfo(0).getState();
		State wifi = connectivityManager.getNetworkInfo(1).getState();
		if ((mobile == State.CONNECTED) || (mobile == State.CONNECTING)) {
			Toast.makeText(this, "当前为2G/3G网络，浏览会比较耗流量哦~~", Toast.LENGTH_SHORT).show();
		}
		if ((wifi == State.CONNECTED) || (wifi == State.CONNECTING)) {
		}
	}
	
	
	/**
	 * 按返回键退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) &&(event.getAction() == KeyEvent.ACTION_DOWN)) {
			long currentTime=System.currentTimeMillis();
			// Double press to exit: a press at 10000 ms shows the hint and stores 10000; a press
			// at 11500 ms (1500 is not over 2000) exits; a press at 12500 ms (2500 > 2000) shows
			// the hint again and restarts the window.
			if(currentTime-lastBackPressTime>2000){
				Toast.makeText(getApplicationContext(), (String)getResources().getText(R.string.twice_back), Toast.LENGTH_SHORT).show();
				lastBackPressTime=System.currentTimeMillis();
			}else{
				MJLApplication.getInstance().exitApp();
			}
			// Returning true consumes the back key, so the base class never finishes the activity
			// on it.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; the returned boolean is not used here.
		checkNetwork();
		StatisticsManager.getInstance().pageStart(this);
	}

	
	@Override
	protected void onDestroy() {
		// Destroying the home screen also triggers the application-wide exit, before the
		// superclass teardown.
		MJLApplication.getInstance().exitApp();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with pageStart in onResume.
		StatisticsManager.getInstance().pageEnd(this);
	}
}
