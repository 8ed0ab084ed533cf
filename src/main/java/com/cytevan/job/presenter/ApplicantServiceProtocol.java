/*
 * Defines the contract between the job seeker service screen and its presenter: the view can be
 * told to refresh, and the presenter answers refresh count, poster URL and card count.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface ApplicantServiceProtocol {

    interface View extends IView {
        /**
         * 刷新服务信息
         */
        void refreshServiceInfo();
    }

    interface Presenter extends IPresenter<View> {

        /**
         * 获取刷新次数
         * @return 刷新次数
         */
        int getOwnRefreshTimes();

        /**
         * 获取海报图
         * @return 海报图 URL
         */
        String getPosterUrl();

        /**
         * 获取权益卡数量
         * @return 权益卡数量
         */
        int getPrivilegeCardCount();
    }

}
