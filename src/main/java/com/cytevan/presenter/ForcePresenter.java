package com.cytevan.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;

/**
 * Presenter of a full-screen Weex page: the base presenter's lifecycle and subscriptions only.
 */
public class ForcePresenter extends BasePresenterImpl<ForceProtocol.View> implements ForceProtocol.Presenter {

    public ForcePresenter(@NonNull ForceProtocol.View view) {
        super(view);
    }
}
