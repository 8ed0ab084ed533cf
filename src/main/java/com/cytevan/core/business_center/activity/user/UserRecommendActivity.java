/*
 * Lets a user pick recommended accounts to follow, using a select-all checkbox and a submit
 * button. The presenter holds the user list and the selection. initView builds the adapter over
 * that list, asks the presenter to load users, then attaches the listeners. The presenter reports
 * back through the view callbacks: when loading finishes, all users are selected by default;
 * per-row changes may flip the select-all box; and the submit result either closes the page or
 * just hides the progress dialog.
 */
package com.cytevan.core.business_center.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.R2;
import com.cytevan.core.business_center.adapters.UserRecommendAdapter;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.presenters.UserRecommendPresenter;
import com.cytevan.core.business_center.presenters.UserRecommendProtocol;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class UserRecommendActivity extends NewBaseMvpActivity<UserRecommendPresenter> implements UserRecommendProtocol.View {

    private static final String PAGENAME = "注册关注达人";
    @BindView(R2.id.prv_userrecommend_list)PullToRefreshRecyclerView prvList;
    UserRecommendAdapter adapter;
    @BindView(R2.id.cb_userrecommend_select)CheckBox cbSelect;
    @BindView(R2.id.tv_userrecommend_recommend)TextView tvSubmit;

    public static void goActivity(Activity activity) {
        startGoActivity(activity, new Intent(activity, UserRecommendActivity.class));
    }

    @Override
    protected void initView() {
        // Both pull-down refresh and load-more are switched off, so the list is filled once.
        prvList.setPullRefreshLoadEnable(false, false, PullToRefreshBase.Mode.BOTH);
        prvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter reads the list the presenter returns here, so presenter changes show up
        // after notifyDataSetChanged.
        adapter = new UserRecommendAdapter(mContext, getPresenter().getUsers());
        prvList.setAdapter(adapter);

        // Widens the checkbox's touch area by 45 dp, converted to pixels for this screen.
        XViewUtil.expandViewTouchDelegate(cbSelect, XDensityUtil.dp2px(45));
        adapter.notifyDataSetChanged();

        getPresenter().loadUsers();

        initAllListener();

    }

    private void initAllListener() {

        cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when its click listener runs, so isChecked
                // gives the new state.
                if(cbSelect.isChecked()){
                    getPresenter().selectAllUser();
                }else {
                    getPresenter().removeAllUser();
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                            .action("点击取消勾选").build());
                    EventStatisticsUtil.onUMEvent("cancelSelectedOnJoinRecommendTalentPage");
                }
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnFollowListener(new UserRecommendAdapter.OnFollowListener() {
            @Override
            public void onSelected(int pos, boolean isSelect) {
                // Row taps change only the presenter's selection; the presenter decides whether to
                // call onChangeCheckBoxStatus.
                getPresenter().selectUser(pos,isSelect);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onRecommendSuccess or onRecommendFail dismisses it.
                showProgressDialogLoading();
                getPresenter().recommendUser();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME)
                        .action("点击进入美甲帮").build());
            }
        });
    }


    @Override
    protected UserRecommendPresenter initPresenter() {
        return new UserRecommendPresenter(this);
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.user_recommend_main;
    }

    @Override
    public void onRecommendSuccess() {
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onRecommendFail() {
        dismissProgressDialog();
    }

    @Override
    public void onLoadUsersComplete() {
        adapter.notifyDataSetChanged();
        //默认全选
        cbSelect.setChecked(true);
        // setChecked does not fire the click listener, so the full selection is applied here
        // directly.
        getPresenter().selectAllUser();
    }

    @Override
    public void onChangeCheckBoxStatus(boolean isSelectAll) {
        // Syncing the box with setChecked fires no click, so it cannot loop back into
        // selectAllUser or removeAllUser.
        cbSelect.setChecked(isSelectAll);
    }
}
