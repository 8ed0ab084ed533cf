/*
 * Shows another user's profile: a header with avatar, name, signature, role and
 * share/collect/medal counts sits above a paged XListView of that user's items. onCreate binds
 * views, reads the "uid" extra and queues a type-61 "user_info" request. bindUserData, once
 * userInfo is set, fills the header and queues the first type-50 "user_share_list" page. Every
 * network call goes through requestUserList. It refills one shared requestParams map, builds the
 * URL with ApiClient and queues a Volley request tagged with the class name, whose listeners
 * receive the isHead flag and type. requestType decides which list onLoadMore pages next, and each
 * list keeps its own page counter.
 */
package com.cytevan.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.adapter.MedalAdapter;
import com.cytevan.adapter.ShareAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.ItemDetail;
import com.cytevan.model.TopicInfo;
import com.cytevan.model.UserInfo;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.ConstellationHelper;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.TextHelper;
import com.cytevan.util.UserManager;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.ui.base.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherUserActivity extends BasicActivity implements XListView.XListViewListener, eu.inmite.android.lib.dialogs.b, eu.inmite.android.lib.dialogs.c{
	XListView listView;
	private TextView nameText;
	private ScaleImageView userAvatarView ;
	private TextView  userNameText ;
	private TextView	userContentText;
	private TextView	userIdentityText,userIdentityText2;
	private RadioButton shareRadio,collectRadio ,medalRadio ;
	private RadioGroup  sortGroup;
	private TextView	settingButton;
	private View  headView=null;
	private ImageView genderIconView ;
	/**
	 * Overwritten in loadUserId by the "uid" extra; getStringExtra returns null when the extra is
	 * absent, and user_id+"" then sends the text "null".
	 */
	private String userId = "-1";
	UserInfo userInfo = null;
	ShareAdapter shareAdapter = null;
	ShareAdapter likeAdapter = null;
	MedalAdapter medalAdapter = null;
	/**
	 * Counters start at 1 and onLoadMore increments before requesting, so the first load-more asks
	 * for page 2 of that list.
	 */
	int sharePage = 1,likePage = 1,medalPage =1;
	/**
	 * The page size used by every paged request on this screen.
	 */
	int pageSize = 24;
	Boolean hasMoreShare = true;
	Boolean hasMoreLike = true;

	/**
	 * 50 means the shares list and 51 the likes list; any other value makes onLoadMore do nothing.
	 */
	int requestType;
	private com.android.volley.toolbox.JsonObjectRequest userRequest = null ;
	/**
	 * Shared by all requests and cleared per known type; the URL is built right after filling it,
	 * so the next call may safely overwrite it.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	private ConstellationHelper requestHelper = new ConstellationHelper();
	public List<TopicInfo>  shareList = new ArrayList<TopicInfo>() ;
	public List<TopicInfo>  likeList = new ArrayList<TopicInfo>() ;
	public List<ItemDetail>  medalList = new ArrayList<ItemDetail>() ;
	
	private final int TYPE_SHARE = 0, TYPE_COLLECT = 1, TYPE_MEDAL = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otheruseractivity_main);
		// initViews must run first because initAdapters adds headView and reads listView, and
		// loadUserId must run before initAdapters so medalAdapter receives the intent's uid.
		initViews();
		loadUserId();
		initAdapters();
		initListeners();
	}
	
	private void initViews() {
		nameText = (TextView) findViewById(R.id.login_name);
		listView = (XListView) findViewById(R.id.my_scroll_view);
		// Inflated without a parent; it becomes the list header in initAdapters, so its child
		// views are looked up on headView rather than on the activity.
		headView = LayoutInflater.from(this).inflate(R.layout.otheruseractivity_headview, null);
		settingButton = (TextView) findViewById(R.id.setting);

		userNameText = (TextView) headView.findViewById(R.id.user_name);
		userContentText = (TextView) headView.findViewById(R.id.user_content);
		userIdentityText2 = (TextView) headView.findViewById(R.id.user_identity);
		userAvatarView = (ScaleImageView)headView.findViewById(R.id.user_adatar) ;
		genderIconView = (ImageView) headView.findViewById(R.id.gender_icon);

		shareRadio = (RadioButton) headView.findViewById(R.id.mShare);
		collectRadio = (RadioButton) headView.findViewById(R.id.mCollect);
		medalRadio = (RadioButton) headView.findViewById(R.id.mMedal);
		sortGroup = (RadioGroup) headView.findViewById(R.id.user_sort);
	}

	private void loadUserId() {
		userId = getIntent().getStringExtra("uid");
		// First request: isHead 1001 and type 61 ask for the profile; the page values are ignored
		// for that type.
		requestUserList(userId,1,pageSize,1001,61);
	}
	
	final void bindUserData(){
		if(userInfo!=null){
				UserManager.getInstance().loadAvatar(userInfo.getAvatar(), userAvatarView);
			userNameText.setText(userInfo.getName()+"");
			nameText.setText(userInfo.getName()+"");
			// A null or empty signature shows the fixed placeholder text instead.
			if (userInfo.getSignature()!=null&&!userInfo.getSignature().equals("")) {
				userContentText.setText(userInfo.getSignature()+"");
			} else {
				userContentText.setText("还没有个性签名");
			}
			// Sizes only the leading digits at 20. For example, a share count of 135 gives
			// "135\n分享" with characters 0 to 3 enlarged.
			TextHelper.setAbsoluteSizeSpan(this, userInfo.getShareCount()+"" + "\n" + "分享", shareRadio, 20, 0,TextHelper.getDigitCount(userInfo.getShareCount()));
			TextHelper.setAbsoluteSizeSpan(this, userInfo.getCollectCount()+"" + "\n" + "收藏", collectRadio, 20, 0,TextHelper.getDigitCount(userInfo.getCollectCount()));
			TextHelper.setAbsoluteSizeSpan(this, userInfo.getMedalCount()+"" + "\n" + "勋章", medalRadio, 20, 0,TextHelper.getDigitCount(userInfo.getMedalCount()));
			// The gender icon comes from UserManager.getDefaultAvatar with the user's gender
			// value.
			genderIconView.setImageBitmap(UserManager.getInstance().getDefaultAvatar(userInfo.getGender()));
			userIdentityText2.setText(UserManager.getInstance().getRoleTitle(userInfo.getRole()));
			// Marks shares as the active list so later load-more calls page shares.
			requestType = 50;
			requestUserList(userInfo.getId(),sharePage,pageSize,1001,requestType);
		}
	}

	private void initAdapters() {
		// Replaces any earlier object with an empty UserInfo, so the non-null check in onLoadMore
		// passes from here on.
		userInfo = new UserInfo();
		shareList.clear();
		likeList.clear();
		medalList.clear();
		shareAdapter = new ShareAdapter(this, shareList);
		likeAdapter = new ShareAdapter(this, likeList);
		medalAdapter = new MedalAdapter(this, userId, medalList);
		// The header is added before the adapter is set, and the shares adapter is the list shown
		// first.
		listView.addHeaderView(headView);
		listView.setAdapter(shareAdapter);
		shareAdapter.notifyDataSetChanged();
		// Shows a delayed loading dialog anchored on the list view id.
		LoadingDialogManager.getInstance().showDelayed(this, R.id.my_scroll_view);
		// The setting button is visible only while UserManager reports notify on.
		if(UserManager.getInstance().isNotifyOn()){
			settingButton.setVisibility(ViewGroup.VISIBLE);
		}else{
			settingButton.setVisibility(ViewGroup.GONE);
		}
	}

	private void initListeners() {
		// Pull-to-refresh is off, which is why onRefresh is empty; pulling up triggers onLoadMore.
		listView.setPullRefreshEnabled(false);
		listView.setPullLoadEnabled(true);
		listView.setXListViewListener(this);
		findViewById(R.id.setting).setOnClickListener(new OtherUserMoreClickListener(this));
		findViewById(R.id.back).setOnClickListener(new OtherUserBackListener(this));
		sortGroup.setOnCheckedChangeListener(new OtherUserTabListener(this)) ;
	}
	
	/**
	 * Maps type codes to API methods. 61 sends only uid; 50 and 51 send page and size; 53 always
	 * sends page 1. Types 0, 1 and 2 send only uid with "user_black", "share_delete_all" and
	 * "user_comment_delete". Any other type skips the clear and reuses the previous params.
	 */
	final void requestUserList(String user_id, int page, int pageSize, int isHead,int type) {
		switch (type) {
			case 61:
				requestParams.clear();
				requestParams.put("method", "user_info");
				requestParams.put("uid", user_id+"");
				break;
			case 50:
				requestParams.clear();
				requestParams.put("method", "user_share_list");
				requestParams.put("uid", user_id+"");
				requestParams.put("page_size", pageSize+"");
				requestParams.put("page_no", page+"");
				break;
			case 51:
				requestParams.clear();
				requestParams.put("method", "user_like_list");
				requestParams.put("uid", user_id+"");
				requestParams.put("page_size", pageSize+"");
				requestParams.put("page_no", page+"");
				break;
			case 53:
				requestParams.clear();
				requestParams.put("method", "medal_info");
				requestParams.put("uid", user_id+"");
				requestParams.put("page_size", pageSize+"");
				requestParams.put("page_no", "1");
				break;
			case 2:
				requestParams.clear();
				requestParams.put("method", "user_comment_delete");
				requestParams.put("uid", user_id+"");
				break;
			case 1:
				requestParams.clear();
				requestParams.put("method", "share_delete_all");
				requestParams.put("uid", user_id+"");
				break;
			case 0:
				requestParams.clear();
				requestParams.put("method", "user_black");
				requestParams.put("uid", user_id+"");
				break;
			default:
				break;
		}
		// The type is passed to buildUrl as well as deciding the params.
		String requestUrl = ApiClient.buildUrl(requestParams, type);
		// isHead (1001 for first loads, 1002 for follow-ups) and type go to the listeners.
		// userRequest holds only the most recent request.
		userRequest = new OtherUserJsonRequest(this, requestUrl, null, new OtherUserResponseListener(this,isHead,type), new OtherUserErrorListener(this,isHead));
		// The tag lets all of this screen's requests be cancelled together by name.
		userRequest.setTag(OtherUserActivity.class.getSimpleName());
		RequestManager.getInstance(this).getQueue().add(userRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);

		// Logs the role of the signed-in user from UserManager.getUser, not of the profile being
		// viewed.
		StatisticsManager.getInstance().trackEvent("enterUserDetailsPage", "userIdentity", UserManager.getInstance().getUser().getRole()+"");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {
		if (userInfo != null) {
			switch (requestType) {
				case 50:
						sharePage++;
						// Follow-up pages use isHead 1002 and the profile's own id from userInfo,
						// not the intent uid.
						requestUserList(userInfo.getId(),sharePage,pageSize,1002,requestType);
					break;
				case 51:
						likePage++;
						requestUserList(userInfo.getId(),likePage,pageSize,1002,requestType);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void d(int id) {	}

	@Override
	public void b(int id) {
		// The callback id is used directly as the request type, so 0, 1 and 2 map to the three
		// action methods in requestUserList. Page and size are 0 because those types do not send
		// them.
		requestUserList(userId,0,0,1002, id);
	}

	@Override
	public void c(int arg0) {}
}
