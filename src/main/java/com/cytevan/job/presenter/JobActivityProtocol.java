/*
 * Contract between the activity screen and JobActivityPresenter. The view gets completion
 * callbacks for the activity load, the company page loads and card claiming; the presenter exposes
 * display flags, the two item lists, the filter targets and the load and claim actions.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;
import com.cytevan.job.view.adapter.activity.ActivityDataItem;

import java.util.List;

public interface JobActivityProtocol {
    interface View extends IView {
        /**
         * action is the status code the presenter passes (it always passes 1), and hasMore tells
         * the view whether to allow another page.
         */
        void onLoadRecruitmentActivityComplete(int action, boolean hasMore);
        void onLoadJobsComplete(int action, boolean hasMore);
        void onReceivePrivilegeCardSuccess(int cardType);
        void onReceivePrivilegeCardFail(int errorCode);
    }

    interface Presenter extends IPresenter<View> {
        /** 活动标题 */
        String getActivityTitle();
        /** 活动背景颜色 */
        String getActivityBackgroundColor();
        /** 底部按钮是否显示 */
        boolean isShowBottomBtn();
        /** 列表是否显示 */
        boolean isShowJobList();
        /** 顶部选择条是否显示 */
        boolean isShowSelector();

        /** 列表数据列表 */
        List<ActivityDataItem> getData();
        /** 头部信息 */
        List<ActivityDataItem> getHeaderItemList();
        /** 获取特权卡是否适合该身份 */
        boolean isPrivilegeCardFitIdentity(String title);

        /**
         * Filter targets as last stored; they hold fallback labels rather than empty strings once
         * an activity has loaded.
         */
        String getTargetActivityId();
        String getTargetCity();
        String getTargetDistrict();
        String getTargetJob();
        /** 某城市下所有区域 */
        List<String> getDistricts();
        /** 类型列表 */
        List<String> getJobs();

        /**
         * loadActivity rebuilds headers and first-page rows; loadJobs refreshes or pages company
         * rows using the current targets.
         */
        void loadActivity(final boolean isRefresh);
        void loadJobs(final boolean isRefresh);

        /** 设置目标城市 */
        void setTargetCity(String city);
        /** 设置目标区域 */
        void setTargetDistrict(String district);
        /**设置目标职位 */
        void setTargetJob(String job);

        /** 领取特权卡 */
        void receiverPrivilegeCard();
    }
}
