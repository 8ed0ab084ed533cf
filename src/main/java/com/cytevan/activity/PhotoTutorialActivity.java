/*
 * Tutorial list screen with a countdown clock as the list header. onCreate builds the list and
 * clock, binds listeners, then requests the countdown (type 250) and the first tutorial page (type
 * 251). Pull-to-refresh repeats both requests and load-more fetches the next page. All requests
 * share one tag so onDestroy can cancel any still queued, and it also removes queued auto-refresh
 * tasks from refreshHandler.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cytevan.BasicActivity;
import com.cytevan.adapter.TutorialAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.TutorialItem;
import com.cytevan.ui.base.CustomDigitalClock;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.RequestManager;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教程列表页面Activity
 */
public class PhotoTutorialActivity extends BasicActivity implements CustomDigitalClock.ClockListener, XListView.XListViewListener{
	CustomDigitalClock clock;
	TutorialAdapter tutorialAdapter;
	XListView tutorialList = null;
	/**
	 * Last page requested by load-more. It starts at 1 because onCreate already loads page 1.
	 */
	int pageNo = 1;
	com.android.volley.toolbox.JsonObjectRequest pendingRequest = null;	
	private final Handler refreshHandler = new Handler();
	/**
	 * Shared map that requestTutorials clears before each use, so one call's parameters never
	 * carry into the next.
	 */
	private Map<String, Object> requestParams = new HashMap<String, Object>();
	List<TutorialItem> tutorialItems = new ArrayList<TutorialItem>();
	/**
	 * 创建Activity 	
 	*
	 * @param savedInstanceState 上次活动内容的结构体
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进入Activity后加载的layout文件
		setContentView(R.layout.phototutorialactivity_main);

		initListView();
		bindListView();
		requestTutorials(250, 1, 24, 1001);	// 倒计时剩余时间
		requestTutorials(251, 1, 24, 1001);	// 教程列表
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}	

	/**
	 * 请求倒计时剩余时间或教程列表
	 */
	final void requestTutorials(int msgType, int pageNo, int pageSize, int refreshMode) {
		String apiUrl = "";
		
		// Type 250 sends only the method name. Any other type is treated as a list request with
		// page_size and page_no.
		if (msgType == 250) {
			requestParams.clear();
			requestParams.put("method", "tutorial_count_down_lefttime");
			apiUrl = ApiClient.buildUrl(requestParams, msgType);
		} else {
			requestParams.clear();
			requestParams.put("method", "tutorial_want_list");
			requestParams.put("page_size", pageSize);
			requestParams.put("page_no", pageNo);
			apiUrl = ApiClient.buildUrl(requestParams, msgType);
		}
		
		// Each call overwrites pendingRequest, so after onCreate it refers to the list request,
		// not the countdown one. The refresh mode (1001 or 1002) is passed to both listeners.
		pendingRequest = new PhotoTutorialJsonRequest(
				this, 
				apiUrl, 
				null, 
            	new PhotoTutorialResponseListener(this, msgType, refreshMode), 
            	new PhotoTutorialErrorListener(this, refreshMode));
    	// onDestroy uses this class-name tag to cancel every request from this screen.
    	pendingRequest.setTag(PhotoTutorialActivity.class.getSimpleName());
    	RequestManager.getInstance(this).getRequestQueue().add(pendingRequest);			
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance(this).getRequestQueue().cancelAll(PhotoTutorialActivity.class.getSimpleName());
		// Removing the callbacks stops pending PhotoTutorialRefreshTask runs from firing after the
		// screen is gone.
		refreshHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * 绑定部件事件
	 */
    private void bindListView() {
		tutorialList.setPullLoadEnabled(true);
		tutorialList.setPullRefreshEnabled(true);
		tutorialList.setXListViewListener(this);    	
		clock.setListener(this);
		findViewById(R.id.photo_back).setOnClickListener(new PhotoTutorialCloseListener(this));
		tutorialList.setOnItemClickListener(new PhotoTutorialItemClickListener(this));	
	} 
    
    /**
     * 初始化部件
     */
    private void initListView() {
		// 清空数据
		tutorialItems.clear();
		
		// 创建倒计时控件
		clock = new CustomDigitalClock(this);
				
		// 绑定/显示ListView
		tutorialList = (XListView) findViewById(R.id.tutorial_lv);
		tutorialAdapter = new TutorialAdapter(this, this, tutorialItems);
		// The clock header is added before setAdapter, which ListView requires on older Android
		// versions.
		tutorialList.addHeaderView(clock.getView());	
		tutorialList.setAdapter(tutorialAdapter);
	}
	
	/**
	 * 加入到队列,提交新的网络请求, 刷新当前页的内容
	 */
	@Override
	public void onRefresh() {
		requestTutorials(250, 1, 24, 1001);	// 倒计时剩余时间
		requestTutorials(251, 1, 24, 1001);	// 教程列表
	}

	/**
	 * 滚动ListView到尾部时的事件处理
	 */
	@Override
	public void onLoadMore() {
		// Pre-increment makes the first load-more ask for page 2 and the next for page 3; mode
		// 1002 marks an appended page.
		requestTutorials(251, ++pageNo, 24, 1002);	// 教程列表
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 延时30秒执行刷新任务
	 */
	@Override
	public void scheduleAutoRefresh() {
		// One Handler is shared by all calls, and 30000L is 30 seconds. Every call schedules one
		// more refresh task.
		refreshHandler.postDelayed(new PhotoTutorialRefreshTask(this), 30000L);
	}	

	// 加载结束
	@Override
	public void onLoadComplete() {}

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
