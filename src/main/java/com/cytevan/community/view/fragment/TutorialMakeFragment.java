/*
 * Shows the course-making list of shared works in a pull-to-refresh list with offset-based paging,
 * without the countdown header of TutorialListFragment. onCreate inflates and keeps a single root
 * view, builds the list and adapter, wires the listeners and loads the first page. onCreateView
 * returns that same view each time. Refresh reloads from offset 0, load-more asks for the next
 * page, and each response is merged into the shares list the adapter draws from.
 */
package com.cytevan.community.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.cytevan.community.R;
import com.cytevan.community.view.adapters.CourseAdapter;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.AppRoute;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.third_library.event_statistics.EventStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TutorialMakeFragment extends Fragment implements IXListViewListener {

    private View rootView;

    private CourseAdapter adapter;

    private PullToRefreshListView listView = null;

    /**
     * Starts at -1. A successful top load sets it to 0, and each load-more raises it before
     * computing the offset.
     */
    private int page = -1;
    private int pageSize = 24;

    private Map<String, String> params = new ArrayMap<String, String>();

    private List<ShareModel> shares = new ArrayList<ShareModel>();


    private void setOnListener() {
        // Passes false as the second flag, where TutorialListFragment passes true.
        listView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.BOTH);
        listView.setOnXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is cast to ShareModel. A null item opens nothing; otherwise the
                // share detail is opened by its id.
                ShareModel model = (ShareModel) listView.getItemAtPosition(position);
                if (model != null)
                    AppRoute.goSharesDetail(getActivity(), model.getShare_id());
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_tutorial_list, null, false);
        initViews();
        setOnListener();
        loadShares(0, pageSize, Update.Top);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached root may still sit in an earlier container. A view can have only one parent,
        // so that container is cleared before the view is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // For example, from page 0 this becomes page 1 and requests offset 24 with limit 24.
        loadShares(++page * pageSize, pageSize, Update.Bottom);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventStatistics.getInstance().onPause(this);
    }

    @Override
    public void onRefresh() {
        loadShares(0, pageSize, Update.Top);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventStatistics.getInstance().onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initViews() {

        shares.clear();

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview_tutoriallistfragment_list);
        adapter = new CourseAdapter(getActivity(), shares);
        listView.setAdapter(adapter);
    }

    private void loadShares(final int offset, int limit, final Update update) {
        // The shared map is cleared first so no keys from an earlier request are sent again.
        params.clear();
        params.put("limit", "" + limit);
        params.put("offset", "" + offset);
        ShareApi.getCourseMakingShareList(getActivity(), params, new CallbackResponseHandler<List<ShareModel>>(ShareModel.class) {

            @Override
            public void onJsonDataSuccess(List<ShareModel> dataLIst) {
                // Top loads replace the contents and reset page; bottom loads append to what is
                // shown.
                if (update == Update.Top) {
                    shares.clear();
                    page = 0;
                }
                shares.addAll(dataLIst);
                Util.removeDuplicateList(shares);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onError(int error_number, String error_msg) {
                if (update != Update.Top) {
                    // A failed bottom load undoes onLoadMore's increment so the next attempt
                    // repeats that offset.
                    page--;
                }
                return super.onError(error_number, error_msg);
            }

            @Override
            public void onHttpComplete() {
                // Runs when the request completes and ends the pull indicator.
                listView.onRefreshComplete();
            }
        });

    }


}
