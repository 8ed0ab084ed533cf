/*
 * Presenter for the bind-phone screen. initData pulls an InputCodeIntent from the bundle, and
 * checkPhone writes the entered number into it and opens InputCodeActivity with it. checkPhone
 * relies on initData having run first.
 */
package com.cytevan.core.business_center.presenters;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.activity.user.InputCodeActivity;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.base.InputCodeIntent;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;

public class BindPhonePresenter extends BasePresenterImpl<BindPhoneProtocol.View> implements BindPhoneProtocol.Presenter {

    private InputCodeIntent inputCodeIntent;

    public BindPhonePresenter(@NonNull BindPhoneProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The bundle must be non-null and hold a serializable InputCodeIntent under the key
        // "inputCodeIntent". A value of another type makes the cast throw.
        inputCodeIntent = (InputCodeIntent) bundle.getSerializable("inputCodeIntent");
    }

    @Override
    public void clear() {
        super.clear();
    }

    /** 验证手机号成功了，就跳转到输入验证码 */
    @Override
    public void checkPhone(String phoneNumber) {
        // If initData found no intent, checkPhone does nothing and the view gets no callback.
        if(inputCodeIntent!=null){
            inputCodeIntent.phone = phoneNumber;
            // The intent object itself carries the phone to the next screen. The inherited context
            // must be an Activity, or the cast throws ClassCastException.
            InputCodeActivity.goActivity((Activity) context, inputCodeIntent);
        }
    }
}
