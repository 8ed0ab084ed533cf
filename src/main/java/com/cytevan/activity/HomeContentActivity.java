/*
 * Shows a paged, pull-to-refresh list of topics chosen by the intent's type: 18 searches by
 * keyword, 50 and 51 list by user id, and loadPage sends nothing for other types. Each of the
 * three sort orders (normal, new, hot) keeps its own list, ShareAdapter and page counter, and sort
 * holds the current one. loadPage maps type to an API method and calls requestData. requestData
 * first tries DataCache under a key built from method, sort, keyword and request type; otherwise
 * it builds query parameters and queues a CookieJsonRequest whose listeners receive this activity
 * and the call's details. Request type 1001 is used for the first page and refresh, 1002 for
 * load-more.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.TopicParser;
import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.ActivityResultHandler;
import com.cytevan.util.DataCache;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;
import com.cytevan.adapter.ShareAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeContentActivity extends BasicActivity implements PLA_AbsListView.OnScrollListener, XListView.XListViewListener{
	/**
	 * Last page requested for each sort; onLoadMore pre-increments, so the first load-more asks
	 * for page 2.
	 */
	int hotPage=1, newPage=1, normalPage=1;
	/**
	 * Intent extra that selects the query: 18, 50 and 51 are handled, and 0 is used when the extra
	 * is missing.
	 */
	int type;
	String title;
	private TextView titleView;
	String keyword;	//搜索关键字
	private int uid;
	private RadioGroup sortGroup;
	Boolean normalNeedLoad = true, newNeedLoad = true, hotNeedLoad = true, sortNeedLoad = true, topNeedLoad = true;
	DataCache dataCache;
	public ImageView backToTopView;
	private String extra;
	private RelativeLayout footLayout;
	/**
	 * Current sort, normal, new or hot; it selects the list, adapter and page counter in
	 * onLoadMore and onActivityResult.
	 */
	String sort = null;
	XListView  listView = null;
	ShareAdapter hotAdapter = null, newAdapter = null, normalAdapter = null;
	
	private TextView backView;
	private JsonObjectRequest request = null;
	TextView noPhotoText;
	/**
	 * act生命周期开始
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homecontentactivity_main);
		// Order matters: bindViews inflates headerView and finds the views that initData fills,
		// and the first page is requested before the listeners are attached.
		bindViews();
		initData();
		loadPage(1, 24, 1001);//加载第一页
		setListeners();
	}
	
	/**
	 * 加监听事件
	 */
	private void setListeners(){
		listView.setPullLoadEnabled(true);//底部自动加载
		listView.setXListViewListener(this);
		listView.setOnScrollListener(this);//滚动监听事件
		backToTopView.setOnClickListener(new HomeContentClickListener(this));
		backView.setOnClickListener(new HomeBackClickListener(this));
		footLayout.setOnClickListener(new ShareClickListener(this));
		sortGroup.setOnCheckedChangeListener(new SortCheckedChangeListener(this));
	}

	
	/**
	 * 更新底部加载动画
	 */
	final void updateFooter(){
		// Ends with stack-from-bottom off either way; when it was already off, it is switched on
		// first, so the list always sees a change of that setting.
		if (!listView.isStackFromBottom()) {
			listView.setStackFromBottom(true);
		}	
		listView.setStackFromBottom(false);	
	}
	
	private View headerView;
	/**
	 * 初始化数据
	 */
	private void initData() {
		MJLApplication.getInstance().addActivity(this);
		dataCache = DataCache.getInstance(this);
		type = getIntent().getIntExtra("type", 0);
		uid = getIntent().getIntExtra("uid", 0);
		title = getIntent().getStringExtra("title");
		// Search results (type 18) take the keyword from the search extra, show the bottom bar,
		// clear the application's cityName and log the search with the user identity.
		if (type == 18) {
			keyword = getIntent().getStringExtra("search");
			footLayout.setVisibility(View.VISIBLE);
			MJLApplication.getInstance().cityName = "";
			StatisticsManager.getInstance().trackEventWithTwoParams("enterSearchResultPage", "userIdentity", 
					UserManager.getInstance().getUser().getIdentity()+"", "keyword", keyword+"");
		} 
		titleView.setText(title);
		// Every visit starts on the normal sort, whose adapter is attached below.
		sort = "normal";
		// headerView holds the sort RadioGroup and is added before the adapter is set.
		listView.addHeaderView(headerView);
		// The lists are cleared in place; requestData later refills these same objects with clear
		// and addAll and then notifies the matching adapter.
		normalList.clear();
		normalAdapter = new ShareAdapter(this,normalList);
		if (normalAdapter != null)
		{
			normalAdapter.notifyDataSetChanged();
		}
		newList.clear();
		newAdapter = new ShareAdapter(this,newList);
		if (newAdapter != null)
		{
			newAdapter.notifyDataSetChanged();
		}
		hotList.clear();
		hotAdapter = new ShareAdapter(this,hotList);
		if (hotAdapter != null)
		{
			hotAdapter.notifyDataSetChanged();
		}
		listView.setAdapter(normalAdapter);
	}
	
	/**
	 * 加载布局并实例化
	 */
	private void bindViews() {
		listView = (XListView) findViewById(R.id.my_scroll_view);
		backToTopView = (ImageView) findViewById(R.id.shang);
		backView = (TextView) findViewById(R.id.back);
		footLayout = (RelativeLayout) findViewById(R.id.foot_ht);
		titleView = (TextView) findViewById(R.id.title);
		noPhotoText=(TextView) findViewById(R.id.nophototext);
		headerView = LayoutInflater.from(this).inflate(R.layout.home_conent_head, null);
		sortGroup = (RadioGroup) headerView.findViewById(R.id.sort);
	}	

	private Map<String, String> params = new HashMap<String, String>();
	List<TopicInfo> hotList = new ArrayList<TopicInfo>();
	List<TopicInfo> newList = new ArrayList<TopicInfo>();
	List<TopicInfo> normalList = new ArrayList<TopicInfo>();
	/**
	 * Per-sort switch for cached data: requestData applies the cache only while the flag is true,
	 * then flips it to false.
	 */
	Boolean normalPending = true, newPending = true, hotPending = true;	
	/**
	 * 获取内容
	 * @param m 访问接口方法
	 * @param c 排序方式
	 * @param p 页码
	 * @param n 一页几条信息
	 * @param k 关键字
	 * @param requestType
	 */
	private void requestData(String m,final String c,int p,int n,String k,final int requestType){
		// Example: method search, sort hot, keyword shoes and type 1001 give the key
		// searchhotshoes1001; the page number is not part of the key.
		String cacheKey = m + c + k + requestType;
		JSONObject returnData = dataCache.get(cacheKey);
		// The delayed loading dialog is shown only for a first-page load with nothing cached; the
		// cached branches below dismiss it.
		if (returnData == null && requestType == 1001) {
			LoadingDialogManager.getInstance().showDelayed(this,R.id.my_scroll_view);
		}
		// Cached data replaces the whole list of the matching sort rather than appending, and
		// marks that sort as loaded.
		if(normalPending && returnData != null && c.equals("normal")) {	//加载一般数据
			normalList.clear();
			normalList.addAll(TopicParser.getInstance().parseTopics(returnData));
			if (normalAdapter != null) {
				normalAdapter.notifyDataSetChanged();	
			}
			normalNeedLoad = false;
			normalPending = !normalPending;
			LoadingDialogManager.getInstance().dismiss2();
		}
		if(hotPending && returnData != null && c.equals("hot")) {	//加载热门数据
			hotList.clear();
			hotList.addAll(TopicParser.getInstance().parseTopics(returnData));
			if (hotAdapter != null) {
				hotAdapter.notifyDataSetChanged();	
			}
			hotNeedLoad = false;
			hotPending = !hotPending;
			LoadingDialogManager.getInstance().dismiss2();
		}
		if(newPending && returnData != null && c.equals("new")) {	//加载最新数据
			newList.clear();
			newList .addAll(TopicParser.getInstance().parseTopics(returnData));
			if (newAdapter != null) {
				newAdapter.notifyDataSetChanged();	
			}
			newNeedLoad = false;
			newPending = !newPending;
			LoadingDialogManager.getInstance().dismiss2();
		} else {
			final String method = m;
			final String classify = c;
			final int pageNo = p;
			final int pageSize = n;
			final String key = k;
			switch (type) {
			case 18:
				params.clear();
				// Search always uses the share_search method, whatever m holds.
				params.put("method", "share_search");
				params.put("page_size", pageSize+"");
				params.put("page_no", pageNo+"");
				params.put("keyword", k);
				params.put("sort", classify);
				break;
			case 50:
				params.clear();
				params.put("method", method);
				params.put("page_size", pageSize+"");
				params.put("page_no", pageNo+"");
				// User lists (types 50 and 51) send uid in place of a class key.
				params.put("uid", uid+"");
				params.put("sort", classify+"");
				break;
			case 51:
				params.clear();
				params.put("method", method);
				params.put("page_size", pageSize+"");
				params.put("page_no", pageNo+"");
				params.put("uid", uid+"");
				params.put("sort", classify+"");
				break;
			default:
				params.clear();
				params.put("method", method);
				params.put("page_size", pageSize+"");
				params.put("page_no", pageNo+"");
				params.put("class", key);
				params.put("sort", classify);
			}
			// type is passed along with the parameters to build the URL.
			String url=ApiClient.buildUrl(params, type);
			// Both listeners get this call's sort and request type, and the response listener also
			// gets its cache key.
			request =new CookieJsonRequest(this, url, null, new ContentResponseListener(this, requestType,classify, cacheKey), new ContentErrorListener(this, classify, requestType));
			RequestManager.getInstance(this).getRequestQueue().add(request);
		}
	}


	/**
	 * 加载页面数据
	 * @param pageNo 页码
	 * @param pageSize 每页条数
	 * @param requestType 请求类型
	 */
	final void loadPage(int pageNo, int pageSize, int requestType){
			// Types other than 18, 50 and 51 fall to default and send no request.
			switch (type) {
			case 18:
				requestData("search", sort, pageNo, pageSize, keyword, requestType);
				break;
			case 50:
				requestData("user_share_list", sort, pageNo, pageSize, "", requestType);
				break;
			case 51:
				requestData("user_like_list", sort, pageNo, pageSize, "", requestType);
				break;
			default:
				break;
			}
	}

	/**
	 *  按返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);
	}


	/**
	 * 按当前排序处理返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routes the result to the list and adapter of the current sort; any other sort value
		// ignores it.
		if (sort.equals("normal")) {
			ActivityResultHandler.getInstance().handleResult(requestCode, resultCode, data, normalList, normalAdapter);
		} else if (sort.equals("new")) {
			ActivityResultHandler.getInstance().handleResult(requestCode, resultCode, data, newList, newAdapter);
		} else if (sort.equals("hot")) {
			ActivityResultHandler.getInstance().handleResult(requestCode, resultCode, data, hotList, hotAdapter);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}
	
	
	/**
	 * 下拉刷新调用方法
	 */
	@Override
	public void onRefresh() {
		// Refresh always asks for page 1 of the current sort as a first-page load (1001).
		loadPage(1, 24, 1001);
	}

	/**
	 * 上拉加载调用方法
	 */
	@Override
	public void onLoadMore() {
		// Only the counter of the current sort advances: with sort new and newPage at 1, this
		// requests page 2 of 24 items as type 1002.
		if (sort.equals("normal")) {
			loadPage(++normalPage, 24, 1002);
		}
		if (sort.equals("new")) {
			loadPage(++newPage, 24, 1002);
		}
		if (sort.equals("hot")) {
			loadPage(++hotPage, 24, 1002);
		}	
	}
	@Override
	protected void onDestroy() {
		// Undoes the addActivity call made in initData.
		MJLApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// Image loading pauses while a finger drags the list and resumes once it is idle; a fling
		// leaves the loader as it is.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			ImageLoader.getInstance().pause();
		} else if(scrollState == SCROLL_STATE_IDLE){
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Keeps the list's item count current on every scroll.
		listView.totalItemCount = totalItemCount;
		// Once the first visible item is past index 10, the back-to-top button slides in; the GONE
		// check keeps the animation from restarting on each scroll event.
		if (firstVisibleItem > 10 && backToTopView.getVisibility() == View.GONE) {
			backToTopView.setVisibility(View.VISIBLE);
			backToTopView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
		}
		
	}
}
