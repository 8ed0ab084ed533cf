/*
 * Fetches popular-brand groups through a cached request and flattens them into one list of section
 * titles and brands, kept by the presenter for the view to read. loadPopularBrands subscribes to
 * the request. Its onNext rebuilds brandItems through buildBrandItems and then reports success,
 * and onFinally reports completion to the view. The view reads the flattened list through
 * getPopularBrands after the success callback. Each list entry is a pair: a title entry fills only
 * the first slot, and a brand entry fills only the second.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.model.MallAdItemModel;
import com.cytevan.mall.model.MallPopularBrandGroupModel;
import com.cytevan.mall.model.PopularBrandBean;
import com.cytevan.mall.model.PopularTitleBean;
import com.cytevan.mall.network.MallAdvertisingApi;

import java.util.ArrayList;
import java.util.List;

public class PopularBrandsPresenter extends BasePresenterImpl<PopularBrandProtocol.View> implements PopularBrandProtocol.Presenter {

    /**
     * getPopularBrands hands out this same instance, so it is cleared and refilled in place on
     * each successful load rather than replaced.
     */
    List<CombineBean2<PopularTitleBean, PopularBrandBean>> brandItems = new ArrayList<>();

    public PopularBrandsPresenter(@NonNull PopularBrandProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void loadPopularBrands() {
        // Cache reads are requested only while brandItems is empty, such as before the first
        // successful load; cache writes are always requested.
        compositeSubscription.add(
                RxRetrofit.Builder
                        .newBuilder(context)
                        .enableReadCache(brandItems.isEmpty())
                        .enableWriteCache(true)
                        .build()
                        .load(MallAdvertisingApi.getPopularGoodsBrand())
                        .compose(RxHelper.applySchedule())
                        .subscribe(new RxSubscriber<List<MallPopularBrandGroupModel>>() {

                            @Override
                            protected void onFinally() {
                                super.onFinally();
                                // Runs after the base subscriber's own finally handling so the
                                // view can end its loading state.
                                view.onLoadPopularBrandsFinally();
                            }

                            @Override
                            public void onNext(List<MallPopularBrandGroupModel> mallPopularBrandModels) {

                                // Clearing and then adding keeps the list object the view already
                                // holds, so the view sees new content without fetching a new
                                // reference.
                                brandItems.clear();
                                brandItems.addAll(buildBrandItems(mallPopularBrandModels));

                                view.onLoadPopularBrandsSuccess();
                            }
                        })
        );
    }

    @Override
    public List<CombineBean2<PopularTitleBean, PopularBrandBean>> getPopularBrands() {
        return brandItems;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    /**
     * Produces one title entry for each shown group, followed by one entry per brand tagged with
     * the group's type, and returns an empty list for null input. After a group of type
     * often_buy_brand appears, the flag stays true, so that group and every later group are shown
     * even when empty. Earlier groups are shown only if they have brands. Example: [hot with 2
     * brands, often_buy_brand with 0] gives title(hot,false), 2 brands, title(often,true).
     */
    List<CombineBean2<PopularTitleBean, PopularBrandBean>> buildBrandItems(List<MallPopularBrandGroupModel> mallPopularBrandModels) {

        List<CombineBean2<PopularTitleBean, PopularBrandBean>> items = new ArrayList<>();
        if(mallPopularBrandModels == null) return items;

        boolean hasOftenBuyBrand = false;
        for (MallPopularBrandGroupModel model : mallPopularBrandModels){

                if(model.getType().equals("often_buy_brand")) {
                    XLogUtil.log().d("brand_has_often_buy");
                    hasOftenBuyBrand = true;
                }

                //有常购品牌，则显示，即使没有数据，也要显示空组件
                //无常购品牌，有其他品牌则显示其他品牌
                if(hasOftenBuyBrand || !model.getBrands().isEmpty()) {

                    // The title flag is true only for an empty group that is shown because an
                    // often-buy group has been seen; a group with brands always gets false.
                    items.add(new CombineBean2<>(new PopularTitleBean(model.getTitle(),((model.getBrands().isEmpty() && hasOftenBuyBrand) ? true : false)),null));
                    for (MallAdItemModel item:model.getBrands())
                        items.add(new CombineBean2<>(null, new PopularBrandBean(model.getType(), item)));
                }
        }

        //有其他品牌但是无常购品牌，此时填充常购品牌的空白组件到数组最前面
        if(!hasOftenBuyBrand && !items.isEmpty()){
            XLogUtil.log().d("brand_often_buy_empty");
            // With no often-buy group but some rows built, a placeholder title with a fixed string
            // and the flag true is inserted at index 0. If no rows were built, nothing is
            // inserted. Example: [hot with 2 brands] gives placeholder, title(hot,false), brand,
            // brand.
            items.add(0, new CombineBean2<PopularTitleBean, PopularBrandBean>(new PopularTitleBean("\u5e38\u8d2d\u54c1\u724c",true),null));
        }

        return items;
    }
}
