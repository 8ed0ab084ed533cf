/*
 * Shows when the user's newest company record was last refreshed and where it ranks, and lets the
 * user request a refresh; a presenter from PresenterFactory does all loading and refreshing.
 * initView starts loadNewestCompany, the presenter answers through the onLoadNewestCompany and
 * onRefresh callbacks, and each success path redraws the screen from getNewestCompany() via
 * fillCompanyData. A click must pass the suspected-user check and then the presenter's
 * enableRefresh gate before refresh() is called. Finishing the screen reopens the job index first.
 */
package com.cytevan.job.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.core.business_center.activity.base.ActivityLifecycleDelegate;
import com.cytevan.core.business_center.activity.base.EnterOutEventDelegate;
import com.cytevan.core.business_center.models.job.CompanyModel;
import com.cytevan.core.business_center.mvp.AbsMvpActivity;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.job.R;
import com.cytevan.job.R2;
import com.cytevan.job.presenter.PresenterFactory;
import com.cytevan.job.presenter.RefreshCompaniesProtocol;
import com.cytevan.job.utils.XDialogUtil;

import java.util.Locale;

public class RefreshCompaniesActivity
        extends AbsMvpActivity<RefreshCompaniesProtocol.Presenter>
        implements RefreshCompaniesProtocol.View {
    @BindView(R2.id.tv_current_refresh_time_tip)
    TextView tvCurrentRefreshTimeTip;
    @BindView(R2.id.tv_current_refresh_time)
    TextView tvCurrentRefreshTime;
    @BindView(R2.id.tv_rank)
    TextView tvRank;
    @BindView(R2.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    public static void goActivity(Context context) {
        goActivity(context, null);
    }

    public static void goActivity(Context context, CompanyModel companyModel) {
        Intent intent = new Intent(context, RefreshCompaniesActivity.class);
        if (companyModel != null) {
            // The model is cast to Parcelable to go into the extra, so a CompanyModel that does
            // not implement Parcelable throws ClassCastException here; a null model just leaves
            // the extra out.
            intent.putExtra("JobModule:TargetCompany", (Parcelable) companyModel);
        }
        context.startActivity(intent);
    }

    @Override
    protected ActivityLifecycleDelegate initLifecycleDelegate() {
        return new EnterOutEventDelegate("招聘刷新页");
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_refresh_resume;
    }

    @Override
    protected void initPresenter() {
        setPresenter(PresenterFactory.create(this));
    }

    @Override
    protected void initView() {
        setLayoutFullScreenFlag(true);
        StatusBarUtil.setStatusBarMode(this,false);
        StatusBarUtil.setStatusBarColorResource(this,R.color.transparent);
        tvCurrentRefreshTimeTip.setText("当前招聘时间");
        tvDesc.setText(R.string.refresh_companies_time_desc);
        // The labels get their values only when onLoadNewestCompanySuccess calls fillCompanyData;
        // until then they keep whatever the layout holds.
        getPresenter().loadNewestCompany();
    }

    @OnClick({R2.id.ll_refresh})
    public void onClick(View view) {
        // Order matters: if the suspected-user dialog is shown the click ends there, and an
        // exhausted enableRefresh shows the over-times dialog locally, so refresh() is requested
        // only when both checks pass.
        if (!XViewUtil.isValidClick(view)) return;

        if (view.getId() == R.id.ll_refresh) {
            if (XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_refresh_text), true)) {
                return;
            }
            if (!getPresenter().enableRefresh()) {
                showOverTimesDialog();
                return;
            }
            getPresenter().refresh();
        }
    }

    private void fillCompanyData() {
        tvCurrentRefreshTime.setText(getCurrentRefreshTime());
        tvRank.setText(getRankDesc());
        // The refresh button is disabled whenever the presenter reports no refresh left, the same
        // test onClick applies.
        tvRefresh.setEnabled(getPresenter().enableRefresh());
    }

    private String getCurrentRefreshTime() {
        CompanyModel companyModel = getPresenter().getNewestCompany();
        if (companyModel == null) {
            return "暂无数据";
        }
        // update_time is in seconds, and multiplying by 1000L gives milliseconds as a long for
        // XTimeUtil.format; for example 90 becomes 90000L. Zero or a negative time shows the
        // no-data text.
        return companyModel.getUpdate_time() > 0
                ? XTimeUtil.format(companyModel.getUpdate_time() * 1000L)
                : "暂无数据";
    }

    /**
     * Four cases give the no-rank text: no model, rank 0, not displayed, or an empty job list.
     * Otherwise every 市 character is removed from the city, so city 杭州市 with rank 3 gives 杭州第3位,
     * and a missing city gives 第3位.
     */
    private String getRankDesc() {
        CompanyModel companyModel = getPresenter().getNewestCompany();
        if (companyModel == null) {
            return "暂无排名";
        }
        if (companyModel.getRank() == 0) {
            return "暂无排名";
        }
        if (!companyModel.isDisplay()) {
            return "暂无排名";
        }
        if (XUtil.isEmpty(companyModel.getJobs())) {
            return "暂无排名";
        }

        String city = "";
        if (companyModel.getLocation() != null && XTextUtil.isNotEmpty(companyModel.getLocation().getCity())) {
            city = companyModel.getLocation().getCity().replace("市", "");
        }
        return String.format(Locale.getDefault(), "%s第%d位", city, companyModel.getRank());
    }

    private void showDialog(String title, String content) {
        Dialog dialog = XAlertDialogUtil.createAlertDialog(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();

        // With back and outside touches both disabled, the confirm button is the only way to close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showOverTimesDialog() {
        showDialog("刷新失败", "今日刷新次数已用完，今晚24点后可使用，每天24点重置为2次刷新次数");
    }

    private void showRefreshSuccess() {
        // The default text with time and rank is built first and then replaced when the company is
        // hidden or has no jobs, so those cases explain the missing rank instead of showing the
        // bare no-rank placeholder.
        String content = String.format(Locale.getDefault(), "已将招聘时间刷新为%s\n目前位于%s", getCurrentRefreshTime(), getRankDesc());
        if (getPresenter().getNewestCompany() != null) {
            if (!getPresenter().getNewestCompany().isDisplay()) {
                content = "由于你开启了停止招聘模式，暂无排名信息";
            } else if (XUtil.isEmpty(getPresenter().getNewestCompany().getJobs())) {
                content = "由于你的店铺没有职位，暂无排名信息";
            }
        }
        showDialog("刷新成功", content);
    }

    // 关闭时回到招聘首页的 service 标签
    @Override
    public void finish() {
        // These flags bring an existing index activity to the top, clear whatever sits above it
        // and hand it the intent instead of creating another instance; this screen then finishes.
        JobIndexActivity.goActivity(this, "", "service", Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        super.finish();
    }

    @Override
    public void onLoadNewestCompanySuccess() {
        fillCompanyData();
    }

    @Override
    public void onLoadNewestCompanyFail() {
        XToastUtil.showToast("获取最新店铺信息失败，请退出重试!");
    }

    @Override
    public void onRefreshSuccess() {
        fillCompanyData();
        showRefreshSuccess();
    }

    @Override
    public void onRefreshFail(int code, String message) {
        // 80003 redraws from the presenter's current model, which also updates the button, before
        // showing the same over-times dialog the click path uses; 80004 shows the suspected-user
        // dialog with false instead of true; any other code is logged and reported with a generic
        // network toast.
        switch (code) {
            case 80003:
                fillCompanyData();
                showOverTimesDialog();
                break;
            case 80004:
                XDialogUtil.showSuspectedUserTipDialogIfNeed(getContext(), getResources().getString(R.string.suspected_refresh_text), false);
                break;
            default:
                XLogUtil.log().e(message);
                XToastUtil.showToast("网络状况差，请稍后查看结果");
                break;
        }
    }
}
