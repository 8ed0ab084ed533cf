/*
 * Lists the staff of one shop, taken from the shopid extra. onCreate finds the views, then
 * initData wires the list and back button and calls requestStaffs. requestStaffs queues a
 * get_shop_staffs request whose listeners receive this activity. PeopleAdapter draws rows from the
 * staffs list, the state it shares with those listeners. Pull refresh and load-more are switched
 * off, so the XListView callbacks do nothing.
 */
package com.cytevan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.R;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.MediaItem;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.RequestManager;
import com.cytevan.util.UserManager;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePeopleActivity extends BasicActivity implements
		XListView.XListViewListener {

	XListView peopleList = null;
	PeopleAdapter peopleAdapter;
	/**
	 * Replaced by the shopid extra in initData; it is null when that extra is absent.
	 */
	String shopId = "";
	private Map<String, Object> requestParams = new HashMap<String, Object>();
	private com.android.volley.toolbox.JsonObjectRequest staffRequest = null;
	/**
	 * Rows are read from this list by position, so any change to it must be followed by a notify
	 * on the adapter before the list redraws.
	 */
	List<MediaItem> staffs = new ArrayList<MediaItem>();
	private Context context;
	private TextView backButton;
	TextView noMakeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosepeoplectivity);
		context = this;
		initViews();
		initData();
	}

	private void initViews() {
		peopleList = (XListView) findViewById(R.id.choosepeople_list);
		noMakeText = (TextView) findViewById(R.id.no_make);
		backButton = (TextView) findViewById(R.id.choosepeople_back);
	}

	private void initData() {
		shopId = getIntent().getStringExtra("shopid");
		peopleList.setPullLoadEnabled(false);
		peopleList.setPullRefreshEnabled(false);
		peopleList.setXListViewListener(this);
		peopleAdapter = new PeopleAdapter(context);
		peopleList.setAdapter(peopleAdapter);
		backButton.setOnClickListener(new ChoosePeopleCloseListener(this));
		peopleList.setOnItemClickListener(new ChoosePeopleItemClickListener(this));
		requestStaffs();
	}

	private void requestStaffs() {
		// The map is reused, so it is cleared first to keep keys from an earlier call out of the
		// URL.
		requestParams.clear();
		requestParams.put("method", "get_shop_staffs");
		requestParams.put("shop_id", shopId);
		String url = ApiClient.buildUrl(requestParams, 23);
		staffRequest = new ChoosePeopleCookieRequest(this, url, null, new ChoosePeopleResponseListener(this),
				new ChoosePeopleErrorListener(this));
		// Tagged with the class name so the queue can cancel this activity's requests together by
		// tag.
		staffRequest.setTag((Object) ChoosePeopleActivity.class.getSimpleName());
		RequestManager.getInstance(context).getRequestQueue()
				.add(staffRequest);
		
	}

	public class PeopleAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public PeopleAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return staffs.size();
		}

		@Override
		public Object getItem(int position) {
			return staffs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; only a missing row inflates the layout.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.choosepeopleadapter_item,
						null);
			}

			TextView nameView = (TextView) ViewUtils.findView(convertView, R.id.name);
			ScaleImageView avadarView = (ScaleImageView) ViewUtils.findView(convertView, R.id.avadar);
			TextView identityView = (TextView) ViewUtils.findView(convertView, R.id.identity);
			// The name text comes from getThumbnail, the role title from getType and the avatar
			// from getTitle.
			MediaItem staff = staffs.get(position);
			nameView.setText(staff.getThumbnail());
			identityView.setText(UserManager.getInstance().getRoleTitle(staff.getType()));
			UserManager.getInstance().loadAvatar(staff.getTitle(), avadarView);
			return convertView;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
