/*
 * Lists the customer service questions of one group and opens each question's app route on tap.
 * goActivity passes the screen title and a group id. initAllData sets the title, wires the adapter
 * to the questions list, configures the list view and requests the group's questions. onNext
 * replaces the list contents and refreshes the adapter, and the request subscription is kept in
 * subscriptions.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.views.adapters.MallServiceQuestionsAdapter;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.mall.network.MallApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Activity - 客服问题列表
 */
public class MallServiceListActivity extends BaseRecyclerViewActivity {
    private MallServiceQuestionsAdapter adapter;
    /**
     * The same list object is handed to the adapter and is only changed in place.
     */
    private List<NavigatorModel> questions = new ArrayList<>();

    public static void goActivity(Activity activity, String title, String group_id) {
        BaseActivity.startGoActivity(activity, new Intent(activity, MallServiceListActivity.class).putExtra("title", title).putExtra("group_id", group_id));
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        adapter = new MallServiceQuestionsAdapter(mContext, questions);
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);
        // A missing group_id extra gives null, so no request is made and the list stays empty.
        getMallServiceQuestion(getIntent().getStringExtra("group_id"));
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the current list are ignored.
                if (position < questions.size()) {
                    NavigatorModel model = questions.get(position);
                    // Questions without an app route do nothing when tapped.
                    if (!XTextUtil.isEmpty( model.getApp_route())) {
                        RouteProxy.goActivity(mActivity, model.getApp_route());
                    }
                }
            }
        });
    }

    private void getMallServiceQuestion(String group_id) {
        if (group_id == null) {
            return;
        }
        Subscription subscription = RxRetrofit.Builder.newBuilder(mContext).build().loadList(MallApi.getQuestionGroups(group_id))
                .compose(RxHelper.<List<NavigatorModel>>applySchedule())
                .subscribe(new RxSubscriber<List<NavigatorModel>>() {
                    @Override
                    public void onNext(List<NavigatorModel> m) {
                        // A null result leaves the questions already shown untouched.
                        if (m == null) {
                            return;
                        }
                        // Clearing and refilling keeps the list object the adapter was given,
                        // rather than replacing it with m.
                        questions.clear();
                        questions.addAll(m);
                        if (MallServiceListActivity.this.adapter != null) {
                            MallServiceListActivity.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
        // The subscription is added to subscriptions alongside the activity's other tracked
        // subscriptions.
        subscriptions.add(subscription);
    }
}
