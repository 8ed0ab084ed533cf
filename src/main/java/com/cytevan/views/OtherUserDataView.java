/*
 * Builds a pull-to-load list of another user's shares (three-column grid) or topic posts (linear
 * list), chosen once by the type passed to the constructor. The constructor inflates the layout,
 * enables load-more from the bottom only, and setupAdapter attaches the matching adapter and
 * requests the first page. loadData fills requestParams and sends them with a handler that appends
 * results to shares or posts, resets paging on a Top load, and disables loading when the list is
 * short. Errors report either an empty list or no more data through OnDataListener. The adapters
 * wrap the same lists, so changes show after notifyDataSetChanged.
 */
package com.cytevan.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cytevan.activity.R;
import com.cytevan.activity.SharesDetailActivity;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.views.adapters.ShareHotAdapter;
import com.cytevan.core.business_center.views.adapters.TopicAdapter;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtherUserDataView implements IXListViewListener {

    /**
     * Values for the type argument. Any other value leaves the list without an adapter, and
     * loadData then sends no request.
     */
    public static final int SELECTDATA_TOPIC = 101;
    public static final int SELECTDATA_SHARE = 102;

    Context context;
    int selectType;
    String userId;
    OnDataListener listener;

    View rootView;

    /**
     * Adapter
     */
    TopicAdapter topicAdapter;
    ShareHotAdapter shareHotAdapter;
    PullToRefreshRecyclerView recyclerView;
    /**
     * Reused for every request and cleared at the start of loadData, so it only ever holds one
     * request's parameters.
     */
    Map<String, String> requestParams = new ArrayMap<>();

    List<PostModel> posts = new ArrayList<>();
    List<ShareModel> shares = new ArrayList<>();

    /**
     * Index of the last requested page; it stays at -1 until a Top load succeeds and sets it to 0.
     * onLoadMore pre-increments it, so the next page starts at offset 1 * 24 = 24.
     */
    int pageIndex = -1;
    int pageSize = 24;

    /**
     * Listener and type are stored before setupAdapter runs, because that call already issues the
     * first request whose callbacks read them.
     */
    public OtherUserDataView(Context context, String userId, int type, OnDataListener listener) {
        topicAdapter = null;
        shareHotAdapter = null;
        this.context = context;
        this.userId = userId;
        this.listener = listener;
        this.selectType = type;
        rootView = LayoutInflater.from(context).inflate(R.layout.recyclerlist_view, null);
        recyclerView = (PullToRefreshRecyclerView) rootView.findViewById(com.cytevan.mall.R.id.rv_list);
        initPullRefresh();
        setupAdapter();
    }

    public View getView() {
        return rootView;
    }

    /**
     * Called only from the error paths: dataIsNULL when nothing has been loaded yet, dataNoMore
     * when items are already shown.
     */
    public interface OnDataListener {
        void dataIsNULL();

        void dataNoMore();
    }

    private void initPullRefresh() {
        // Pull-down refresh is off and the mode is PULL_FROM_END, which is why onRefresh is left
        // empty.
        recyclerView.setPullRefreshLoadEnable(false, true, PullToRefreshBase.Mode.PULL_FROM_END);
        recyclerView.setOnXListViewListener(this);
    }

    void setupAdapter() {
        if (selectType == SELECTDATA_SHARE) {
            // The adapter is created once and wraps the shares list itself, so rows added in
            // loadData appear after a notify.
            if (shareHotAdapter == null) shareHotAdapter = new ShareHotAdapter(context, shares);
            shareHotAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The ids of every loaded share are passed on, not just the tapped one.
                    List<String> shareIds = Util.getShareIds(shares);
                    if(shareHotAdapter.getItem(position) != null) {
                        EventStatisticsUtil.onUMEvent("clickOpusOnUserDetailsPage");
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("点击美图").isOutpoint("1").build());
                        // The context must be an Activity, otherwise this cast fails when an item
                        // is clicked.
                        SharesDetailActivity.goActivity((Activity) context, shareHotAdapter.getItem(position).getShare_id(), (ArrayList<String>) shareIds);
                    }
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(shareHotAdapter);
        } else if (selectType == SELECTDATA_TOPIC) {
            if(topicAdapter == null) topicAdapter = new TopicAdapter(context, posts, 2);
            topicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (topicAdapter.getItem(position) != null) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("个人页").action("点击话题内容").isOutpoint("1").build());
                        EventStatisticsUtil.onUMEvent("clickTopicOnUserDetailsPage");
                        // Posts without an app_route are tracked but not opened; the route is read
                        // from posts at the clicked position.
                        if (!XTextUtil.isEmpty(posts.get(position).app_route))
                            RouteProxy.goActivity((Activity) OtherUserDataView.this.context, posts.get(position).app_route);
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(topicAdapter);
        }

        // The first page is requested from offset 0 with Top, which clears the list and sets
        // pageIndex to 0 on success.
        recyclerView.notifyDataSetChanged();

        loadData(0, pageSize, Update.Top);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // For example, after the first page pageIndex goes from 0 to 1, giving offset 24 and limit
        // 24. If that load fails, onError rolls the index back so the same page is asked for
        // again.
        loadData(++pageIndex * pageSize, pageSize, Update.Bottom);
    }

    /**
     * Any type other than share checks posts.
     */
    public boolean isDataNull() {
        if(selectType == SELECTDATA_SHARE) {
            return shares.isEmpty();
        } else {
            return posts.isEmpty();
        }

    }

    /**
     * The offset and limit are sent as strings. The update value decides whether results replace
     * the list (Top) or extend it (Bottom).
     */
    private void loadData(int offset, int limit, final Update update) {

        requestParams.clear();
        requestParams.put("offset", offset + "");
        requestParams.put("limit", limit + "");

        CallbackResponseHandler callbackResponseHandler;
        if (selectType == SELECTDATA_SHARE) {
            callbackResponseHandler = new CallbackResponseHandler(ShareModel.class) {

                @Override
                public void onJsonDataSuccess(Object object) {
                    onSharesLoaded((List<ShareModel>) object);
                }

                @Override
                public void onHttpComplete() {
                    // The pull indicator is reset before the superclass completion handling runs.
                    recyclerView.onRefreshComplete();
                    super.onHttpComplete();
                }

                public void onSharesLoaded(List<ShareModel> shareModels) {
                    // On a Top load the list is cleared and notified before new rows are added,
                    // and paging restarts at 0.
                    if (update == Update.Top) {
                        shares.clear();
                        recyclerView.notifyDataSetChanged();
                        pageIndex = 0;
                    }

                    shares.addAll(shareModels);
                    // The threshold counts the whole list, not just the last page: a first page of
                    // 10 shares turns load-more off completely, while 24 keeps it on.
                    if (shares.size() < 15) {
                        recyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                    }
                    recyclerView.notifyDataSetChanged();
                }

                @Override
                public boolean onError(int statusCode, String reponseBodyString) {

                    // Only a failed Bottom load rolls pageIndex back, so the next load-more
                    // requests the same offset again.
                    if (update != Update.Top)
                        pageIndex--;
                    // With nothing loaded, load-more is switched off and the listener is detached,
                    // so no further loads can start. The caller is then told the list is empty.
                    if (shares.isEmpty()) {
                        recyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.PULL_FROM_END);
                        recyclerView.setOnXListViewListener(null);
                        if(listener != null)listener.dataIsNULL();
                    } else {
                        if (listener != null)
                            listener.dataNoMore();
                    }

                    return super.onError(statusCode, reponseBodyString);
                }
            };
        } else {
            callbackResponseHandler = new CallbackResponseHandler(PostModel.class) {

                @Override
                public void onJsonDataSuccess(Object object) {
                    onPostsLoaded((List<PostModel>) object);
                }

                @Override
                public void onHttpComplete() {
                    recyclerView.onRefreshComplete();
                    super.onHttpComplete();
                }

                public void onPostsLoaded(List<PostModel> postModels) {
                    if (update == Update.Top) {
                        posts.clear();
                        recyclerView.notifyDataSetChanged();
                        pageIndex = 0;
                    }

                    posts.addAll(postModels);
                    // Posts use a lower threshold of 5 total items: with 4 posts load-more is
                    // disabled, with 5 it stays on.
                    if (posts.size() < 5) {
                        recyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.DISABLED);
                    }
                    recyclerView.notifyDataSetChanged();
                }

                @Override
                public boolean onError(int statusCode, String reponseBodyString) {
                    if (update != Update.Top)
                        pageIndex--;

                    // Same rules as the share branch, except the listener is notified before
                    // load-more is turned off.
                    if (posts.isEmpty()) {
                        if(listener != null)listener.dataIsNULL();
                        recyclerView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.PULL_FROM_END);
                        recyclerView.setOnXListViewListener(null);
                    } else {
                        if (listener != null)
                            listener.dataNoMore();
                    }

                    return super.onError(statusCode, reponseBodyString);
                }
            };
        }

        // Requests go out only for the two known types. Topic requests add type "topic|course"
        // after the clear; share requests send only offset and limit.
        if (selectType == SELECTDATA_SHARE) {
            UserApi.getOtherUsersShares(context,userId, requestParams, callbackResponseHandler);
        } else if (selectType == SELECTDATA_TOPIC) {
            requestParams.put("type", "topic|course");
            UserApi.getOtherUsersPosts(context, userId, requestParams, callbackResponseHandler);
        }
    }
}
