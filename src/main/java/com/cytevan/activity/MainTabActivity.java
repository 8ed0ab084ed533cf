/*
 * Acts as the app's root screen: a TabHost with home, special, an optional nail shop web page,
 * nearby and me tabs, switched by a custom bottom bar of RelativeLayouts. showWeb is read once
 * from the application in onCreate. It decides whether the nail shop tab exists and whether bar
 * slot 2 shows it or a camera button. Clicking a bar item calls selectTab, which resets the item
 * held in cuttent before highlighting the new one, and then switches the tab with a slide
 * animation. The highlighted index survives recreation through the "cuttent" saved-state key, and
 * two back presses within two seconds exit the app.
 */
package com.cytevan.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cytevan.MJLApplication;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.util.CookieStore;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UrlRouter;
import com.cytevan.util.UserManager;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements View.OnClickListener {
	/**
	 * nav_camera and nav_make_nail share bar slot 2, and initViews makes only one of them visible,
	 * chosen by showWeb.
	 */
	private RelativeLayout nav_home, nav_special, nav_hot, nav_me,
			nav_camera,nav_make_nail;
	private TabHost tabHost;
	private ImageView iv_home, iv_special, iv_hot, iv_me, iv_camera,iv_make_nail;
	private TextView tv_home, tv_special, tv_hot, tv_me,tv_make_nail;
	private Resources res;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long lastBackPressTime = 0L;
	private Animation enter, exit;
	/**
	 * Whether the tab bar is visible, as last set by setTabBarVisible.
	 */
	private boolean type = true;
	/**
	 * Bar index of the highlighted item, 0 to 4, where 2 is the nail shop or camera slot; this is
	 * the bar's numbering, not the TabHost position.
	 */
	private int cuttent = 0;
	private int nomalbg = R.color.defult_bg;
	private int selectbg = R.color.main_color;
	/**
	 * View id of the last clicked bar item, used to detect a repeated tap on the nail shop item.
	 */
	private int lastret_id = 0;

	/**
	 * Indexed by bar slot for 0 to 4, with index 2 holding the camera icon; index 5 holds the nail
	 * shop icon used for slot 2 when showWeb is set. selectpic uses the same layout.
	 */
	private int[] nomalpic = { R.drawable.ico_nav_home,
			R.drawable.ico_nav_special, R.drawable.ico_nav_camera,
			R.drawable.ico_nav_hot, R.drawable.ico_nav_me ,R.drawable.btn_nail_n};

	private int[] selectpic = { R.drawable.ico_nav_home_press,
			R.drawable.ico_nav_special_press, R.drawable.ico_nav_camera_press,
			R.drawable.ico_nav_hot_press, R.drawable.ico_nav_me_press,R.drawable.btn_nail_press };

	private ColorStateList textcolor_nornal, textcolor_select,textcolor_main;
	private View vie;
	private int index = 0;
	private Map<String, String> map = new HashMap<String, String>();
	
	/**
	 * setupTabs, initViews, selectTab, resetTab and onClick all branch on this, so it must be read
	 * before initViews runs.
	 */
	private boolean  showWeb;
	private String side;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.maintabactivity_main);
		res = this.getResources();
		MJLApplication.getInstance().addActivity(this);
		showWeb = MJLApplication.getInstance().showMakeNail;
		// The starting bar index comes from the "cuttent" extra, default 0, and a saved-state
		// value takes precedence over it.
		this.index = this.getIntent().getIntExtra("cuttent", 0);
		if (savedInstanceState != null) {
			this.index = savedInstanceState.getInt("cuttent", this.index);
		}
		side = this.getIntent().getStringExtra("myValue");
		this.initViews();
		this.setupTabs();
		this.applyInitialTab1();
		
		
		if (side != null) {
			// The "myValue" extra is routed only after the tabs are built and the initial tab is
			// chosen.
			UrlRouter.getInstance().route(this, side);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the highlighted bar index so that onCreate can restore the same tab.
		outState.putInt("cuttent", cuttent);
	}

	// Tab index 2 is the nail shop tab when it is shown, otherwise the camera button.
	private void resetTab(int checkedId) {
		switch (checkedId) {
		case 0:
			iv_home.setImageResource(nomalpic[0]);
			tv_home.setTextColor(textcolor_nornal);
			nav_home.setBackgroundResource(nomalbg);
			break;
		case 1:
			iv_special.setImageResource(nomalpic[1]);
			tv_special.setTextColor(textcolor_nornal);
			nav_special.setBackgroundResource(nomalbg);
			break;
		case 2:
			if (showWeb) {
				iv_make_nail.setImageResource(nomalpic[5]);
				// Unlike the other items, the nail shop text goes back to textcolor_main instead
				// of textcolor_nornal, and the camera slot only swaps its icon.
				tv_make_nail.setTextColor(textcolor_main);
				nav_make_nail.setBackgroundResource(nomalbg);
				break;
			}
			iv_camera.setImageResource(nomalpic[2]);
			break;
		case 3:
			iv_hot.setImageResource(nomalpic[3]);
			tv_hot.setTextColor(textcolor_nornal);
			nav_hot.setBackgroundResource(nomalbg);
			break;
		case 4:
			iv_me.setImageResource(nomalpic[4]);
			tv_me.setTextColor(textcolor_nornal);
			nav_me.setBackgroundResource(nomalbg);
			break;
		default:
			break;
		}
	}

	/**
	 * Every case first resets the item in cuttent, then highlights the new one and records it; an
	 * index outside 0 to 4 changes nothing. Example: with cuttent 1, selectTab(3) restores the
	 * special icon and text, highlights hot and sets cuttent to 3.
	 */
	private void selectTab(int checkedId) {
		switch (checkedId) {
		case 0:
			resetTab(cuttent);
			iv_home.setImageResource(selectpic[0]);
			nav_home.setBackgroundResource(selectbg);
			tv_home.setTextColor(textcolor_select);
			cuttent = checkedId;
			break;
		case 1:
			resetTab(cuttent);
			iv_special.setImageResource(selectpic[1]);
			nav_special.setBackgroundResource(selectbg);
			tv_special.setTextColor(textcolor_select);
			cuttent = checkedId;
			break;
		case 2:
			resetTab(cuttent);
			if (showWeb) {
				iv_make_nail.setImageResource(selectpic[5]);
				nav_make_nail.setBackgroundResource(selectbg);
				tv_make_nail.setTextColor(textcolor_select);
			} else {
				iv_camera.setImageResource(selectpic[2]);
			}
			cuttent = checkedId;
			break;
		case 3:
			resetTab(cuttent);
			iv_hot.setImageResource(selectpic[3]);
			nav_hot.setBackgroundResource(selectbg);
			tv_hot.setTextColor(textcolor_select);
			cuttent = checkedId;
			break;
		case 4:
			resetTab(cuttent);
			iv_me.setImageResource(selectpic[4]);
			nav_me.setBackgroundResource(selectbg);
			tv_me.setTextColor(textcolor_select);
			cuttent = checkedId;
			break;
		default:
			break;
		}
	}

	private void applyInitialTab1() {
		// Passes the device ANDROID_ID to ConfigManager.updateAliasDelayed each time the screen is
		// created.
		ConfigManager.getInstance().updateAliasDelayed(Settings.Secure.getString(getContentResolver(), Settings.System.ANDROID_ID));
		checkFirstLaunch();
		// Maps the bar index to a tab tag; index 2 picks the "makenail" tag, which setupTabs adds
		// only when showWeb is set.
		switch (index) {
		case 0:
			this.selectTab(index);
			this.tabHost.setCurrentTabByTag("home");
			break;
		case 1:
			this.selectTab(index);
			this.tabHost.setCurrentTabByTag("special");
			break;
		case 4:
			this.selectTab(index);
			this.tabHost.setCurrentTabByTag("me");
			break;
		case 2:
			this.selectTab(index);
			this.tabHost.setCurrentTabByTag("makenail");
			break;
		case 3:
			this.selectTab(index);
			this.tabHost.setCurrentTabByTag("hot");
			break;
		default:
			break;
		}
	}

	public void setupTabs() {
		// Tabs are added in the order home, special, makenail (if showWeb), hot, me. So hot and me
		// sit at TabHost positions 3 and 4 when the nail tab exists, and at 2 and 3 when it does
		// not.
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost
				.newTabSpec("home")
				.setIndicator("home")
				.setContent(
						new Intent(MainTabActivity.this, HomeActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("special")
				.setIndicator("special")
				.setContent(
						new Intent(MainTabActivity.this, SpecialActivity.class)));
		
		if (showWeb) {
			tabHost.addTab(tabHost
					.newTabSpec("makenail")
					.setIndicator("makenail")
					.setContent(
							new Intent(MainTabActivity.this, MakeNailWebActivity.class)));
		}
		
		tabHost.addTab(tabHost.newTabSpec("hot").setIndicator("hot")
				.setContent(new Intent(MainTabActivity.this, NearbyActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("me")
				.setIndicator("me")
				.setContent(
						new Intent(MainTabActivity.this, MyLoginActivity.class)));
		// Starts on home; applyInitialTab1 may switch to another tab afterwards.
		tabHost.setCurrentTabByTag("home");
	}

	private void setCurrentTabWithAnimation(int index_old, int now_index,
			String now_lable) {
		// Compares TabHost positions to pick the slide direction: going to a lower position slides
		// right, otherwise left. The out animation runs on the old view before the switch and the
		// in animation on the new view after it. Example: from me at 4 to home at 0, 4 > 0, so
		// push_right_out then push_right_in.
		if (index_old > now_index) {

			tabHost.getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			tabHost.setCurrentTabByTag(now_lable);
			tabHost.getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.push_right_in));

		} else {
			tabHost.getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			tabHost.setCurrentTabByTag(now_lable);
			tabHost.getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.push_left_in));

		}

	}

	@Override
	public void onClick(View view) {
		// TabHost position of the tab shown before this click, used as the old index for the
		// animation.
		int _type = tabHost.getCurrentTab();

		Context acc = this.tabHost.getCurrentView().getContext();
		
		// A second tap in a row on the nail shop item reloads the page when the current tab's
		// activity implements NavReselectListener. lastret_id still holds the previous click here
		// because the cases below update it afterwards.
		if((acc instanceof NavReselectListener) && lastret_id == view.getId()) {
			if(view.getId() == R.id.nav_makenail)
				((NavReselectListener)acc).onReload();
		}
		
		switch (view.getId()) {
		case R.id.nav_home:
			// Each click logs an event with the user's identity, even when that tab is already
			// selected.
			StatisticsManager.getInstance().trackEvent("clickPrettyPicture", "userIdentity", UserManager.getInstance()
					.getUser().getIdentity() + "");
			// No switch happens when the item is already highlighted.
			if (cuttent != 0) {
				selectTab(0);
				setCurrentTabWithAnimation(_type, 0, "home");
			}
			lastret_id = R.id.nav_home;
			break;
		case R.id.nav_specoal:
			lastret_id = R.id.nav_specoal;
			StatisticsManager.getInstance().trackEvent("clickCourse", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");
			if (cuttent != 1) {
				selectTab(1);
				setCurrentTabWithAnimation(_type, 1, "special");
			}

			break;
		case R.id.nav_camera:
			lastret_id = R.id.nav_camera;
			StatisticsManager.getInstance().trackEvent("clickCreateOpus", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");
			// The camera item switches no tab; it calls UserManager.requireLogin with a
			// MainTabPhotoShareListener.
			UserManager.getInstance().requireLogin(this, new MainTabPhotoShareListener(this));
			break;
		case R.id.nav_hot:
			lastret_id = R.id.nav_hot;
			StatisticsManager.getInstance().trackEvent("clickNearby", "userIdentity",
					UserManager.getInstance().getUser().getIdentity() + "");
			if (cuttent != 3) {
				selectTab(3);
				// The bar index stays 3, but the TabHost position passed for the animation drops
				// to 2 when there is no nail tab.
				if (showWeb) {
					setCurrentTabWithAnimation(_type, 3, "hot");
				} else {
					setCurrentTabWithAnimation(_type, 2, "hot");
				}
			}
			break;
		case R.id.nav_me:
			lastret_id = R.id.nav_me;
			StatisticsManager.getInstance().trackEvent("clickMe", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");
			if (cuttent != 4) {
				selectTab(4);
				if (showWeb) {
					setCurrentTabWithAnimation(_type, 4, "me");
				} else {
					setCurrentTabWithAnimation(_type, 3, "me");
				}
			}
			break;
		case R.id.nav_makenail:
			lastret_id = R.id.nav_makenail;
			StatisticsManager.getInstance().trackEvent("clickDoNail","userIdentity",  UserManager.getInstance().getUser().getIdentity() + "");
			if (cuttent != 2) {
				selectTab(2);
				setCurrentTabWithAnimation(_type, 2, "makenail");
			}
			break;
		}

	}

	private void initViews() {
		this.nav_home = (RelativeLayout) findViewById(R.id.nav_home);
		this.nav_special = (RelativeLayout) findViewById(R.id.nav_specoal);
		this.nav_hot = (RelativeLayout) findViewById(R.id.nav_hot);
		this.nav_me = (RelativeLayout) findViewById(R.id.nav_me);
		this.nav_camera = (RelativeLayout) findViewById(R.id.nav_camera);
		
		this.nav_make_nail = (RelativeLayout) findViewById(R.id.nav_makenail);
		
		this.iv_home = (ImageView) findViewById(R.id.imageView1);
		this.iv_special = (ImageView) findViewById(R.id.imageView2);
		this.iv_camera = (ImageView) findViewById(R.id.imageView);
		this.iv_hot = (ImageView) findViewById(R.id.imageView3);
		this.iv_me = (ImageView) findViewById(R.id.imageView4);
		this.iv_make_nail = (ImageView) findViewById(R.id.imageView5);
		
		this.tv_home = (TextView) findViewById(R.id.tv1);
		this.tv_special = (TextView) findViewById(R.id.textView2);
		this.tv_hot = (TextView) findViewById(R.id.textView3);
		this.tv_me = (TextView) findViewById(R.id.textView4);
		this.tv_make_nail =(TextView) findViewById(R.id.textView5);
		
		
		
		noticeText = (TextView) findViewById(R.id.notice_text);
		// Exactly one of the nail shop item and the camera item is shown in bar slot 2.
		if (showWeb) {
			nav_make_nail.setVisibility(View.VISIBLE);
			nav_camera.setVisibility(View.GONE);
		}else {
			nav_make_nail.setVisibility(View.GONE);
			nav_camera.setVisibility(View.VISIBLE);
		}

		this.nav_home.setOnClickListener(this);
		this.nav_special.setOnClickListener(this);
		this.nav_hot.setOnClickListener(this);
		this.nav_me.setOnClickListener(this);
		this.nav_camera.setOnClickListener(this);
		this.nav_make_nail.setOnClickListener(this);

		enter = AnimationUtils.loadAnimation(this, R.anim.anim_enter);
		exit = AnimationUtils.loadAnimation(this, R.anim.anim_exit);
		// The view that setTabBarVisible animates in and out.
		vie = findViewById(R.id.tab1);
		Resources restource = this.getResources();
		this.textcolor_nornal = restource.getColorStateList(R.color.defult_color);
		this.textcolor_select = restource.getColorStateList(R.color.white_bg);
		this.textcolor_main = restource.getColorStateList(R.color.main_color);
		// Home starts with the selected text color, to match the home tab that setupTabs selects
		// by default.
		tv_home.setTextColor(textcolor_select);
		

	}

	private void loadUserInfo() {
		// Called from onResume only when a cookie is stored; results go to a
		// MainTabUnreadListener.
		UserManager.getInstance().loadUserInfo(this, new MainTabUnreadListener(this));
	}

	private void checkFirstLaunch() {
		SharedPreferences prefs = getSharedPreferences("first", 0);
		// The shortcut is requested only while "isfrist" is missing or true; the flag is written
		// as false on every call.
		if (prefs.getBoolean("isfrist", true)) {
			createShortcut();
		}
		SharedPreferences.Editor et = prefs.edit();
		et.putBoolean("isfrist", false);
		et.commit();
	}
    public void createShortcut() {
    	Log.i("coder", "------createShortCut--------");
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Setting "duplicate" to false asks the launcher not to add a second shortcut with the
        // same name.
        shortcut.putExtra("duplicate",false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
        // The shortcut starts AppStartActivity through a MAIN/LAUNCHER intent.
        Intent intent = new Intent(getApplicationContext() ,AppStartActivity.class); 
        intent.setAction(Intent.ACTION_MAIN);   
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent); 
        sendBroadcast(shortcut);
    }

	public boolean getTabBarVisible() {
		return type;
	}

	public void setTabBarVisible(boolean type) {
		this.type = type;
		// Starts the enter or exit animation and changes visibility at once; type keeps the new
		// state for getTabBarVisible.
		if (type) {

			vie.startAnimation(enter);
			vie.setVisibility(View.VISIBLE);
		} else {
			
			vie.startAnimation(exit);
			vie.setVisibility(View.GONE);

		}
	}
	
	TextView noticeText;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A back press within 2000 ms of the last toast calls MJLApplication.exitApp;
			// otherwise it shows the toast and restarts the window. Example: presses at 0 ms and
			// 1500 ms exit, while presses at 0 ms and 2500 ms show the toast twice.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MJLApplication.getInstance().exitApp();
			}
			// The back key is always consumed here, so the default handling never finishes this
			// activity.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// User info is reloaded on every resume, but only when a "cookie" value is stored.
		if (CookieStore.getValue("cookie") != null) {
			loadUserInfo();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * A tab's activity implements this to learn that its bar item was tapped again; onClick calls
	 * it only for the nail shop item.
	 */
	public interface NavReselectListener{
		void onReload();
	}
	
}
