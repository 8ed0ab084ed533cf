/*
 * Empty View and Presenter contracts that only inherit from BaseView and BasePresenter.
 */
package com.cytevan.presenter;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

public interface MainFragmentTabProtocol {

    interface View extends BaseView{

    }


    interface Presenter extends BasePresenter {

    }
}
