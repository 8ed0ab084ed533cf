/*
 * Builds the course host's two-tab bottom navigation model and passes online parameters on to its
 * view. initData must run before getBottomNavigationModel, because the group field is only
 * assigned there despite its @NonNull mark. onViewInitialized subscribes to the static data
 * source. Its subscription joins the base class's compositeSubscription, and each result reaches
 * the view through onlineParamsChange.
 */
package com.cytevan.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The course host's two tabs: course recommend (0) and my courses (1).
 */
public class EducationNavigationPresenter extends BasePresenterImpl<EducationNavigationProtocol.View> implements EducationNavigationProtocol.Presenter {

    /**
     * Position in the list built by initData, so tab 0 (course recommend) starts selected.
     */
    private static final int defaultIndex = 0;
    @NonNull
    private BottomNavigationFragment.BottomNavigationGroup navigationGroup;

    public EducationNavigationPresenter(@NonNull EducationNavigationProtocol.View view) {
        super(view);
    }

    /**
     * Returns null if initData has not run yet.
     */
    @Override
    public BottomNavigationFragment.BottomNavigationGroup getBottomNavigationModel() {
        return navigationGroup;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Order of adds sets the tab indices: course recommend is 0 and my courses is 1.
        List<BottomNavigationFragment.BottomNavigationItem> navigationList = new ArrayList<>();
        navigationList.add(new BottomNavigationFragment.BottomNavigationItem("课程推荐", R.drawable.nav_course, false));
        navigationList.add(new BottomNavigationFragment.BottomNavigationItem("我的课程", R.drawable.nav_home, false));
        // Replaces any earlier group, so a second initData call builds a fresh model.
        navigationGroup = new BottomNavigationFragment.BottomNavigationGroup(defaultIndex, navigationList);
    }

    @Override
    public void onViewInitialized() {
        Subscription subscription = StaticDataSource.Factory.get().getOnlineParameters(false)
                .subscribe(new RxSubscriber<OnlineParametersModel>() {
                    @Override
                    public void onNext(OnlineParametersModel onlineParametersModel) {
                        // A null model, or a response that arrives after finish, is skipped.
                        if (onlineParametersModel != null && !EducationNavigationPresenter.this.isFinished())
                            EducationNavigationPresenter.this.getView().onlineParamsChange(onlineParametersModel);
                    }
                });
        // Kept with the presenter's other subscriptions in compositeSubscription rather than left
        // unreferenced.
        compositeSubscription.add(subscription);
    }
}
