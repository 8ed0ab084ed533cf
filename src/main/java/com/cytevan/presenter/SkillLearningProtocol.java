/*
 * Declares the contract for the skill-learning page: the presenter loads data on a refresh or
 * bottom update, exposes its row list and maps list positions to course indexes, and the view
 * receives success, failure and not-found callbacks.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.models.TutorialIndexSectionBean;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class SkillLearningProtocol {
    public interface Presenter extends BasePresenter {
        void loadData(Update update);

        List<TutorialIndexSectionBean> getPresenterData();

        int getCourseItemPositionByRecyclerViewPosition(int recyclerViewPosition);
    }


    public interface View extends BaseView {
        void onLoadingDataSuccess();

        void onLoadingDataFailure(String msg);

        void onDataNotFound();
    }
}
