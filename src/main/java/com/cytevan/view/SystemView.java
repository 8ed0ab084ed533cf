/*
 * Builds the comment-notice list and fills it page by page from the server. The list's pull
 * gestures call back into this object: onRefresh asks for page 1 again and onLoadMore for the next
 * page. Both go through loadComments, which queues a tagged request on the shared Volley queue.
 */
package com.cytevan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.activity.R;
import com.cytevan.adapter.NoticeCommentAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Comment notice list of MyNoticeActivity, on the application's shared discoveryItems.
 * Constructing it immediately requests page 1 as a refresh.
 */
public class SystemView implements XListView.XListViewListener {
	NoticeCommentAdapter adapter = null;
	/**
	 * Page of the last load-more request; onLoadMore raises it before asking, so the first pull up
	 * goes from 1 to page 2.
	 */
	int page = 1;
	XListView listView = null;
	Context context;
	private View rootView;
	private JsonObjectRequest pendingRequest = null;
	private Map<String, Object> requestParams = new HashMap<String, Object>();

	public SystemView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.xlist_view, null);
		listView = (XListView) rootView.findViewById(R.id.notice_xlx);
		adapter = new NoticeCommentAdapter(context);
		listView.setAdapter(adapter);
		listView.setPullLoadEnabled(true);
		listView.setXListViewListener(this);
		// 1001 marks a refresh and 1002 a load-more; both listeners are given the value.
		loadComments(24, page, 1001);
	}

	private void loadComments(int pageSize, int pageNo, int refreshType) {
		// The map is reused, so it is cleared first and buildUrl sees only this call's three
		// entries.
		requestParams.clear();
		requestParams.put("method", "user_comment_notice");
		requestParams.put("page_size", pageSize);
		requestParams.put("page_no", pageNo);

		String url = ApiClient.buildUrl(requestParams, 63);
		pendingRequest = new CookieRequest(this, url, null,
				new ListResponseListener(this, refreshType),
				new ListErrorListener(this, refreshType));
		// The tag lets cancelRequests drop every queued request tagged "Notice_com" in one call.
		pendingRequest.setTag("Notice_com");
		RequestManager.getInstance(context).getRequestQueue().add(pendingRequest);
	}

	public void cancelRequests() {
		RequestManager.getInstance(context).getRequestQueue().cancelAll("Notice_com");
	}

	@Override
	public void onRefresh() {
		loadComments(24, 1, 1001);
	}

	@Override
	public void onLoadMore() {
		loadComments(24, ++page, 1002);
	}

	public View getRootView() {
		return rootView;
	}
}
