/*
 * Shows the topic list inside a one-page ViewPager whose only page is a DiyActivityView holding
 * the XListView. Topics come first from the "mCache_mSpecial" cache, if present, and after that
 * from a Volley topic_list request, with separate listener classes for success and error.
 * onRefresh and onLoadMore act only while pageType is 30, and pressing back twice within two
 * seconds exits the app.
 */
package com.cytevan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.model.ShareItem;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.TopicJsonParser;
import com.cytevan.util.DataCache;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.TabStyleHelper;
import com.cytevan.ui.base.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专题列表页
 */
public class SpecialActivity extends BasicActivity implements XListView.XListViewListener {
	// Specials pager view
	ViewPager specialPager;
	// ViewPager下的页合集
	private List<View> pageViews = null;
	private int pageWidth = 0;

	private int pageScrollX;
	// ViewPager对应的Tab标签项
	private TextView diyText,  pagerTitleText;
	private RelativeLayout mainLayout;

	/**
	 * Starts at 0, so the first back press always shows the hint.
	 */
	private long lastBackTime;

	// ListView容器
	XListView topicList = null;
	// ListView适配器
	com.cytevan.adapter.SpecialAdapter topicAdapter = null;
	DataCache dataCache;
	private View headView = null;
	/**
	 * Topic page number; it starts at 1 and onLoadMore pre-increments it, so the first load-more
	 * asks for page 2.
	 */
	int pageNo = 1;
	// ListView请求页面代码
	private int pageIndex = 0;
	/**
	 * onRefresh and onLoadMore handle only the value 30.
	 */
	private int pageType = 30;
	private com.android.volley.toolbox.JsonObjectRequest topicRequest = null;
	private RelativeLayout tutorLayout;//课程教程布局

	private com.cytevan.view.DiyActivityView pagerView;

	private int groupId = 1;

	private Boolean loadingFlag = true;
	private Boolean refreshFlag = true;
	
	/**
	 * True until cached topics have been shown once; after that loadTopics always goes to the
	 * network.
	 */
	Boolean useCacheFlag = true;
	
	private Boolean requestingFlag = false;

	private Map<String, Object> requestParams = new HashMap<String, Object>();

	// 精选活动资讯
	public List<ShareItem> specials = new ArrayList<ShareItem>();
	private final int initialGroup = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.specialactivity_main);

		dataCache = DataCache.getInstance(this);

		findViews();

		initPager();

		// initList reads the list from pagerView's content, so initPager has to run first.
		initList();

		// Page 1 of group 1, 24 per page, code 1001.
		loadTopics("24", 1, 1, 1001);

		// Listeners are bound last, once topicList exists.
		bindListeners();
	}

	private void bindListeners() {
		topicList.setPullLoadEnabled(true);
		topicList.setXListViewListener(this);

		diyText.setOnClickListener(new SpecialActivityTabClickListener(this));

		topicList.setOnItemClickListener(new SpecialActivityItemClickListener(this));

		tutorLayout.setOnClickListener(new SpecialActivityTutorialClickListener(this));
	}

	private void loadTopics(String perPage, int pageNo, int groupId, int requestCode) {
		JSONObject responseObject = dataCache.getJsonObject("mCache_mSpecial");
		// The loading dialog is shown only for a first load (1001) when nothing is cached.
		if (responseObject == null && requestCode == 1001) {
			LoadingDialogManager.getInstance().showDelayed(this, R.id.main_rl);
		}

		if (useCacheFlag && responseObject != null) {

			if (responseObject != null) {
				specials.clear();
				specials.addAll(TopicJsonParser.getInstance().parseShareList(responseObject));
				if (null != topicAdapter) {
					topicList.requestLayout();
					topicAdapter.notifyDataSetChanged();
				}
				// Flips to false, so the cache is used only once per activity.
				useCacheFlag = !useCacheFlag;
			}
			LoadingDialogManager.getInstance().dismiss2();
		} else {

			requestParams.clear();
			// Cache already used or empty: build a topic_list request, with page_size passed as a
			// string.
			requestParams.put("method", "topic_list");
			requestParams.put("page_size", perPage);
			requestParams.put("page_no", pageNo);
			requestParams.put("group_id", groupId);

			String url = ApiClient.buildUrl(requestParams, 30);
			topicRequest = new SpecialActivityRequest(this, url, null, new SpecialActivitySuccessListener(this, requestCode), new SpecialActivityErrorListener(this, requestCode));
			topicRequest.setTag(SpecialActivity.class.getSimpleName());
			requestingFlag = true;
			RequestManager.getInstance(this).getRequestQueue().add(topicRequest);

		}

	}

	/**
	 * 找到页面的控件
	 */
	private void findViews() {

		mainLayout = (RelativeLayout) findViewById(R.id.main_rl);

		diyText = (TextView) findViewById(R.id.diy);
		tutorLayout = (RelativeLayout) findViewById(R.id.rl_tutor);

		headView = LayoutInflater.from(this).inflate(R.layout.specialactivity_headview, null);

	}

	private void initPager() {
		setupViewPager();
	}

	private void initList() {
		// topicList lives in the pager page's content, not in the activity layout.
		topicList = (XListView) pagerView.getContentView().findViewById(R.id.my_scroll_view);
		specials.clear();
		
		topicAdapter = new com.cytevan.adapter.SpecialAdapter(this, specials);
		topicList.setAdapter(topicAdapter);
	}

	/**
	 * 装载ViewPager
	 */
	private void setupViewPager() {

		pagerView = new com.cytevan.view.DiyActivityView(this, MJLApplication.getInstance());
		specialPager = (ViewPager) findViewById(R.id.special_news);

		pageViews = new ArrayList<View>();
		pageViews.add(pagerView.getContentView());
		// 初始化adapter
		specialPager.setAdapter(new MyPagerAdapter(pageViews));
		specialPager.setCurrentItem(0);
		// 绑定回调
		specialPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * ViewPager的page切换事件回调
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int page) {

			pageWidth = findViewById(R.id.layout).getWidth();

			switch (page) {
			case 0:
				pageType = 30;
				TabStyleHelper.applyStyle(pagerTitleText, pageScrollX, 0, 0, 0);
				pageScrollX = 0;

				// Zero delay still posts the runnable, so it runs after this page-change callback
				// returns.
				new Handler().postDelayed(new SpecialActivityPageChangeRunnable(this), 0);
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/**
	 * ViewPager下所有页的适配器类
	 *
	 */
	public class MyPagerAdapter extends PagerAdapter {

		public List<View> pages;

		public MyPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView(pages.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			((ViewPager) collection).addView(pages.get(position), 0);

			// Returns the page view itself, which lets isViewFromObject compare by identity.
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// First press shows the hint and records the time; a second press within 2000 ms
			// exits, e.g. 1500 ms later exits but 2500 ms later shows the hint again.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(getApplicationContext(), (String) getResources().getText(R.string.twice_back), Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				MJLApplication.getInstance().exitApp();
			}
			// The back event is consumed either way, so the activity is not finished by default
			// handling.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRefresh() {
		switch (pageType) {
		case 30:
			loadTopics("24", 1, 1, 1001);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (pageType) {
		case 30:
			loadTopics("24", ++pageNo, 1, 1002);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Destroying this page also runs exitApp.
		MJLApplication.getInstance().exitApp();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with pageEnd in onPause so each visit is recorded as one page view.
		StatisticsManager.getInstance().pageStart(this);	
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);	
	}

}
