/*
 * Contract between the verification-code screen and InputCodePresenter. The view receives check
 * and resend outcomes as messages, and the presenter exposes the phone, the code check and the
 * resend.
 */
package com.cytevan.core.business_center.presenters;

import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

public class InputProtocol {

    public interface View extends BaseView{
        void onCheckCodeSuccess(boolean fromActivity);

        void onResetCodeSuccess(String message);

        void onCheckCodeFail(String message);

        void onResetCodeFail(String message);
    }

    public interface Presenter extends BasePresenter {

        String getPhone();

        void checkCode(String code);

        /**
         * When setTimer is true, a successful resend also starts the countdown.
         */
        void resetCode(boolean setTimer);
    }
}
