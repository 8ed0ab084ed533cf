/*
 * Shows a paged list of users tied to one id, either collectors of a share, praisers of a topic or
 * flash-sale buyers, chosen by the list type in the launch intent. initAllData reads the type and
 * id, sets the title and paging mode, binds the adapter to the shared resultList and sends the
 * first request. Pull-to-refresh and load-more both go through getUsers, whose per-request
 * UserListCallback replaces or appends to resultList and keeps page in step. initListener uses the
 * adapter created in initAllData.
 */
package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.adapters.UsersListAdapter;
import com.cytevan.core.business_center.content.enums.UserListType;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.TopicApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.network.mall.MallFlashSalesApi;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏过、点过赞或已抢到的用户列表
 */

public class UserListActivity extends BaseRecyclerViewActivity implements IXListViewListener{

    private List<UserModel> resultList = new ArrayList<>();
    private UsersListAdapter adapter;
    /**
     * Starts at -1 and a Top response resets it to 0, so the first load-more after the initial
     * load pre-increments to 1 and asks for offset 24.
     */
    private int page = -1;
    private int pageSize = 24;
    private UserListType type;
    private String id = "";

    /**
     * The two extras are read back under the same keys in initAllData.
     */
    public static void goActivity(Activity activity, UserListType type, String id){
        startGoActivity(activity,new Intent(activity,UserListActivity.class).putExtra("userListType",type).putExtra("id",id));
    }

    @Override
    public void initAllData() {
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        // Refresh and load-more start enabled; the flash-sale branch below narrows this to refresh
        // only.
        listView.setPullRefreshLoadEnable(true,true, PullToRefreshBase.Mode.BOTH);

        type = (UserListType) getIntent().getSerializableExtra("userListType");
        id = getIntent().getStringExtra("id");

        if (type == UserListType.ShareCollectors) {
            getSupportActionBar().setTitle("Ta们也收藏了");
        } else if(type == UserListType.TopicPraisers){
            getSupportActionBar().setTitle("Ta们也点赞了");
        }else if(type == UserListType.FlashSaleBuyers){
            getSupportActionBar().setTitle("已抢到的人");
            EventStatisticsUtil.onUMEvent("enterFlashSaleBuyersPage");
            // 不再加载更多
            listView.setPullRefreshLoadEnable(true,false, PullToRefreshBase.Mode.PULL_FROM_START);
        }
        adapter = new UsersListAdapter(mContext, resultList);
        listView.setAdapter(adapter);
        // Offset 0 with Top, so the response clears the list and sets page to 0.
        getUsers(0,pageSize,Update.Top);
    }

    @Override
    public void initListener() {
        listView.setOnXListViewListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(type == UserListType.FlashSaleBuyers){
                    EventStatisticsUtil.onUMEvent("clickAvatarOnFlashSaleBuyer");
                }
                // A click position past the end of the list is ignored.
                if(position < resultList.size()){
                    UserModel userModel = resultList.get(position);
                    if(userModel != null){
                        RouteProxy.goActivity(mActivity, "lorroro://user_details?uid=" + userModel.getUid());
                    }
                }
            }
        });
    }

    private void getUsers(int offset, int limit, final Update updateMode) {
        Map<String, String> map = new ArrayMap<>();
        map.put("limit", "" + limit);
        map.put("offset", "" + offset);
        // The dialog is shown only while nothing is listed yet, and onHttpComplete dismisses it.
        if (resultList.isEmpty()) {
            showProgressDialog(mContext, "加载中...", null);
        }

        if(type == UserListType.ShareCollectors){
            ShareApi.getShareCollectors(mContext, id, map, new UserListActivity.UserListCallback(updateMode));
        }else if(type == UserListType.TopicPraisers){
            TopicApi.getPraisers(mContext,id,map,new UserListActivity.UserListCallback(updateMode));
        }else if(type == UserListType.FlashSaleBuyers){
            // This request gets no offset or limit map, which fits load-more being disabled for
            // this type.
            MallFlashSalesApi.getFlashSaleBuyers(mContext,id,new UserListActivity.UserListCallback(updateMode));
        }
    }

    @Override
    public void onRefresh() {
        getUsers(0, pageSize, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, then scale, e.g. page 2 becomes 3 and offset 3 * 24 = 72.
        int offset = ++page * pageSize;
        getUsers(offset, pageSize, Update.Bottom);
    }

    /**
     * Inner class, so it reads and changes the activity's resultList, page, adapter and listView;
     * each request gets its own instance carrying its update mode.
     */
    class UserListCallback extends CallbackResponseHandler {

        Update updateMode = null;

        public UserListCallback(Update updateMode) {
            super(UserModel.class);
            this.updateMode = updateMode;
        }

        @Override
        public void onJsonDataSuccess(Object jsonData) {
            // The cast relies on the handler having parsed the data as UserModel items, as set in
            // the constructor.
            handleUserList((List<UserModel>) jsonData);
        }

        @Override
        public void onHttpComplete() {
            dismissProgressDialog();
            listView.onRefreshComplete();
        }

        /*处理网络过来的数据*/
        public void handleUserList(List<UserModel> models) {
            // Top replaces the whole list and restarts paging; Bottom appends after the existing
            // items.
            if (updateMode == Update.Top) {
                resultList.clear();
                page = 0;
            }
            resultList.addAll(models);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJsonDataNoFound(int errorCode, String errorMsg) {
            // On load-more an empty result keeps the list and shows a toast; on refresh it empties
            // the list through handleUserList.
            if (updateMode != Update.Top) {
                XToastUtil.showToast("没有更多数据了~");
            } else {
                handleUserList(new ArrayList<UserModel>());
            }
        }
        @Override
        public boolean onError(int errorCode, String errorMsg) {
            // Undoes the increment made in onLoadMore, so the next load-more asks for the same
            // offset again.
            if (updateMode != Update.Top) {
                --page;
            }
            return super.onError(errorCode, errorMsg);
        }
    }
}
