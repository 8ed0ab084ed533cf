/*
 * Shows one topic's detail. The topic id comes from the launching intent, a topic_detail request
 * asks for the body as HTML, and loadData renders HTML into a WebView inside the list header,
 * under which comments are listed. onCreate must find the views before resetListView adds the
 * header and before getTopic and addListeners use them. The collect, share and author actions work
 * only once the topics list holds an entry. Requests are tagged with the class's simple name so
 * onDestroy can cancel them.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.adapter.CommentAdapter;
import com.cytevan.model.TopicModel;
import com.cytevan.api.request.ApiClient;
import com.cytevan.util.CollectManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;
import com.cytevan.ui.base.FlipImageView;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.ui.base.XListView;
import com.umeng.socialize.controller.UMSocialService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGL;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class SpecialTopicActivity extends BasicActivity implements View.OnClickListener, XListView.XListViewListener,
		eu.inmite.android.lib.dialogs.b, eu.inmite.android.lib.dialogs.c, EGL {
	private RelativeLayout pinglun_ly;
    FlipImageView shoucang;
	ScaleImageView avadar;
	String Topic_id;
	private View headview,bottomview;
	TextView tv_topictitle;
	XListView img_txt_list = null;
	StringBuffer sb = new StringBuffer();
	StringBuffer sb2 = new StringBuffer();
	CommentAdapter tca = null;
	TextView name,time;
	private TextView photo_back;
	private RelativeLayout ly2;

	private RelativeLayout fx_ly;
	TopicModel topic = new TopicModel();
	private JsonObjectRequest tj;
	private Map<String, Object> paramjs = new HashMap<>();
	private UMSocialService mController;
	private RelativeLayout sc_ly;
	private LinearLayout ly1;
	static final String MIME_TYPE_HTML = "text/html";
	static final String ENCODING_UTF8 = "utf-8";
	TextView bottomcollect, bottomshard, bottomtalk,tv_user_identity;
	/**
	 * A non-empty list marks the detail as loaded. Collect, share and the author link check it,
	 * and the author is read from its first entry.
	 */
	public List<TopicModel> topics = new ArrayList<TopicModel>();
	private String pendingTitle;
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialtopicactivity_main);
		Intent intent = getIntent();
		Topic_id = intent.getStringExtra("Topic_id");
		findViews();
		resetListView();
		getTopic(Topic_id);
		addListeners();
	}

	/**
	 * Renders topic HTML into the header WebView and hands the links Jsoup finds in it to the page
	 * client. The parameter shadows the sb2 field.
	 */
	void loadData(final StringBuffer sb2) {
		// On API 14 and 15 the list is switched to a software layer. The SDK string is parsed as
		// an int; for example, "15" passes both bounds.
		if(Integer.parseInt(Build.VERSION.SDK)>13&&Integer.parseInt(Build.VERSION.SDK)<16){
		img_txt_list.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		String str = sb2.toString();
		// links of the topic HTML, handed to the WebViewClient
		final Elements alinks = Jsoup.parse(str).select("a[href]");
		if (wv != null) {
			final WebSettings settings = wv.getSettings();
			if (settings != null) {
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(false);
				settings.setAllowFileAccess(true);
				settings.setJavaScriptCanOpenWindowsAutomatically(true);
				settings.setLoadsImagesAutomatically(true);
				settings.setBlockNetworkImage(false);
				settings.setBlockNetworkLoads(false);
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				settings.setDomStorageEnabled(true);
				wv.setHorizontalScrollBarEnabled(false);
				wv.setVerticalScrollBarEnabled(false);
				settings.setCacheMode(WebSettings.LOAD_DEFAULT);
				wv.setWebViewClient(new SpecialTopicWebViewClient(this, alinks));

				// From API 19 a base URL and history URL are set. Older versions load the same
				// HTML with neither.
				if(Integer.parseInt(Build.VERSION.SDK) >18){
					wv.loadDataWithBaseURL("nailclub", sb2.toString() + "", MIME_TYPE_HTML, ENCODING_UTF8, "http://m.nailclub.example/");
				}else{
					wv.loadDataWithBaseURL(null,sb2.toString() + "", MIME_TYPE_HTML, ENCODING_UTF8, null);
				}
			}
		}
	}

	private void getTopic(String topic) {
		// The shared parameter map is cleared first so keys from an earlier call never reach the
		// URL. use_html 1 asks for the body as HTML.
		paramjs.clear();
		paramjs.put("method", "topic_detail");
		paramjs.put("topic_id", topic);
		paramjs.put("use_html", 1);
		String url = ApiClient.buildUrl(paramjs, 31);
		tj = new SpecialTopicCookieRequest(this, url, null, new SpecialTopicLoadListener(this), new SpecialTopicErrorListener(this));
		// onDestroy passes this same tag to cancelAll, so no response is delivered after the
		// screen is gone.
		tj.setTag((Object) SpecialTopicActivity.class.getSimpleName());
		RequestManager.getInstance(this).getRequestQueue().add(tj);
	}

	private void addListeners() {
		// Only pull-to-refresh is enabled, which calls onRefresh. onLoadMore is left empty to
		// match.
		img_txt_list.setPullLoadEnabled(false);
		img_txt_list.setPullRefreshEnabled(true);
		img_txt_list.setXListViewListener(this);
		sc_ly.setOnClickListener(this);
		pinglun_ly.setOnClickListener(this);
		fx_ly.setOnClickListener(this);
		photo_back.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		ly1.setOnClickListener(this);
	}

	private void toggleCollection() {
		// Collecting needs the loaded topic, so a tap before the request returns does nothing.
		if(topic != null&& topics.size()!=0){
			CollectManager.getInstance().toggleCollect(this,shoucang,bottomcollect,topic,new SpecialTopicNoopCallback(this));
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.photo_back:
			finish();
			break;
		case R.id.shoucang_ly:
			toggleCollection();
			break;
		// Both the bottom bar item and the icon itself toggle collection.
		case R.id.shoucang:
			toggleCollection();
			break;
		case R.id.pinglun_ly:
			openComments();
			break;
		case R.id.fenxiang_ly:
			if(topics.size()!=0){
				ShareHelper.getInstance().initShareConfig(this);
			}
			break;
		case R.id.ly1:
			if(topics.size()!=0){
				intent.setClass(this, OtherUserActivity.class);
				// Opens the author's page using the uid of the first topic.
				intent.putExtra("uid", topics.get(0).getUid());
				startActivity(intent);
			}
			break;
		}

	}

	private void openComments() {

		// Comments open only after a login check, and the callback does the opening.
		UserManager.getInstance().requireLogin(this, new SpecialTopicCommentCallback(this));

	}

	private void resetListView() {
		topics.clear();
		// The header holds the title, author and WebView. No adapter is set until comments arrive
		// through updateComments.
		img_txt_list.addHeaderView(headview);
		img_txt_list.setAdapter((ListAdapter) null);
	}

	private void findViews() {
		img_txt_list = (XListView) findViewById(R.id.img_txt_list);
		sc_ly = (RelativeLayout) findViewById(R.id.shoucang_ly);
		pinglun_ly = (RelativeLayout) findViewById(R.id.pinglun_ly);
		fx_ly = (RelativeLayout) findViewById(R.id.fenxiang_ly);
		photo_back = (TextView) findViewById(R.id.photo_back);
		shoucang = (FlipImageView) findViewById(R.id.shoucang);
		headview = LayoutInflater.from(this).inflate(R.layout.specialtopicactivity_headview, null);
		tv_topictitle = (TextView) headview.findViewById(R.id.tv_topictitle);
		name = (TextView) headview.findViewById(R.id.name);
		time = (TextView) headview.findViewById(R.id.time);
		avadar = (ScaleImageView) headview.findViewById(R.id.avadar);
		wv = (WebView) headview.findViewById(R.id.topicweb);
		ly1 = (LinearLayout) headview.findViewById(R.id.ly1);
		bottomcollect = (TextView) findViewById(R.id.bottomcollect);
		bottomshard = (TextView) findViewById(R.id.bottomshard);
		bottomtalk = (TextView) findViewById(R.id.bottomtalk);
		tv_user_identity = (TextView)headview.findViewById(R.id.tv_user_identity);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first so share results reach the share helper whatever the request code.
		if(ShareHelper.getInstance() != null){
			ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		}

		// Code 102 brings back a comment result. The current adapter is refreshed even when the
		// result is not OK.
		if (requestCode == 102) {
			if (resultCode == RESULT_OK) {
				updateComments(data);
			}
			if (tca != null) {
				tca.notifyDataSetChanged();
			}
		}
	}

	private void updateComments(Intent data) {
		if (data != null) {
			Serializable flag1 = data.getSerializableExtra("result");
			// The extra must be a TopicModel; a null extra skips the update.
			TopicModel item = (TopicModel) flag1;
			if (item != null && img_txt_list != null) {
				// A new adapter replaces the list's adapter only when comments exist, so an empty
				// result leaves the previous list in place.
				if (item.getComments().size() != 0) {
					CommentAdapter ca = new CommentAdapter(this, item.getComments(), topic.getId(), "topic", true);
					img_txt_list.setAdapter(ca);
					ca.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Replaces every match of pattern in source, building the output with appendReplacement and
	 * appendTail. "$" and "\" in replace keep their group-reference meaning. For example, pattern
	 * "a", source "banana" and replace "o" give "bonono".
	 */
	final String regexReplace(final String pattern, final String source, final String replace) {
		final Matcher m = Pattern.compile(pattern).matcher(source);
		final StringBuffer sb = new StringBuffer();

		while (m.find()) {
			m.appendReplacement(sb, replace);
		}

		m.appendTail(sb);

		return sb.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wv!=null){
			wv.destroy();
		}
		RequestManager.getInstance(this).getRequestQueue().cancelAll(SpecialTopicActivity.class.getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);
		// Topic_id + "" turns a missing id into the text "null" rather than failing.
		StatisticsManager.getInstance().trackEventWithTwoParams("enterCourseDetailsPage", "userIdentity",UserManager.getInstance().getUser().getUserIdentity()+"","courseId", Topic_id+"");

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}

	@Override
	public void onRefresh() {
		if (Topic_id != null) {
			// Clears the WebView cache, disk files included, before refetching, so the reloaded
			// HTML does not reuse cached resources.
			wv.clearCache(true);
			getTopic(Topic_id);
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void c(int requestCode) {

	}

	@Override
	public void d(int requestCode) {

	}

	@Override
	public void b(int requestCode) {
		// Dialog callback: code 30 clears the image loader's disk cache and shows a confirmation
		// toast. Other codes do nothing.
		if (requestCode == 30) {
			ImageLoader.getInstance().clearDiskCache();
			Toast.makeText(MJLApplication.appContext,
					(String) MJLApplication.appContext.getResources().getText(R.string.Me_Setting_deletefile), Toast.LENGTH_SHORT).show();
		}
	}

}
