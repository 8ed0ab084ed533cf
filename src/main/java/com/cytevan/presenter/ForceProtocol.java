package com.cytevan.presenter;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

/**
 * Contract between a full-screen Weex page (FullWeexActivity) and ForcePresenter. The page renders
 * on its own, so the contract adds nothing to the base view and presenter.
 */
public class ForceProtocol {
    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
    }
}
