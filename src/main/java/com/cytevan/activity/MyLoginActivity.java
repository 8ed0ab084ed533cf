/*
 * Shows the user's own profile screen. When the user is logged in and a "cookie" value is stored,
 * it fills a header view with profile data and shows one of four paged lists in an XListView;
 * otherwise it hides the list and shows a login fragment. refreshUserInfo picks between these two
 * states and, when asked to refresh, binds the current tab's adapter and calls onRefresh.
 * onRefresh, onLoadMore and onResume all go through requestList, which rebuilds the shared
 * requestParams map and queues a GET request. findViews must run before initData and
 * bindListeners, because both use the views it sets.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.adapter.MedalAdapter;
import com.cytevan.adapter.ShareAdapter;
import com.cytevan.adapter.SpecialAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.model.ItemDetail;
import com.cytevan.model.ShareItem;
import com.cytevan.model.TopicInfo;
import com.cytevan.model.UserInfo;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.ActivityResultHandler;
import com.cytevan.util.CookieStore;
import com.cytevan.util.DataCache;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.TextHelper;
import com.cytevan.util.UserManager;
import com.cytevan.view.LoginClickFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.cytevan.activity.user.MySettingActivity;
import com.cytevan.core.business_center.activity.user.MyUserActivity;

public class MyLoginActivity extends BasicActivity implements View.OnClickListener, XListView.XListViewListener {
	private ProgressBar progressBar;
	private ImageView settingView;
	private ImageView avatarView;
	private ImageView noticeView;
	private ImageView genderView;
	private TextView usernameView;
	private TextView contentView;
	private TextView noticeCountView;
	private TextView claimPointView;
	private TextView identityView;
	private RelativeLayout loginSuccessLayout;
	private RadioButton collectButton;
	private RadioButton shareButton;
	private RadioButton tutorialButton;
	private RadioButton medalButton;
	private RadioGroup sortGroup;
	// 50: my shares, 51: my likes, 52: topics, 53: medals
	int currentTab;
	private LoginClickFragment loginFragment;
	private LinearLayout containerLayout;
	/**
	 * Starting at 0 means the first back press always shows the toast, since the current time
	 * minus 0 is far above 2000.
	 */
	private long lastBackPressTime = 0;
	private static DataCache userSessionManager;
	private View headView = null;
	XListView listView = null;
	ShareAdapter likeAdapter = null;
	ShareAdapter shareAdapter = null;
	SpecialAdapter topicAdapter = null;
	MedalAdapter medalAdapter = null;
	/**
	 * Each tab has its own page counter. onRefresh resets it to 1 and onLoadMore pre-increments
	 * it, so the first load-more asks for page 2.
	 */
	int likePage = 1;
	int sharePage = 1;
	int topicPage = 1;
	int medalPage = 1;
	int pageSize = 24;
	Boolean sharePageLoaded = true;
	Boolean likePageLoaded = true;
	Boolean topicPageLoaded = true;
	Boolean medalPageLoaded = true;
	/**
	 * Holds only the most recently queued request; each requestList call overwrites it.
	 */
	private com.android.volley.toolbox.JsonObjectRequest currentRequest = null;
	private final int firstTabIndex = 0;
	private final int secondTabIndex = 1;
	/**
	 * Shared by every requestList call. Each known tab case clears it first; a tab code outside
	 * the five cases leaves the previous call's entries in place.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	/**
	 * These lists are the same objects handed to the adapters in initData, so filling a list and
	 * notifying its adapter updates the screen.
	 */
	List<TopicInfo> likeList = new ArrayList<>();
	List<TopicInfo> shareList = new ArrayList<>();
	public List<ShareItem> topicList = new ArrayList<>();
	List<ItemDetail> medalList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myloginactivity_main);
		findViews();
		initData();
		bindListeners();
	}

	private void initData(){
		// The returned instance goes into a static field, so it is shared by every instance of
		// this activity.
		userSessionManager = DataCache.getInstance(this);
		
		likeList.clear();
		shareList.clear();
		topicList.clear();
		medalList.clear();
		
		likeAdapter = new ShareAdapter(this, likeList);
		shareAdapter = new ShareAdapter(this, shareList);
		topicAdapter = new SpecialAdapter(this, topicList);
		medalAdapter = new MedalAdapter(this, "0", medalList);
		
		// The login fragment is added only when the layout has container_ly. If it isn't added,
		// loginFragment stays null.
		if (findViewById(R.id.container_ly) != null) {
			loginFragment = new LoginClickFragment();
			loginFragment.setLoginListener(new MyLoginConfirmListener(this));
	        loginFragment.setArguments(getIntent().getExtras());
	        getSupportFragmentManager().beginTransaction().add(R.id.container_ly, loginFragment).commitAllowingStateLoss();
		}
		
		// The profile view needs both conditions: isLoggedIn and a non-null stored "cookie".
		// Either one missing shows the logged-out state.
		if (!UserManager.getInstance().isLoggedIn()) {
			refreshUserInfo(true, false);
		}else {
			if (CookieStore.getValue("cookie") != null) {
				refreshUserInfo(true, true);
			} else {
				refreshUserInfo(true, false);
			}
		}		

	}
	
	/**
	 * refresh controls whether the list is rebound and reloaded; loggedIn chooses between the
	 * profile view and the login view. With loggedIn true but a null user, only the visibility
	 * changes are made.
	 */
	final void refreshUserInfo(Boolean refresh, Boolean loggedIn) {
		if (loggedIn) {
			UserInfo user = UserManager.getInstance().getUser();
			containerLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setPullRefreshEnabled(true);
			if (user != null) {
				usernameView.setText(new StringBuilder().append(user.getName()).toString());
				contentView.setText(new StringBuilder().append(user.getSignature()).toString());
				identityView.setText(UserManager.getInstance().getRoleTitle(user.getRoleId()));
				genderView.setImageBitmap(UserManager.getInstance().getDefaultAvatar(user.getGender()));
				// Each button gets text such as "12\n收藏". A size-20 span runs from index 0 to the
				// value getDigitCount returns for the count.
				TextHelper.setAbsoluteSizeSpan(this, new StringBuilder()
				.append(user.getFavoriteCount())
				.append("\n").append("收藏").toString(), collectButton, 20, 0, TextHelper.getDigitCount(user.getFavoriteCount()));
				TextHelper.setAbsoluteSizeSpan(this, new StringBuilder()
				.append(user.getShareCount())
				.append("\n").append("分享").toString(), shareButton, 20, 0, TextHelper.getDigitCount(user.getShareCount()));
				TextHelper.setAbsoluteSizeSpan(this, new StringBuilder()
				.append(user.getTutorialCount())
				.append("\n").append("教程").toString(), tutorialButton, 20, 0, TextHelper.getDigitCount(user.getTutorialCount()));
				TextHelper.setAbsoluteSizeSpan(this, new StringBuilder()
				.append(user.getMedalCount())
				.append("\n").append("勋章").toString(), medalButton, 20, 0, TextHelper.getDigitCount(user.getMedalCount()));


				// Comment and system notices are summed. A total of 0 hides the badge, 100 shows
				// "100" and 101 shows "...".
				int unreadCount = user.getCommentNoticeCount()+user.getSystemNoticeCount();
				if (unreadCount > 0){
					noticeCountView.setVisibility(View.VISIBLE);
					if (unreadCount > 100) {
						noticeCountView.setText("...");
					} else {
						noticeCountView.setText(new StringBuilder().append(unreadCount).toString());
					}

				} else {
					noticeCountView.setVisibility(View.GONE);
				}

				// Only role id 0 shows claimPointView.
				if (user.getRoleId() != 0) {
					claimPointView.setVisibility(View.GONE);
				} else {
					claimPointView.setVisibility(View.VISIBLE);
				}
				
				UserManager.getInstance().loadAvatar(user.getAvatarUrl(), avatarView);
				if (refresh) {
					// Topics use one column, the other tabs two. Medals turn off pull-to-load
					// because onLoadMore has no medal case.
					switch (currentTab) {
					case 50:
						listView.setColumnCount(2);
						listView.setAdapter(shareAdapter);
						shareAdapter.notifyDataSetChanged();
						listView.setPullLoadEnabled(true);
						break;
					case 51:
						listView.setColumnCount(2);
						listView.setAdapter(likeAdapter);
						likeAdapter.notifyDataSetChanged();
						listView.setPullLoadEnabled(true);
						break;
					case 52:
						listView.setColumnCount(1);
						listView.setAdapter(topicAdapter);
						topicAdapter.notifyDataSetChanged();
						listView.setPullLoadEnabled(true);
						break;
					case 53:
						listView.setColumnCount(2);
						listView.setAdapter(medalAdapter);
						medalAdapter.notifyDataSetChanged();
						listView.setPullLoadEnabled(false);
						break;
					default:
						break;
					}
					
					// 1001: refresh request
					onRefresh();
					// Runs on every refreshing call. It passes the uid, the device ANDROID_ID and
					// the JPush registration ID to reportDrivenInfo.
					LoadingDialogManager.getInstance().showDelayed(this, R.id.login_scroll_view);
					ConfigManager.getInstance().reportDrivenInfo(user.getUid(), Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID), JPushInterface.getRegistrationID(this));

				}
			}
		} else {
			// Logged-out state: the counts show "0", the adapter is removed and both pull gestures
			// are turned off, so the list cannot start any requests.
			containerLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			collectButton.setText("0");
			shareButton.setText("0");
			tutorialButton.setText("0");
			medalButton.setText("0");
			listView.setAdapter(null);
			listView.setPullLoadEnabled(false);
			listView.setPullRefreshEnabled(false);
		}
	}

	/**
	 * Must run after findViews, because every listener target here is set there.
	 */
	private void bindListeners() {
		listView.setXListViewListener(this);
		settingView.setOnClickListener(this);
		headView.setOnClickListener(this);
		noticeView.setOnClickListener(this);
		loginSuccessLayout.setOnClickListener(this);
		sortGroup.setOnCheckedChangeListener(new MyLoginCheckedListener(this));
		listView.setOnItemClickListener(new MyLoginItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		// Settings is started with request code 0, which onActivityResult handles as a possible
		// login change. The user screen uses request code 1.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.setting:
			intent.setClass(this, MySettingActivity.class);
			startActivityForResult(intent, 0);
			break;

		case R.id.notice:
			intent.setClass(this, MyNoticeActivity.class);
			// The notice screen receives both unread counts as extras.
			intent.putExtra("comment", UserManager.getInstance().getUser().getCommentNoticeCount());
			intent.putExtra("system", UserManager.getInstance().getUser().getSystemNoticeCount());
			startActivity(intent);
			break;

		case R.id.login_success:
			intent.setClass(this, MyUserActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	/**
	 * Builds the query for tabType and queues it. requestType (1001 refresh, 1002 load more) and
	 * tabType are handed to both listeners so the response can be routed. Tab 60 sends only the
	 * method. Tab 53 always sends page_no "1", whatever pageNo is. Tab 52 sends no uid, only fixed
	 * type and group_id values.
	 */
	final void requestList(String uid, int pageNo, int pageSize, int requestType, int tabType) {
		switch (tabType) {
		case 60:
			requestParams.clear();
			requestParams.put("method", "user_info");
			break;
			
		case 53:
			requestParams.clear();
			requestParams.put("method", "medal_info"); 
			requestParams.put("uid", new StringBuilder().append(uid).toString());
			requestParams.put("page_size", new StringBuilder().append(pageSize).toString());
			requestParams.put("page_no", "1");
			break;
			
		case 50:
			requestParams.clear();
			requestParams.put("method", "user_share_list");  
			requestParams.put("uid", new StringBuilder().append(uid).toString());
			requestParams.put("page_size", new StringBuilder().append(pageSize).toString());
			requestParams.put("page_no", new StringBuilder().append(pageNo).toString());
			break;
			
		case 52:
			requestParams.clear();
			requestParams.put("method", "topic_list");  
			requestParams.put("type", "collect");  
			requestParams.put("group_id", "1");  
			requestParams.put("page_size", new StringBuilder().append(pageSize).toString());
			requestParams.put("page_no", new StringBuilder().append(pageNo).toString());
			break;
			
		case 51:
			requestParams.clear();
			requestParams.put("method", "user_like_list");  
			requestParams.put("uid", new StringBuilder().append(uid).toString());
			requestParams.put("page_size", new StringBuilder().append(pageSize).toString());
			requestParams.put("page_no", new StringBuilder().append(pageNo).toString());
			break;
		}
		// The tab code goes to buildUrl along with the parameters.
		String url = ApiClient.buildUrl(requestParams, tabType);
		// 0 is the GET method
		currentRequest = new LoginRequest(this, 0, url, null, new LoginResponseListener(this, requestType, tabType), new LoginErrorListener(this,
				requestType));
		// The request runs on the shared queue held by RequestManager; this method returns before
		// any response arrives.
		RequestManager.getInstance(this).getQueue().add(currentRequest);
	}

	private void findViews() {
		settingView = (ImageView) findViewById(R.id.setting);
		// headView is inflated without a parent and added as a list header, so its children must
		// be found through headView.findViewById.
		headView = LayoutInflater.from(this).inflate(R.layout.myloginactivity_headview, null);
		containerLayout = (LinearLayout) findViewById(R.id.container_ly);
		listView = (XListView) findViewById(R.id.login_scroll_view);
		progressBar = (ProgressBar) findViewById(R.id.login_progress);
		
		listView.addHeaderView(headView);
		listView.setAdapter(null);
		loginSuccessLayout = (RelativeLayout) headView.findViewById(R.id.login_success);
		usernameView = (TextView) headView.findViewById(R.id.username);
		contentView = (TextView) headView.findViewById(R.id.usercontent);
		identityView  = (TextView) headView.findViewById(R.id.useridentity_tv);
		genderView = (ImageView) headView.findViewById(R.id.usergender_iv);
		noticeCountView = (TextView) headView.findViewById(R.id.notice_text);
		claimPointView = (TextView) headView.findViewById(R.id.claim_point);
		avatarView = (ImageView) headView.findViewById(R.id.adatar);
		noticeView = (ImageView) headView.findViewById(R.id.notice);
		sortGroup = (RadioGroup) headView.findViewById(R.id.sort);
		collectButton = (RadioButton) headView.findViewById(R.id.login_collect);
		shareButton = (RadioButton) headView.findViewById(R.id.login_share);
		tutorialButton = (RadioButton) headView.findViewById(R.id.login_tutorial);
		medalButton = (RadioButton) headView.findViewById(R.id.login_medal);
		
		 // The screen starts on tab 51.
		 currentTab = 51;

	}

	// Pressing back twice within two seconds exits the app
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press hides the progress bar. Example: a press at time t shows the toast; a
		// second press at t+1500 exits; a second press at t+2500 shows the toast again and
		// restarts the two-second window.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			progressBar.setVisibility(View.GONE);
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), (String) (getResources().getText(R.string.twice_back)), Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MJLApplication.getInstance().exitApp();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		// Each tab asks for page 1 as a refresh (1001), then resets its own counter. Any other tab
		// value does nothing.
		switch (currentTab) {
		case 50:
			requestList(UserManager.getInstance().getUser().getUid(), 1, pageSize, 1001, currentTab);
			sharePage = 1;
			break;
		case 52:
			requestList(UserManager.getInstance().getUser().getUid(), 1, pageSize, 1001, currentTab);
			topicPage = 1;
			break;
		case 51:
			requestList(UserManager.getInstance().getUser().getUid(), 1, pageSize, 1001, currentTab);
			likePage = 1;
			break;
		case 53:
			requestList(UserManager.getInstance().getUser().getUid(), 1, pageSize, 1001, currentTab);
			medalPage = 1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// 1002: load-more request
		switch (currentTab) {
		// The counter is raised before the request is sent. Medals have no case here, so medalPage
		// stays at 1.
		case 50:
			requestList(UserManager.getInstance().getUser().getUid(), ++sharePage, pageSize, 1002, currentTab);
			break;
		case 52:
			requestList(UserManager.getInstance().getUser().getUid(), ++topicPage, pageSize, 1002, currentTab);
			break;
		case 51:
			requestList(UserManager.getInstance().getUser().getUid(), ++likePage, pageSize, 1002, currentTab);
			break;
		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		
		// Every resume queues a tab-60 request with type 1002. The uid "0" and zero paging values
		// are ignored, since case 60 only sets the method.
		requestList("0", 0, 0, 1002, 60);
		
		// refresh is false here, so resuming updates the header without rebinding or reloading the
		// list.
		if (!UserManager.getInstance().isLoggedIn()) {
			refreshUserInfo(false, false);
		}else {
			if (CookieStore.getValue("cookie") != null) {
				refreshUserInfo(false, true);
			} else {
				refreshUserInfo(false, false);
			}
		}
		
		// 1003 is set by the notice screen; reload the current list once
		if (MJLApplication.getInstance().shareRequestCode == 1003 && UserManager.getInstance().isLoggedIn()) {
			switch (currentTab) {
			case 52:
				// One request covers everything loaded so far. Example: topicPage 3 gives page 1
				// with page_size 72. The counter itself stays unchanged.
				requestList(UserManager.getInstance().getUser().getUid(), 1, topicPage * pageSize, 1001, currentTab);
				listView.setColumnCount(1);
				listView.setAdapter(topicAdapter);
				topicAdapter.notifyDataSetChanged();
				listView.setPullLoadEnabled(true);
				break;
			case 53:
				requestList(UserManager.getInstance().getUser().getUid(), 1, medalPage * pageSize, 1001, currentTab);
				listView.setColumnCount(2);
				listView.setAdapter(medalAdapter);
				medalAdapter.notifyDataSetChanged();
				listView.setPullLoadEnabled(false);
				break;
			default:
				break;
			}
			// Setting any value other than 1003 makes this reload run once per time the code is
			// set to 1003.
			MJLApplication.getInstance().shareRequestCode = 1004;
		}
		StatisticsManager.getInstance().pageStart(this);
	}
	
	public void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is passed to the login fragment first. This line expects loginFragment to be
		// non-null.
		loginFragment.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from settings (request code 0) fully refreshes the screen, because the login
		// state may have changed there.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (!UserManager.getInstance().isLoggedIn()) {
				refreshUserInfo(true, false);
			}else {
				refreshUserInfo(true, true);
			}
		}
		
		// For the share and like tabs, ActivityResultHandler gets the backing list and its adapter
		// so it can update them.
		if (UserManager.getInstance().isLoggedIn()) {
			switch (currentTab) {
			case 50:
				ActivityResultHandler.getInstance().handleResult(requestCode, resultCode, data, shareList, shareAdapter);
				break;
			case 51:
				ActivityResultHandler.getInstance().handleResult(requestCode, resultCode, data, likeList, likeAdapter);
			default:
				break;
			}			
		}
	}
	
	@Override
	protected void onDestroy() {
		// exitApp is called before super.onDestroy.
		MJLApplication.getInstance().exitApp();
		super.onDestroy();
	}
}
