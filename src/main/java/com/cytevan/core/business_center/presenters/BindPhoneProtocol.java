/*
 * Pairs the bind-phone view callbacks with the single presenter action, checkPhone, which
 * BindPhonePresenter implements.
 */
package com.cytevan.core.business_center.presenters;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

public class BindPhoneProtocol {

    public interface View extends BaseView{
        void onCheckPhoneSuccess();

        void onCheckPhoneFail();
    }

    public interface Presenter extends BasePresenter {

        void checkPhone(String phoneNumber);

    }
}
