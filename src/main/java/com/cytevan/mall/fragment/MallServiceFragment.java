/*
 * Shows the mall's customer-service screen: a header with chat, hotline and waybill entries above
 * a pull-to-refresh list of question links. findIdByView inflates the header and wires its clicks,
 * then initAllData attaches the header and adapter, starts the first load and fills in the service
 * hours. loadQuestions subscribes to MallServiceUseCase and rebuilds the shared questions list in
 * two groups, and pull-to-refresh calls it again. Tapping a question routes to that
 * NavigatorModel's app route, and the hotline entry opens a confirm dialog before dialing.
 */
package com.cytevan.mall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.domain.interactor.MallServiceUseCase;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.mall.MallServiceModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.ChatUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.views.adapters.MallServiceQuestionsAdapter;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;

import java.util.ArrayList;

/**
 * 商城客户服务
 */
public class MallServiceFragment extends BaseFragment implements View.OnClickListener, IXListViewListener {

    @BindView(R2.id.xlv_xlistview_view)
    PullToRefreshRecyclerView xListView;

    private View headView;

    /**
     * The same list object is handed to the adapter, so loadQuestions changes it in place and only
     * needs notifyDataSetChanged afterwards.
     */
    private ArrayList<NavigatorModel> questions = new ArrayList<NavigatorModel>();
    private MallServiceQuestionsAdapter questionsAdapter;
    private TextView workTimeView;


    public static MallServiceFragment newInstance() {
        Bundle args = new Bundle();
        MallServiceFragment fragment = new MallServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.recyclerview;
    }

    @Override
    public void findIdByView(View view) {
        // The header is inflated without a parent; initAllData uses headView and workTimeView, so
        // it relies on this method having run first.
        headView = LayoutInflater.from(mActivity).inflate(R.layout.mallservice_fragment_headview, null);
        workTimeView = (TextView) headView.findViewById(R.id.tv_mallservice_fragment_headview_top_worktime);
        headView.findViewById(R.id.rl_mallservice_fragment_headview_meicha).setOnClickListener(this);
        headView.findViewById(R.id.rl_mallservice_fragment_headview_call).setOnClickListener(this);
        headView.findViewById(R.id.rl_mallservice_fragment_headview_Waybill).setOnClickListener(this);
    }

    @Override
    public void initAllData() {
        xListView.addHeaderView(headView);
        xListView.setOnXListViewListener(this);
        xListView.setLayoutManager(new LinearLayoutManager(mActivity));
        xListView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.BOTH);
        questionsAdapter = new MallServiceQuestionsAdapter(mActivity, questions);
        xListView.setAdapter(questionsAdapter);
         /* 获取后台所有问题*/
        loadQuestions();
        // The service hours come from online config, with "9:00~21:00" as the fallback.
        workTimeView.setText("服务时间 " + OnlineConfigUtil.getParams(mActivity, "mall_service_time", "9:00~21:00"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_mallservice_fragment_headview_meicha) {
            EventStatisticsUtil.onEvent("clickEntranceOnMallService", "entrance", "咨询客服");
            ChatUtil.startMallChat(mActivity);
        } else if (id == R.id.rl_mallservice_fragment_headview_call) {
            EventStatisticsUtil.onEvent("clickEntranceOnMallService", "entrance", "客服热线");
            callHotline();
        } else if (id == R.id.rl_mallservice_fragment_headview_Waybill) {
            EventStatisticsUtil.onEvent("clickEntranceOnMallService", "entrance", "查询物流");
            // The order list route opens only from the login-success callback, so a user who is
            // not logged in is not sent there directly.
            UserDataUtil.getInstance().onLoginIsSuccessClick(mActivity, new UserDataUtil.UserIsLoginInterface() {
                @Override
                public void LoginSuccess() {
            RouteProxy.goActivity(mActivity, "lorroro://order_list");
                }
            });
        }
    }

    @Override
    public void setOnListener() {
        questionsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions at or beyond the list size are ignored, and null entries do not
                // navigate.
                if (position < questions.size()){
                    NavigatorModel navigatorModel = questions.get(position);
                    if (navigatorModel != null)
                        RouteProxy.goActivity(mActivity, navigatorModel.getApp_route());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadQuestions();
    }

    @Override
    public void onLoadMore() {

    }

    private void loadQuestions() {
        // Loads with cache-then-network parameters, and the subscription is added to
        // subscriptions.
        subscriptions.add(new MallServiceUseCase().buildObservable(UseCaseParams.cacheThenNetwork()).subscribe(new RxSubscriber<MallServiceModel>() {
            @Override
            public void onNext(MallServiceModel mallServiceModel) {
                // Refresh completion is signalled both here and in onFinally, so the spinner stops
                // on data and also on error.
                xListView.onRefreshComplete();
                if (mallServiceModel != null) {
                    // 每次返回完整列表，先清空避免重复
                    questions.clear();
                    // Hot questions are added first with group id 1, then other questions with
                    // group id 2; a null list from the model simply adds nothing for that group.
                    if (mallServiceModel.getHot_question_navigators() != null) {
                        for (NavigatorModel navigatorModel : mallServiceModel.getHot_question_navigators()) {
                            navigatorModel.setGroupName("热门问题");
                            navigatorModel.setGroupId(1);
                            questions.add(navigatorModel);
                        }
                    }
                    if (mallServiceModel.getOther_question_navigators() != null) {
                        for (NavigatorModel navigatorModel : mallServiceModel.getOther_question_navigators()) {
                            navigatorModel.setGroupName("问题类型");
                            navigatorModel.setGroupId(2);
                            questions.add(navigatorModel);
                        }
                    }
                    // The adapter is refreshed only when it exists; a null model leaves the old
                    // list and adapter untouched.
                    if (questionsAdapter != null) {
                        questionsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                xListView.onRefreshComplete();
            }
        }));
    }

    /*
    弹窗确认后拨打客服热线
     */
    private void callHotline() {
        // The dialog shows the work time and the hotline number, both read from online config with
        // fallbacks, and only the confirm button has a callback.
        XAlertDialogUtil.myAlertDialog(mActivity,
                "客服工作时间 每天" + OnlineConfigUtil.getParams(getActivity(), "mall_service_time", "9:00~21:00"),
                OnlineConfigUtil.getParams(mActivity, "mall_service_hotline", "400-000-0000"),
                "拨打电话",
                new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        // Hyphens are removed before dialing, e.g. "400-000-0000" becomes
                        // "tel:4000000000"; ACTION_DIAL opens the dialer with the number filled in
                        // rather than calling at once.
                        startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + OnlineConfigUtil.getParams(getActivity(), "mall_service_hotline", "400-000-0000").replaceAll("-", ""))));
                    }
                },
                "取消", null);
    }


}
