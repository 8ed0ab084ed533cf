/*
 * Lists common-question entries loaded through MallServiceUseCase and opens the route of the entry
 * the user taps. The question list is shared by reference with MallServiceQuestionsAdapter, so
 * getMallService refreshes the rows by rewriting that list and notifying the adapter. initAllData
 * sets up the list view and starts the load. The item listener reads the same list to find the
 * tapped entry.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.base.BaseRecyclerViewActivity;
import com.cytevan.core.business_center.domain.interactor.MallServiceUseCase;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.mall.MallServiceModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.views.adapters.MallServiceQuestionsAdapter;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;

import java.util.ArrayList;

public class CommonProblemActivity extends BaseRecyclerViewActivity {

    /**
     * Owned by this activity and handed to the adapter. It must be changed in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<NavigatorModel> question = new ArrayList<>();
    private MallServiceQuestionsAdapter adapter;

    private void getMallService() {
        // The subscription joins the others in subscriptions. Each onNext call replaces the list
        // with the entries of the model it receives.
        subscriptions.add(new MallServiceUseCase().buildObservable(UseCaseParams.cacheThenNetwork())
                .subscribe(new RxSubscriber<MallServiceModel>() {
                    @Override
                    public void onNext(MallServiceModel model) {
                        // A null model, or one without other_question_navigators, leaves the
                        // current entries as they are.
                        if (model != null) {
                            if (model.getOther_question_navigators() != null) {
                                // The adapter holds this same list, so replacing its contents and
                                // notifying is enough to refresh the rows.
                                question.clear();
                                question.addAll(model.getOther_question_navigators());
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }

    public static void goActivity(Activity activity) {
        Intent intent = new Intent(activity, CommonProblemActivity.class);
        BaseActivity.startGoActivity(activity, intent);
    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("常见问题");
        adapter = new MallServiceQuestionsAdapter(mActivity, question);
        listView.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        // The load starts only after the adapter exists, so the notify in onNext has an adapter to
        // refresh.
        getMallService();
    }

    @Override
    public void initListener() {
        // Assumes initAllData has already created the adapter; otherwise this line would hit a
        // null field.
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The bounds check ignores a click whose position is no longer in the list. An
                // entry with an empty app_route does nothing when tapped.
                if (position < question.size()) {
                    NavigatorModel navigatorModel = question.get(position);
                    if (!XTextUtil.isEmpty(navigatorModel.getApp_route())) {
                        RouteProxy.goActivity(CommonProblemActivity.this, navigatorModel.getApp_route());
                    }
                }
            }
        });
    }
}
