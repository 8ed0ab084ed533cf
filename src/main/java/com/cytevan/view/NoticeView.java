/*
 * Shows system notices in an XListView whose adapter is bound to the application's draftItems
 * list. The constructor inflates the layout, wires the footer and item listeners, and at once
 * requests page 1. Every request is tagged Notice_sys, so cancelRequests drops all pending notice
 * requests together. Pull-to-load starts disabled, and a footer tap enables it.
 */
package com.cytevan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.adapter.NoticeAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class NoticeView implements XListView.XListViewListener{
	NoticeAdapter noticeAdapter = null;
	/**
	 * Last requested page; only onLoadMore advances it.
	 */
	int page = 1;
	XListView listView = null;
	// ----基础类var----
	Context context;
	private View rootView;
	private View footView;
	RelativeLayout footerLayout;
	private JsonObjectRequest pendingRequest = null;
	private Map<String, Object> requestParams = new HashMap<String, Object>();

	public NoticeView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.xlist_view,
				null);
		
		initViews();
		// Creating a NoticeView therefore starts a network request immediately.
		loadNotices(24, page, 1001);
	}

	private void initViews() {
		listView = (XListView) rootView.findViewById(R.id.notice_xlx);
		footView = LayoutInflater.from(context).inflate(
				R.layout.noticeadapter_footview, null);
		footerLayout = (RelativeLayout) footView
				.findViewById(R.id.notice_foot);
		
		// 初始化
		noticeAdapter = new NoticeAdapter(context, MJLApplication.getInstance().draftItems);
		listView.addFooterView(footView);
		listView.setAdapter(noticeAdapter);
		listView.setPullLoadEnabled(false);
		listView.setXListViewListener(this);
		
		footerLayout.setOnClickListener(new FootClickListener(this));
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
	}

	/**
	 * Builds the user_sys_notice query, turns it into a URL with ApiClient type 63 and queues it.
	 * refreshType is 1001 for a refresh and 1002 for load-more and is handed to both listeners.
	 */
	private void loadNotices(int pageSize, int pageNo, final int refreshType) {
		// 格式化请求链接
		requestParams.clear();
		requestParams.put("method", "user_sys_notice");
		requestParams.put("page_size", pageSize);
		requestParams.put("page_no", pageNo);
		
		String url = ApiClient.buildUrl(requestParams, 63);
		pendingRequest = new CookieJsonRequest(this, url, null,
				new DetailSuccessListener(this, refreshType),
				new DetailErrorListener(this, refreshType));
		Object obj = "Notice_sys";
		pendingRequest.setTag(obj);
		RequestManager.getInstance(context).getRequestQueue()
				.add(pendingRequest);
	}
	
	public void cancelRequests() {
		RequestManager.getInstance(context).getRequestQueue().cancelAll("Notice_sys");
	}

	@Override
	public void onRefresh() {// 刷新列表页
		// Always asks for page 1 and leaves the page field unchanged.
		loadNotices(24, 1, 1001);
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: from page 1, the first load-more requests page 2.
		loadNotices(24, ++page, 1002);
	}

	public View getRootView() {
		return rootView;
	}

}
