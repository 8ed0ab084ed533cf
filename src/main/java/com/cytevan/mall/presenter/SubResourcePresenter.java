/*
 * Loads a secondary resource page by the id read from the launch bundle. It turns the response
 * into component beans that fill resourceData, which the view gets through getResourceData.
 * initData must run before loadResource, or the request is made with an empty id. Each result
 * first updates the tab indicator and then refreshes the resource view.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.models.slot.ResourceSlotBean;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.adapter.viewholder.model.ResourceGoodsHeadBean;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.util.ResourceTransFormerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SubResourcePresenter extends BasePresenterImpl<SubResourceProtocol.View> implements SubResourceProtocol.Presenter {

    private List<BaseAdapterBean> resourceData = new ArrayList<>();
    /**
     * Stays "" until initData sets it.
     */
    private String resourceId = "";

    public SubResourcePresenter(@NonNull SubResourceProtocol.View view) {
        super(view);
    }

    @Override
    public List<BaseAdapterBean> getResourceData() {
        return resourceData;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Needs a non-null bundle. If the "id" key is absent, resourceId becomes null.
        resourceId = bundle.getString("id");
    }

    @Override
    public void loadResource() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallApi.getSubResource(resourceId))
                .compose(RxHelper.applySchedule())
                .flatMap(new ResourceTransFormerUtil().getResourceListToAdTransformer())
                .subscribe(new RxSubscriber<ResourceSlotBean>() {
                    // Does nothing and does not call the superclass handler, so a not-found reply
                    // leaves the view as it was.
                    @Override
                    protected void onDataNotFound() {

                    }

                    @Override
                    public void onNext(ResourceSlotBean resourceSlotBean) {
                        // The tabs are pushed on every result, even when there are no components.
                        view.updateTitleIndicatorView(resourceSlotBean.tabBeanList);
                        // The list is replaced only when components arrive. An empty result keeps
                        // the previous contents on screen.
                        if (XUtil.isNotEmpty(resourceSlotBean.components)) {
                            resourceData.clear();
                            resourceData.addAll(resourceSlotBean.components);
                            // The recommendation header is appended after the components only when
                            // both tabs and a title are present.
                            if (XUtil.isNotEmpty(resourceSlotBean.tabBeanList) && XTextUtil.isNotEmpty(resourceSlotBean.recommendGoodsListName)) {
                                resourceData.add(new ResourceGoodsHeadBean(resourceSlotBean.recommendGoodsListName));
                            }
                        }
                        // Called in every case, including when resourceData was left unchanged.
                        view.updateResourceView();
                    }
                });
        compositeSubscription.add(subscription);
    }
}
