/*
 * Binds a MallEntryProtocol view to the base presenter and adds no behaviour of its own.
 */
package com.cytevan.mall.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.mvp.BasePresenterImpl;

public class MallEntryPresenter extends BasePresenterImpl<MallEntryProtocol.View> implements MallEntryProtocol.Presenter {
    public MallEntryPresenter(@NonNull MallEntryProtocol.View view) {
        super(view);
    }
}
