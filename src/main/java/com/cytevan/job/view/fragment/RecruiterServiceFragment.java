/*
 * Builds the recruiter-service screen: it decides which service tiles to show and handles taps on
 * them, reading every value from its presenter or from online config. The tiles are refreshed
 * through refreshAll, both when the view is first set up and whenever the presenter calls
 * refreshServiceInfo. The remaining refresh count is re-read separately on each resume. The click
 * handler reuses the online-recruit link cached by the last refresh, so a tap always opens the
 * link that decided the tile's visibility.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.mvp.AbsMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.presenter.RecruiterServiceProtocol;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.OwnPrivilegeCardListActivity;
import com.cytevan.job.view.activity.RefreshCompaniesActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Locale;

public class RecruiterServiceFragment extends AbsMvpFragment<RecruiterServiceProtocol.Presenter> implements RecruiterServiceProtocol.View {
    @BindView(R2.id.cl_online_recruit)
    ConstraintLayout clOnlineRecruit;
    @BindView(R2.id.cl_poster)
    ConstraintLayout clPoster;
    @BindView(R2.id.cl_privilege_card)
    ConstraintLayout clPrivilegeCard;
    @BindView(R2.id.tv_refresh_times)
    TextView tvRefreshTimes;
    @BindView(R2.id.tv_privilege_card_count)
    TextView tvPrivilegeCardCount;

    /**
     * Online-recruit application link cached by updateOnlineRecruitVisibility and read back in
     * onClick. It stays null until the first refreshAll runs.
     */
    private String onlineRecruitApply;

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    public int onCreateViewLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_recruiter_service;
    }

    @Override
    protected void initView(View layoutView) {
        // Fills the tiles once the layout is bound. The refresh count is left to onResume.
        refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after a refresh, so the count is re-read after returning
        // from the refresh activity. tvRefreshTimes must already be bound here.
        tvRefreshTimes.setText(String.format(Locale.getDefault(), "可用次数: %d", getPresenter().getOwnRefreshTimes()));
    }

    @Override
    public void refreshServiceInfo() {
        // Called by the presenter when service data changes. It redraws every tile except the
        // refresh count.
        refreshAll();
    }

    private void refreshAll() {
        updatePrivilegeCard();
        updatePosterVisibility();
        updateOnlineRecruitVisibility();
    }

    private void updateOnlineRecruitVisibility() {
        // The empty-string default means a missing key falls into the hidden branch below.
        onlineRecruitApply = OnlineConfigUtil.getParams(getContext(),"online_recruit_apply",""); //线上招聘会申请链接根据在线参数
        // A value of "0" is treated like an empty link, which lets the online config switch the
        // tile off without clearing the key.
        if(TextUtils.isEmpty(onlineRecruitApply) || "0".equals(onlineRecruitApply)){ //如果链接为空,线上招聘的模块不显示
            clOnlineRecruit.setVisibility(View.GONE);
        }else{
            clOnlineRecruit.setVisibility(View.VISIBLE);
        }
    }

    private void updatePosterVisibility() {
        if (XTextUtil.isNotEmpty(getPresenter().getPosterUrl())) {
            clPoster.setVisibility(View.VISIBLE);
        } else {
            clPoster.setVisibility(View.GONE);
        }
    }

    private void updatePrivilegeCard() {
        // -1 is the presenter's failure marker. Any other value, zero included, is shown as an
        // available count.
        int count = getPresenter().getPrivilegeCardCount();
        if (count == -1) {
            // A failed load shows a toast and hides the tile, so the user cannot open an empty
            // card list.
            XToastUtil.showToast("加载特权卡信息失败，请稍后重试！");
            clPrivilegeCard.setVisibility(View.GONE);
        } else {
            tvPrivilegeCardCount.setText(String.format(Locale.getDefault(), "可用数量: %d", count));
            clPrivilegeCard.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R2.id.cl_refresh, R2.id.cl_privilege_card, R2.id.cl_poster, R2.id.cl_online_recruit})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_privilege_card) {
            // When the suspected-user dialog is shown (true), navigation is cancelled. The same
            // guard protects the refresh and online-recruit tiles.
            if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_privilege_card_text), true)) return;
            OwnPrivilegeCardListActivity.goActivity(getContext());
        } else if (id == R.id.cl_poster) {
            // The URL is read again at tap time rather than cached, so the route uses the
            // presenter's current value even if the tile's visibility is stale.
            String mediaUrl = getPresenter().getPosterUrl();
            if (XTextUtil.isNotEmpty(mediaUrl)) {
                // For example, a poster URL "x" becomes the route "openurl/x", which RouteProxy
                // resolves. The tap is logged only after a non-empty URL is routed.
                String url = "openurl/" + mediaUrl;
                RouteProxy.goActivity(getActivity(), url);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘服务页").action("点击制作海报按钮").build());
            }
        } else if (id == R.id.cl_refresh) {
            // This tap is logged before the suspected-user check, so it is counted even when the
            // dialog blocks navigation.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("招聘服务页").action("点击刷新按钮").build());
            if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_refresh_text), true)) return;
            RefreshCompaniesActivity.goActivity(getContext());
        }else if(id == R.id.cl_online_recruit){
            if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_online_recruit_card_text), true)) return;
            // Opens the link cached by the last refresh; this tile is only visible when that link
            // is non-empty and not "0".
            WebActivity.goActivity(getActivity(),"申请线上招聘会",onlineRecruitApply);
        }
    }
}
