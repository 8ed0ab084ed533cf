/*
 * Shows a paged list of system messages for one message type, either the assistant or the
 * secretary feed, chosen by the "type" intent extra. initAllData reads the type, sets the title
 * and tracking page name, wires the adapter to the pull-to-refresh list, and fires the first top
 * load. Pull-down calls onRefresh and pull-up calls onLoadMore, and both go through
 * getSystemMessageList. mPage and mSystemMessageList are shared between those callbacks and the
 * network handler, which replaces the list on a top load and appends to it on a bottom load. Page
 * visits, message clicks and footer-button taps are sent to event statistics.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.models.SystemMessageModel;
import com.cytevan.core.business_center.network.UserMessageApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.views.adapters.SystemMessageAdapter;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 小秘书、小助手消息列表
 */
public class SystemMessageActivity extends BusinessBaseActivity implements IXListViewListener,View.OnClickListener {

    /**
     * Values expected in the "type" extra; the same string is sent as the request's type parameter
     * and passed to the adapter.
     */
    public static String ASSISTANT="assistant"; //小助手
    public static String SECRETARY="secretary"; //美甲帮小秘书

    /**
     * Raw type string from the intent; after initAllData it is never null, because joining with ""
     * turns a missing extra into the text "null".
     */
    private String type;
    @BindView(R2.id.listview) PullToRefreshListView mListView;

    List<SystemMessageModel> mSystemMessageList = new ArrayList<>();
    private SystemMessageAdapter madapter = null;
    /**
     * Index of the last page loaded: -1 until the first top load succeeds, then set back to 0 on
     * every successful refresh.
     */
    private int mPage = -1;
    /**
     * Rows requested per call, and also the step between page offsets.
     */
    private int pageSize = 24;
    /**
     * Tracking page name; it keeps this default when the type matches neither known value.
     */
    private String pagename="小秘书";

    @Override
    public void initAllData() {
        // This must run before the adapter and the first request are built, since both read type.
        type = "" + getIntent().getStringExtra("type");
        if(type.equals(ASSISTANT)){
            getSupportActionBar().setTitle("示例小助手");
            pagename = "示例小助手";
        }else {if(type.equals(SECRETARY)){
            getSupportActionBar().setTitle("美甲帮小秘书");
            pagename = "小秘书";
        }}

        // The adapter reads mSystemMessageList directly, so later clear and addAll calls followed
        // by notifyDataSetChanged are what update the rows.
        madapter = new SystemMessageAdapter(mContext,mSystemMessageList,type);
        mListView.setAdapter(madapter);
        mListView.setPullRefreshLoadEnable(true,true, PullToRefreshBase.Mode.BOTH);
        mListView.setOnXListViewListener(this);

        // Loads the first page at offset 0; as a top load it also sets mPage to 0 on success.
        getSystemMessageList(0,Update.Top);
    }

    @Override public void findViewByIds(){}
    @Override
    public void initListener(){
        // madapter is dereferenced here, so initAllData must already have created it.
        madapter.setOnMsgClickListener(new SystemMessageAdapter.OnMsgClickListener() {
            @Override
            public void onClick(String messageId,String route) {
                // The click is counted for every message, but the page hit and the navigation
                // happen only when the message carries a non-empty route.
                EventStatisticsUtil.onEvent("clickMsgOnSystemMessagePage","type",pagename);
                if(!XTextUtil.isEmpty(route)){
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pagename)
                            .action("点击系统消息")
                            .actionParam("message_id", messageId)
                            .isOutpoint("1")
                            .build());
                    RouteProxy.goActivity((Activity) mContext, route);
                }
            }
        });
    }



    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void onResume() {
        // Logs an enter hit with the current time under pagename each time the page comes to the
        // front; onPause logs the matching out hit.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(""+pagename)
                .action("enter")
                .isOutpoint("0")
                .time(System.currentTimeMillis())
                .build());
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(""+pagename)
                .action("out")
                .isOutpoint("0")
                .time(System.currentTimeMillis())
                .build());
        super.onPause();
    }

    /**
     * Builds the limit, offset and type parameters and requests one page; update decides whether
     * the response replaces the list (Top) or extends it (Bottom).
     */
    private void getSystemMessageList(int offset, final Update update){
        Map<String,String> params = new ArrayMap<>();
        params.clear();
        params.put("limit", ""+pageSize);
        params.put("offset", ""+offset);
        params.put("type", ""+type);

        UserMessageApi.getSystemMessages(mContext, params, new CallbackResponseHandler<List<SystemMessageModel>>(SystemMessageModel.class) {

            @Override
            public boolean onError(int errorCode, String validateErrorMessage) {
                // A failed bottom load undoes the increment made in onLoadMore, so the next
                // pull-up asks for the same offset again; top loads never change mPage before the
                // request.
                if(update != Update.Top) {
                    mPage--;
                }
                return super.onError(errorCode,validateErrorMessage);
            }

            @Override
            public void onHttpComplete() {
                // Stops the refresh or load-more indicator once the call finishes.
                mListView.onRefreshComplete();
                super.onHttpComplete();
            }


            @Override
            public void onJsonDataSuccess(List<SystemMessageModel> systemmessage) {
                // 下拉刷新
                if(update == Update.Top) {
                    // On a refresh the old rows are dropped and the adapter is told before the new
                    // page is appended, and paging restarts at 0.
                    mSystemMessageList.clear();
                    if(madapter != null){
                        madapter.notifyDataSetChanged();
                    }
                    mPage = 0;
                }
                mSystemMessageList.addAll(systemmessage);
                if(madapter != null){
                    madapter.notifyDataSetChanged();
                }
            }


        });
    }

    @Override
    public void onRefresh() {
        getSystemMessageList(0, Update.Top);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments mPage: after a successful refresh mPage is 0, so the first pull-up
        // requests offset 1 * 24 = 24 and the next one requests 48.
        getSystemMessageList(++mPage * pageSize, Update.Bottom);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * Starts the list for the given type; pass ASSISTANT or SECRETARY to get a matching title.
     */
    public static void goActivity(Activity activity,String type) {
        startGoActivity(activity, new Intent(activity, SystemMessageActivity.class).putExtra("type",type));
    }

    @OnClick({R2.id.tv_systemmessageactivity_common_problem,R2.id.tv_systemmessageactivity_meichat,
            R2.id.tv_systemmessageactivity_feedback})
    @Override
    public void onClick(View v) {
        // The three footer views open the common-problem page, start the mall chat, or log a
        // feedback click and route to "feedback".
        int i = v.getId();
        if (i == R.id.tv_systemmessageactivity_common_problem) {
            CommonProblemActivity.goActivity(mActivity);

        } else if (i == R.id.tv_systemmessageactivity_meichat) {
            ChatUtil.startMallChat(mContext);

        } else if (i == R.id.tv_systemmessageactivity_feedback) {
            EventStatisticsUtil.onUMEvent("clickFeedback");
            RouteProxy.goActivity(mActivity, "feedback");

        }
    }


}
