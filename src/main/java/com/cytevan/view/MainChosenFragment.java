/*
 * Builds the home feed: a pull-to-refresh XListView of topics under a header holding an endlessly
 * scrolling banner gallery with a page indicator. onCreate binds the views, attaches a
 * ShareAdapter over chosenItems, and asks loadData for the topic list (type 5) and the act_info
 * data (type 3). On the first call, a cached topic list, if present, is used instead of the
 * network. Network requests go onto the shared Volley queue with listeners that receive this
 * fragment, the type and the code 1001 or 1002. chosenItems, bannerItems, pageNo, firstLoad and
 * needBestLoad are the state these steps and listeners share.
 */
package com.cytevan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.adapter.ShareAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.TopicParser;
import com.cytevan.model.AppInfo;
import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.FlowIndicator;
import com.cytevan.ui.base.MyGallery;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.ActivityResultHandler;
import com.cytevan.util.DataCache;
import com.cytevan.util.LoadingDialogManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainChosenFragment extends Fragment implements PLA_AbsListView.c,
		XListView.XListViewListener {
	/**
	 * The application context, set in onAttach; initViews, setupAdapter and BannerAdapter all rely
	 * on it being set before onCreate.
	 */
	Context context;
	XListView listView = null;
	@SuppressWarnings("rawtypes")
	ShareAdapter chosenAdapter = null;
	private View chosenView;
	// ----视图层次var----
	private View headerView;
	/**
	 * Topic page counter. onRefresh resets it to 1, and onLoadMore pre-increments it before each
	 * request.
	 */
	int pageNo;
	FlowIndicator bannerIndicator;
	private MyGallery bannerGallery;

	public ImageView backToTopView;

	/**
	 * What the gallery actually displays: a copy of bannerItems, or three placeholder entries
	 * while there are none.
	 */
	ArrayList<AppInfo> bannerDisplayList = new ArrayList<AppInfo>();

	DataCache cacheStore;

	@SuppressWarnings("unused")
	private JsonObjectRequest pendingRequest = null;

	/**
	 * While true, each loadData call checks the cache. The first call that finds a cached topic
	 * list uses it and clears this flag.
	 */
	Boolean firstLoad = true;

	/**
	 * needBestLoad makes the first load-more fetch page 1 of the topic list as well. It is cleared
	 * by a cache hit or by that first load-more.
	 */
	Boolean loadingMore, needBestLoad;
	int retryCount;
	private Boolean refreshing = true;
	private Boolean loading = true;
	public List<TopicInfo> chosenItems;
	public List<AppInfo> bannerItems;

	private Map<String, Object> requestParams = new HashMap<String, Object>();

	public MainChosenFragment() {
		pageNo = 1;
		bannerGallery = null;
		pendingRequest = null;
		loadingMore = true;
		needBestLoad = true;
		chosenItems = new ArrayList<TopicInfo>();
		bannerItems = new ArrayList<AppInfo>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused view may still sit in an earlier container. It is detached from that parent
		// before the view is returned.
		ViewGroup parent = (ViewGroup) chosenView.getParent();
		if (parent != null) {
			parent.removeView(chosenView);
		}
		return chosenView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chosenView = getActivity().getLayoutInflater().inflate(
				R.layout.home_chosen_view,
				(ViewGroup) getActivity().findViewById(R.id.main_home), false);
		chosenView.setDrawingCacheEnabled(true);

        initViews();
		setupAdapter();
		setupBanner();
		setupListListeners();
	}

	/**
	 * Clears both lists and binds a fresh ShareAdapter over chosenItems. It then sizes the header
	 * frame to the screen width by a third of it (1080 px wide gives 360 px high) and requests
	 * topics and act_info data.
	 */
	@SuppressWarnings("unchecked")
	private void setupAdapter() {
		cacheStore = DataCache.getInstance(context);

		// 初始化
		chosenItems.clear();
		bannerItems.clear();

		// 适配器初始化
		chosenAdapter = new ShareAdapter(this, chosenItems);
		listView.setAdapter(chosenAdapter);
		if (chosenAdapter != null) {
			listView.requestLayout();
			chosenAdapter.notifyDataSetChanged();
		}
		
		((FrameLayout) headerView.findViewById(R.id.fl))
				.setLayoutParams(new LinearLayout.LayoutParams(
						MJLApplication.getInstance().screenWidth,
						MJLApplication.getInstance().screenWidth / 3));
		// The cache path in loadData dismisses this delayed loading dialog again.
		LoadingDialogManager.getInstance().showDelayed(getActivity(), R.id.l1);
		// On a first launch with a cached topic list, the first call takes the cache and clears
		// firstLoad. The second call, for type 3, therefore always goes to the network here.
		loadData(24, 1, 1001, 5);
		loadData(24, 1, 1001, 3);
	}

	private void setupListListeners() {
		listView.setPullLoadEnabled(true);// 加载下一页显示，并设置监听器
		listView.setXListViewListener(this);
		listView.a((PLA_AbsListView.c) this);
		backToTopView.setOnClickListener(new MainChosenClickListener(this));
	}

	/**
	 * Rebuilds the display list and gives the gallery a new BannerAdapter and listeners. loadData
	 * calls this again after parsing cached banners, and a repeat call simply replaces what was
	 * set before.
	 */
	final void setupBanner() {
		fillBannerList();
		bannerGallery = (MyGallery) headerView.findViewById(R.id.banner_gallery);

		bannerGallery.setAdapter(new BannerAdapter(context));
		bannerGallery.setFocusable(true);
		bannerGallery
				.setOnItemClickListener(new MainChosenItemClickListener(this));
		bannerGallery.setOnItemSelectedListener(new MainChosenItemSelectedListener(this));
	}

	/**
	 * Adds 0.5 so a later integer cast rounds to the nearest value: 5 dip at density 1.5 is 7.5,
	 * returned as 8.0, which casts to 8.
	 */
	public static float dipToPx(Context context, float dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return dip * scale + 0.5f;
	}

	/**
	 * Same offset in the other direction: 9 px at density 2 is 4.5, returned as 5.0.
	 */
	public static float pxToDip(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return px / scale + 0.5f;
	}

	/**
	 * Reports Integer.MAX_VALUE items so the gallery keeps scrolling. Each position maps onto
	 * bannerDisplayList by modulo, so with three entries position 7 shows entry 1.
	 */
	public class BannerAdapter extends BaseAdapter {
		private Context context;
		final MainChosenFragment fragment = MainChosenFragment.this;

		public BannerAdapter(Context c) {
			this.context = c;
		}

		public int getCount() {
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ScaleImageView sImageView = null;

			// A recycled view is reused. Otherwise a ScaleImageView is built that fills the
			// gallery cell (-1 is MATCH_PARENT) and stretches its image with FIT_XY.
			if (view == null) {
				ScaleImageView sView = new ScaleImageView(this.context);
				sImageView = sView;
				sImageView.setAdjustViewBounds(true);
				sImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				sImageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
			} else {
				sImageView = (ScaleImageView) view;
			}
			// Nothing is loaded when the display list is empty or the slot holds null. The entry's
			// name serves both as the view tag and as the image URI given to ImageLoader.
			if (bannerDisplayList.size() != 0
					&& null != bannerDisplayList.get(position				
							% bannerDisplayList.size()) && position % bannerDisplayList.size()<bannerDisplayList.size()) {
				sImageView.setTag(bannerDisplayList.get(
						position % bannerDisplayList.size()).getName());

				ImageLoader.getInstance().displayImage(
						bannerDisplayList.get(
								position % bannerDisplayList.size()).getName(),
						sImageView, new BannerImageLoadListener(this, sImageView));
			}
			return sImageView;
		}
	}

	private void fillBannerList() {
		bannerDisplayList.clear();
		// 如果为空则填入空值，否则填入完全一致的banners
		if (bannerItems.size() == 0) {
			// One shared empty AppInfo is added three times, so the gallery has slots to cycle
			// through with no data.
			AppInfo bInfo = new AppInfo();
			bannerDisplayList.add(bInfo);
			bannerDisplayList.add(bInfo);
			bannerDisplayList.add(bInfo);
		} else {
			for (int i = 0; i < bannerItems.size(); i++) {
				bannerDisplayList.add(bannerItems.get(i));
			}
			// The indicator count changes only for real banners; placeholders leave it as it was.
			bannerIndicator.setCount(bannerItems.size());
		}
	}

	/**
	 * Must run before setupAdapter and setupBanner, which use listView, headerView and
	 * bannerIndicator. The header is added while no adapter is set, and setupAdapter installs the
	 * real adapter later.
	 */
	private void initViews() {
		listView = (XListView) chosenView.findViewById(R.id.my_scroll_view);
		headerView = LayoutInflater.from(context).inflate(R.layout.main_home_head, null);
		listView.addHeaderView(headerView);
		listView.setAdapter((ListAdapter) null);
        bannerIndicator = (FlowIndicator) headerView.findViewById(R.id.myView);
		backToTopView = (ImageView) chosenView.findViewById(R.id.shang);
	}

	/**
	 * Forces a true-to-false transition of stack-from-bottom even when it was off (the
	 * back-to-top tap).
	 */
	final void completeRefresh() {
		if (!listView.isStackFromBottom()) {
			listView.setStackFromBottom(true);
		}
		// listview加载完成
		listView.setStackFromBottom(false);
	}

	/**
	 * Fills the lists from cache or queues a network request. pageSize and pageNo matter only for
	 * type 5, and requestType (1001 from refresh, 1002 from load-more) is passed through to the
	 * listeners.
	 */
	@SuppressWarnings("unused")
	private void loadData(int pageSize, int pageNo, int requestType, int type) {
		// Both cache entries are read on every call, but they are used only while firstLoad is
		// true and a cached topic list exists.
		JSONObject obj = cacheStore.getJsonObject("mCache_mChosen");
		JSONObject foot_item_home_obj = cacheStore
				.getJsonObject("mCache_mBanner");
		if (firstLoad == true && obj != null) {// 有缓存
			if (obj != null) {
				chosenItems.addAll(TopicParser.getInstance().parseTopics(obj));
				if (chosenAdapter != null) {
					listView.requestLayout();
					chosenAdapter.notifyDataSetChanged();
				}
			}

			if (foot_item_home_obj != null) {
				bannerItems.clear();
				bannerItems.addAll(TopicParser.getInstance().parseIndexItems(
						foot_item_home_obj, 3));
				// 如果有banner项，则进行
				if (bannerItems.size() != 0) {
					// Rebuilds the banner gallery at once from the cached entries.
					setupBanner();
				}
			}
			needBestLoad = false;

			// This branch runs only while firstLoad is true, so this line always sets it to false.
			firstLoad = firstLoad ? false : true;
			LoadingDialogManager.getInstance().dismiss2();
		} else {
			String url = null;
			switch (type) {
			case 5:
				// Odd and even pages alternate between two feeds: page 1 asks for chosen page 1,
				// page 2 for good page 1, page 3 for chosen page 2, and page 4 for good page 2.
				if (pageNo % 2 == 1) {
					requestParams.clear();
					requestParams.put("method", "share_list");
					requestParams.put("page_size", pageSize);
					requestParams.put("page_no", (pageNo / 2) + 1);
					requestParams.put("class", "chosen");
					requestParams.put("sort", "new");
				} else {
					requestParams.clear();
					requestParams.put("method", "share_list");
					requestParams.put("page_size", pageSize + "");
					requestParams.put("page_no", pageNo / 2);
					requestParams.put("class", "good");
					requestParams.put("sort", "new");
				}
				ApiClient.buildUrl(requestParams, 0);
				break;
			case 3:
				requestParams.clear();
				requestParams.put("method", "act_info");
				requestParams.put("type", "index");
				break;
			default:
				break;
			}

			url = ApiClient.buildUrl(requestParams, type);
			// The listeners receive this fragment together with type and requestType. The request
			// is kept in pendingRequest and added to the shared queue.
			pendingRequest = new MainChosenJsonRequest(this, url, null,
					new MainChosenResponseListener(this,type, requestType),
					new MainChosenErrorListener(this, requestType));
			RequestManager.getInstance(context).getRequestQueue()
					.add(pendingRequest);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v("huahua", "fragment1-->onStart()");
	}

	@Override
	public void onDestroy() {
		// exitApp on the application runs before the banner's auto scroll stops. bannerGallery is
		// set in onCreate, so it is non-null here once onCreate has run.
		MJLApplication.getInstance().exitApp();
		bannerGallery.stopAutoScroll();
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context is stored rather than the activity. Fragments are attached
		// before onCreate, so it is available to the view setup and DataCache.
		context = activity.getApplicationContext();
	}

	@Override
	public void onRefresh() {// 刷新列表页
		// Reloads topics and act_info data with code 1001, then resets pageNo so the next
		// load-more asks for page 2.
		loadData(24, 1, 1001, 5);
		loadData(24, 1, 1001, 3);
		pageNo = 1;
	}

	@Override
	public void onLoadMore() {// 加载更多
		// On the first load-more (unless a cache hit already cleared the flag), page 1 is fetched
		// again with 1002 before the next page. The ternary simply sets the flag to false.
		if (needBestLoad) {// 如果没有最新，就默认加载最新内容
			loadData(24, 1, 1002, 5);
			needBestLoad = needBestLoad ? false : true;
		}

		// Pre-increment: with pageNo at 1, this requests page 2, the good feed's first page.
		loadData(24, ++pageNo, 1002, 5);
		
		// UserManager.getInstance().getUser() must return a user here, because its id is read
		// without a check.
		StatisticsManager.getInstance().trackEvent(
				"getMoreOfBest", 
				"userIdentity", 
				UserManager.getInstance().getUser().getUserId()+"");
	}

	// 滚动时图片不更新
	@Override
	public void a(PLA_AbsListView view, int scrollState) {
		// State 1 pauses image loading during a touch scroll and state 0 resumes it once idle.
		// Other states leave the loader as it is.
		if (scrollState == 1)
			ImageLoader.getInstance().pause();
		else if (scrollState == 0) {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void a(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.totalItemCount = totalItemCount;
		// Past the tenth visible item, the back-to-top button appears with a slide-in animation,
		// only when it is currently GONE. This method never hides it again.
		if (firstVisibleItem > 10) {
			if (backToTopView.getVisibility() == View.GONE) {
				backToTopView.setVisibility(View.VISIBLE);
				backToTopView.setAnimation(AnimationUtils.loadAnimation(
						context, R.anim.left_in));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler gets the same list the adapter shows, along with the adapter, so it can
		// change items and redraw.
		ActivityResultHandler.getInstance().handleResult(requestCode,
				resultCode, data, chosenItems, chosenAdapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsManager.getInstance().onFragmentResume(this);
	};
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsManager.getInstance().onFragmentPause(this);
	};
}
