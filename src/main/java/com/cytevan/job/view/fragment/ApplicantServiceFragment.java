/*
 * Shows the job seeker's service entries (resume refresh count, privilege cards, poster making,
 * quick apply) and routes taps on them. Counts and the poster URL come from the presenter built by
 * PresenterFactory. updateViews reads them when the view is set up and again whenever the
 * presenter calls refreshServiceInfo, while onResume re-reads only the refresh count. updateViews
 * also caches the quick-apply route from online config, and the click handler uses that cached
 * route. Three of the four entries first show the suspected-user dialog if needed and stop when it
 * appears.
 */
package com.cytevan.job.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.mvp.AbsMvpFragment;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.ApplicantServiceProtocol;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.utils.XDialogUtil;
import com.cytevan.job.view.activity.OwnPrivilegeCardListActivity;
import com.cytevan.job.view.activity.RefreshResumeActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Locale;

public class ApplicantServiceFragment extends AbsMvpFragment<ApplicantServiceProtocol.Presenter> implements ApplicantServiceProtocol.View {
    /**
     * The count the presenter returns when privilege card data failed to load; updateViews hides
     * the card entry and shows a toast for it.
     */
    private static final int INVALID_COUNT = -1;

    @BindView(R2.id.tv_refresh_times) TextView tvRefreshTimes;           // 套餐次数
    @BindView(R2.id.cl_privilege_card) ConstraintLayout clPrivilegeCard; // 特权卡
    @BindView(R2.id.tv_privilege_card_count) TextView tvPrivilegeCardCount; // 特权卡数量
    @BindView(R2.id.cl_poster) ConstraintLayout clPoster;               // 制作海报
    @BindView(R2.id.cl_top_speed_apply)
    ConstraintLayout clTopSpeedApply;

    /**
     * Route for the quick-apply entry, read from online config; the same value also decides
     * whether that entry is visible.
     */
    private String quickApplyParam;


    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView(View view) {
        updateViews();
    }

    @OnClick({R2.id.cl_refresh, R2.id.cl_privilege_card, R2.id.cl_poster, R2.id.cl_top_speed_apply})
    void onClick(View view) {
        // Taps that XViewUtil does not accept are dropped before any tracking or navigation.
        if (!XViewUtil.isValidClick(view)) {
            return;
        }
        int viewId = view.getId();

        if (viewId == R.id.cl_privilege_card) {
            // If the suspected-user tip dialog is shown, the tap ends here and the card list is
            // not opened.
            boolean suspectedHintShown = XDialogUtil.showSuspectedUserTipDialogIfNeed(ApplicantServiceFragment.this.getContext(),
                    getResources().getString(R.string.suspected_privilege_card_text), true);
            if (suspectedHintShown) return;


            OwnPrivilegeCardListActivity.goActivity(ApplicantServiceFragment.this.getContext());
        } else if (viewId == R.id.cl_poster) {
            String posterUrl = getPresenter().getPosterUrl();
            // An empty poster URL does nothing and sends no event. Otherwise the URL is prefixed
            // with "openurl/" and passed to the router.
            if (XTextUtil.isNotEmpty(posterUrl)) {
                String url = "openurl/" + posterUrl;
                RouteProxy.goActivity(this.getActivity(), url);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职服务页")
                        .action("点击制作海报按钮")
                        .build());
            }
        } else if (viewId == R.id.cl_refresh) {
            // The event is tracked before the suspected-user check, so it is sent even when the
            // dialog then blocks navigation.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职服务页")
                    .action("点击刷新按钮")
                    .build());
            boolean suspectedHintShown = XDialogUtil.showSuspectedUserTipDialogIfNeed(ApplicantServiceFragment.this.getContext(), getResources().getString(R.string.suspected_refresh_text), true);
            if (suspectedHintShown) return;
            RefreshResumeActivity.goActivity(ApplicantServiceFragment.this.getContext());
        } else if (viewId == R.id.cl_top_speed_apply) {
            // The user's job identity goes into the event as an action parameter. As with refresh,
            // the event is sent before the dialog check.
            String identity = UserDataUtil.getInstance().getUserTrackJobIdentity();
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("求职服务页")
                    .action("点击极速求职")
                    .isOutpoint("0")
                    .actionParam("identity", identity)
                    .build());
            boolean suspectedHintShown = XDialogUtil.showSuspectedUserTipDialogIfNeed(ApplicantServiceFragment.this.getContext(), getResources().getString(R.string.suspected_online_top_speed_apply_card_text), true);
            if (suspectedHintShown) return;
            // Uses the route cached by the most recent updateViews call.
            RouteProxy.goActivity(mActivity, quickApplyParam);
        }
    }

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_applicant_service;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than in updateViews, so this count can change on return to
        // the fragment without a refreshServiceInfo call.
        tvRefreshTimes.setText(String.format(Locale.getDefault(), "可用次数: %d", getPresenter().getOwnRefreshTimes()));
    }

    @Override
    public void refreshServiceInfo() {
        updateViews();
    }

    private void updateViews() {
        // Example: a count of 3 shows "可用数量: 3" with the card visible; -1 hides the card and shows
        // the failure toast instead.
        int privilegeCardCount = getPresenter().getPrivilegeCardCount();

        if (privilegeCardCount == INVALID_COUNT) {
            XToastUtil.showToast("加载特权卡信息失败，请稍后重试！");
            clPrivilegeCard.setVisibility(View.GONE);
        } else {
            tvPrivilegeCardCount.setText(String.format(Locale.getDefault(), "可用数量: %d", privilegeCardCount));
            clPrivilegeCard.setVisibility(View.VISIBLE);
        }

        if (XTextUtil.isNotEmpty(getPresenter().getPosterUrl())) {
            clPoster.setVisibility(View.VISIBLE);
        } else{
            clPoster.setVisibility(View.GONE);
        }

        // The quick-apply entry shows only for a non-empty value other than "0"; the empty default
        // used when the key is absent hides it.
        quickApplyParam = OnlineConfigUtil.getParams(getContext(), "show_quick_apply", "");
        if(!TextUtils.isEmpty(quickApplyParam) && !"0".equals(quickApplyParam)){
            clTopSpeedApply.setVisibility(View.VISIBLE);
        }else{
            clTopSpeedApply.setVisibility(View.GONE);
        }
    }

}
