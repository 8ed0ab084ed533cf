/*
 * Builds and runs one paged share list inside a fragment. The constructor inflates the layout,
 * hooks the adapter to the shared items list and loads page 1. On first show that page comes from
 * DataCache when a cached refresh exists, and otherwise from a Volley GET. Pull-to-refresh and
 * load-more go through loadPage and fetchShares, and the response and error listeners write back
 * into items, pageNumber and firstPage through package-private fields. A floating back-to-top
 * button appears once the list scrolls past item 10, and image loading pauses and resumes with the
 * scroll state.
 */
package com.cytevan.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.adapter.ShareAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeContentView implements PLA_AbsListView.OnScrollListener,
		XListView.XListViewListener {
	XListView listView = null;
	private View rootView;
	ShareAdapter adapter = null;
	ImageView shangImage;
	private JsonObjectRequest currentRequest = null;
	/**
	 * Starts true and is flipped to false by a cache hit or by the first successful response,
	 * after which the cache is never read again.
	 */
	Boolean firstPage = true;
	int pageNumber = 1;
    /**
     * Mutated in place and never reassigned, so the list handed to ShareAdapter stays the one the
     * listeners fill.
     */
    List<TopicInfo> items = new ArrayList<TopicInfo>();
    private Map<String, String> requestParams = new HashMap<String, String>();
	Fragment fragment;
    DataCache dataCache;
	/**
	 * The values 10, 11 and 12 select which list loadPage asks for; any other value makes loadPage
	 * do nothing.
	 */
	private int listType = 11;

	public HomeContentView(Fragment fragment, int listType) {
		this.fragment = fragment;
		this.listType = listType;
		LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
		rootView = inflater.inflate(R.layout.home_content_view,
				(ViewGroup) fragment.getActivity().findViewById(
						R.id.main_home), false);
		rootView.setDrawingCacheEnabled(true);
		findViews();
		initData();
		// The initial load asks for page 1 of 24 items as a refresh (1001), so its response clears
		// and caches exactly as a pull-to-refresh does.
		loadPage(1, 24, 1001, listType);
		bindListeners();
	}

	private void bindListeners() {
		listView.setPullLoadEnabled(true);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(this);
		shangImage.setOnClickListener(new HomeContentClickListener(this));
	}

	/**
	 * Whatever the starting state, stack-from-bottom is set and then left cleared.
	 */
	final void refreshList() {
		if (!listView.isStackFromBottom()) {
			listView.setStackFromBottom(true);
		}
		listView.setStackFromBottom(false);
	}

	private void findViews() {
		listView = (XListView) rootView.findViewById(R.id.my_scroll_view);
		shangImage = (ImageView) rootView.findViewById(R.id.shang);
	}

	private void initData() {
        dataCache = DataCache.getInstance(fragment.getActivity());
        items.clear();
        adapter = new ShareAdapter(fragment, items);
        listView.setAdapter(adapter);
        if (adapter != null) {
            listView.requestLayout();
            adapter.notifyDataSetChanged();
        }
        // items is empty at this point, because it was cleared just above, so the loading dialog
        // is requested before the first load.
        LoadingDialogManager.getInstance().showIfListEmpty(fragment.getActivity(), items, R.id.l1);
	}

	/**
	 * Maps the list type to query values: 10 is new/good, 11 is new/normal and 12 is hot/normal,
	 * all with method share_list.
	 */
	private void loadPage(int page, int size, int code, int listType2) {
        switch (listType2) {
            case 10:
                fetchShares("share_list", "new", page, size, "good", code, listType2);
                break;
            case 11:
                fetchShares("share_list", "new", page, size, "normal", code, listType2);
                break;
            case 12:
                fetchShares("share_list", "hot", page, size, "normal", code, listType2);
                break;
        }
	}

	private void fetchShares(String method, String sort, int page, int size,
			String share_class, int code, int listType) {
        // Cache key, e.g. share_list + 11 + normal + 1001 gives share_list11normal1001. Only 1001
        // responses are stored, so only refresh keys ever hit.
        String dataKey = method + listType + share_class + code;

		JSONObject cacheData = dataCache.getAsJSONObject(dataKey);

        if (firstPage && cacheData != null) {

            items.clear();
            items.addAll(TopicParser.getInstance()
            .parseTopics(cacheData));
            if (adapter != null) {
            	adapter.notifyDataSetChanged();
            }
            // A cache hit sends no request, and the list shows the cached data until the user
            // pulls to refresh.
            firstPage = !firstPage.booleanValue(); 
            LoadingDialogManager.getInstance().dismiss2();
        } else {
    		String uri = null;
    		switch (listType) {
    		case 10:
                requestParams.clear();
                requestParams.put("method", method);
                requestParams.put("page_size", size + "");
                requestParams.put("page_no", page + "");
                requestParams.put("class", share_class);
                requestParams.put("sort", sort+"");
                uri = ApiClient
                        .buildUrl(requestParams, 0);
                break;
    		case 11:
                requestParams.clear();
                requestParams.put("method", method);
                requestParams.put("page_size", size + "");
                requestParams.put("page_no", page + "");
                requestParams.put("class", share_class);
                requestParams.put("sort", sort+"");
                uri = ApiClient
                        .buildUrl(requestParams, 0);
                break;
    		case 12:
                requestParams.clear();
                requestParams.put("method", method);
                requestParams.put("page_size", size + "");
                requestParams.put("page_no", page + "");
                requestParams.put("class", share_class);
                requestParams.put("sort", sort+"");
                uri = ApiClient
                        .buildUrl(requestParams, 0);
                break;
    		default:
    			break;
    		}
            // A null body makes Volley's JsonObjectRequest send a GET. The listeners carry the
            // request code, so the response knows whether to replace or append, and the data key,
            // so a refresh can be cached.
            currentRequest = new HomeContentJsonRequest(this, uri, null,
    				new HomeContentResponseListener(this, code, dataKey),
    				new HomeContentErrorListener(this, code));
    		RequestManager.getInstance(fragment.getActivity()).getRequestQueue().add(currentRequest);
        }
	}

	@Override
	public void onRefresh() {
		// Always reloads page 1 with code 1001. pageNumber goes back to 1 only when the response
		// arrives.
		loadPage(1, 24, 1001, this.listType);
	}

	@Override
	public void onLoadMore() {
		// pageNumber advances before the request, and a failed request takes it back. Only a
		// refresh response resets it to 1.
		loadPage(++pageNumber, 24, 1002, this.listType);
		// statistics events
		if (this.listType == 12) {
			// Load-more events are tracked for lists 12 and 11 only; list 10 sends none.
			StatisticsManager.getInstance().trackEvent("getMoreOfHotest",  "userIdentity", UserManager.getInstance().getUser().getIdentity()+ "");
		}
		if (this.listType == 11) {
			StatisticsManager.getInstance().trackEvent("getMoreOfNewest",  "userIdentity", UserManager.getInstance().getUser().getIdentity()+ "");
		}
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view,
			int scrollState) {
		// Scroll state 1 pauses ImageLoader and state 0 resumes it; any other state leaves it as
		// it is.
		if (scrollState == 1) {
			ImageLoader.getInstance().pause();
			return;
		}
		if (scrollState == 0) {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.totalItemCount = totalItemCount;
		// The button is shown only on the change from GONE, so the slide-in animation starts once
		// each time the list passes item 10, not on every scroll callback.
		if ((firstVisibleItem > 10) && (shangImage.getVisibility() == View.GONE)) {
			shangImage.setVisibility(View.VISIBLE);
			shangImage.setAnimation(AnimationUtils.loadAnimation(
					fragment.getActivity(), R.anim.left_in));
		}
	}

	public void resetApp() {
		MJLApplication.getInstance().exitApp();
	}

    public void openShare() {
        StatisticsManager.getInstance().pageStart(fragment.getActivity());
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the live items list and adapter to ActivityResultHandler, not copies of them.
        ActivityResultHandler.getInstance().handleResult(requestCode, resultCode, data, this.items, this.adapter);
    }

    public void trackScreen() {
        StatisticsManager.getInstance().pageEnd(fragment.getActivity());
    }
    
    public View getView(){
    	return rootView;
    }

}
