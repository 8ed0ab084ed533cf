/*
 * Fetches popular-goods groups through a cached request and flattens them into one list of section
 * titles and goods, kept by the presenter for the view. loadPopularGoods subscribes to the
 * request. Its onNext replaces goodsItems with the output of buildGoodsItems and then calls the
 * success callback, while onFinally reports completion. The view reads the result through
 * getListDatas. Each list entry is a pair that fills either its title slot or its goods slot,
 * never both.
 */
package com.cytevan.mall.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.model.MallPopularGoodsGroupModel;
import com.cytevan.mall.model.PopularGoodsBean;
import com.cytevan.mall.model.PopularTitleBean;
import com.cytevan.mall.network.MallAdvertisingApi;

import java.util.ArrayList;
import java.util.List;

public class PopularGoodsPresenter extends BasePresenterImpl<PopularGoodsProtocol.View> implements PopularGoodsProtocol.Presenter {

    /**
     * Shared with the view through getListDatas, so every reload clears and refills this same
     * instance.
     */
    List<CombineBean2<PopularTitleBean, PopularGoodsBean>> goodsItems = new ArrayList<>();

    public PopularGoodsPresenter(@NonNull PopularGoodsProtocol.View view) {
        super(view);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void loadPopularGoods() {
        // Reading from cache is requested only while goodsItems is empty, for instance before
        // anything has loaded; writing to cache is always requested.
        compositeSubscription.add(
                RxRetrofit.Builder
                        .newBuilder(context)
                        .enableReadCache(goodsItems.isEmpty())
                        .enableWriteCache(true)
                        .build()
                        .load(MallAdvertisingApi.getPopularGoods())
                        .compose(RxHelper.applySchedule())
                        .subscribe(new RxSubscriber<List<MallPopularGoodsGroupModel>>() {
                            @Override
                            protected void onFinally() {
                                super.onFinally();
                                // Called after the base subscriber's finally step so the view can
                                // end its loading state.
                                view.onLoadPopularGoodsFinally();
                            }

                            @Override
                            public void onNext(List<MallPopularGoodsGroupModel> mallPopularGoodsModels) {

                                // Clearing in place and then adding keeps the reference that the
                                // view obtained from getListDatas valid.
                                goodsItems.clear();
                                goodsItems.addAll(buildGoodsItems(mallPopularGoodsModels));

                                view.onLoadPopularGoodsSuccess();
                            }
                        })
        );
    }

    /**
     * Returns the live list rather than a copy; its content changes on each successful load.
     */
    @Override
    public List<CombineBean2<PopularTitleBean, PopularGoodsBean>> getListDatas() {

        return goodsItems;
    }

    @Override
    public void addCart() {

    }

    @Override
    public boolean isFinished() {
        return false;
    }

    /**
     * Builds, for each shown group, one title entry followed by one entry per goods item tagged
     * with the group's type, and returns an empty list for null input. The often_buy_goods flag
     * stays set once seen, so that group and every later one are shown even with no goods, while
     * earlier groups need at least one item. Example: [new with 3 goods, often_buy_goods with 0]
     * gives title(new,false), 3 goods, title(often,true).
     */
    List<CombineBean2<PopularTitleBean, PopularGoodsBean>> buildGoodsItems(List<MallPopularGoodsGroupModel> mallPopularGoodsModels) {

        List<CombineBean2<PopularTitleBean, PopularGoodsBean>> items = new ArrayList<>();
        if(mallPopularGoodsModels == null) return items;

        boolean hasOftenBuyGoods = false;
        for (MallPopularGoodsGroupModel model : mallPopularGoodsModels){

                if(model.getType().equals("often_buy_goods")) {
                    hasOftenBuyGoods = true;
                    XLogUtil.log().d("GOODS_has_often_buy");
                }

                //有常购商品，则显示，即使没有数据，也要显示空组件
                //无常购商品，有其他商品则显示其他商品
                if(hasOftenBuyGoods || !model.getGoods().isEmpty()) {

                    // The flag is true only for an empty group that is shown because an often-buy
                    // group has already appeared; any group with goods gets false.
                    items.add(new CombineBean2<>(new PopularTitleBean(model.getTitle(),((model.getGoods().isEmpty() && hasOftenBuyGoods) ? true : false)),null));
                    for (GoodsModel item:model.getGoods())
                        items.add(new CombineBean2<>(null, new PopularGoodsBean(model.getType(), item)));
                }
        }

        //有其他商品但是无常购商品，此时填充常购商品的空白组件到数组最前面
        if(!hasOftenBuyGoods && !items.isEmpty()){
            XLogUtil.log().d("GOODS_often_buy_empty");
            // If no often-buy group arrived but other rows exist, a placeholder title with a fixed
            // string and the flag true goes to index 0. An empty result stays empty. Example: [new
            // with 2 goods] gives placeholder, title(new,false), goods, goods.
            items.add(0, new CombineBean2<PopularTitleBean, PopularGoodsBean>(new PopularTitleBean("\u5e38\u8d2d\u5546\u54c1",true),null));
        }

        return items;
    }
}
