/*
 * Contract for the company-info edit screen: the presenter takes a company id and a field map, and
 * the view gets one result code back.
 */
package com.cytevan.job.presenter;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

public interface CompleteCompanyInfoProtocol {
    interface View extends IView {
        void onPostCompanyComplete(int result);
    }

    interface Presenter extends IPresenter<View> {
        void postJob(String companyId, ArrayMap<String, String> params);
    }
}
