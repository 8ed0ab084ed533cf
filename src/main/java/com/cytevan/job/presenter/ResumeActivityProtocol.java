/*
 * Defines the contract between the recruitment activity screen and ResumeActivityPresenter. The
 * view receives load and privilege-card callbacks. The presenter exposes loading, filter state,
 * visibility flags and the header and data item lists that the view renders.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;
import com.cytevan.job.view.adapter.activity.ActivityDataItem;

import java.util.List;

public interface ResumeActivityProtocol {
	interface  View extends IView{
		/**
		 * hasMore is true only when a full page of 24 resumes came back. The presenter passes 1 as
		 * errCode on every path.
		 */
		void onLoadRecruitmentActivityComplete(int errCode, boolean hasMore);
		void onLoadResumesComplete(int errCode, boolean hasMore);
		void onReceivePrivilegeCardSuccess(int type);
		void onReceivePrivilegeCardFail(int errCode);
	}

	interface  Presenter extends IPresenter<View>{
		void loadActivity(boolean refresh);
		void loadResumes(boolean refresh);
		void receiverPrivilegeCard();

		/**
		 * Returns false, sometimes after a toast, when the loaded card does not suit the given
		 * identity.
		 */
		boolean isPrivilegeCardFitIdentity(String identity);
		boolean isShowResumeList();
		boolean isShowBottomBtn();
		boolean isShowSelector();

		String getTargetActivityId();
		String getTargetCity();
		String getTargetDistrict();
		String getTargetJob();
		List<String> getDistricts();
		List<String> getJobs();
		String getActivityBackgroundColor();
		String getActivityTitle();
		List<ActivityDataItem> getDataList();
		List<ActivityDataItem> getHeaderItemList();

		void setTargetCity(String targetCity);
		void setTargetDistrict(String targetDistrict);
		void setTargetJob(String targetJob);
	}
}
