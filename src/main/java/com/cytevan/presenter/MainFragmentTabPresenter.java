/*
 * Presenter for the main tab fragment; it adds nothing beyond BasePresenterImpl and its empty
 * protocol.
 */
package com.cytevan.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;

public class MainFragmentTabPresenter extends BasePresenterImpl<MainFragmentTabProtocol.View>
        implements MainFragmentTabProtocol.Presenter {

    public MainFragmentTabPresenter(@NonNull MainFragmentTabProtocol.View view) {
        super(view);
    }
}
