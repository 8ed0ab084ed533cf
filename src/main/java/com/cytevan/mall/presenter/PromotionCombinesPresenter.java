/*
 * Loads the promotion combos for a goods or combo id and lays each one out as a run of list rows.
 * It can also add a whole combo to the cart. Each combo becomes a head row, one row per item and a
 * cart-button row, and all of them share one GoodsSetInfoModel. The view gets the rows when the
 * stream completes. postCart posts that shared info's id, raises the unread cart count by its item
 * count and broadcasts a cart update. Four specific error codes mark the combo invalid.
 */
package com.cytevan.mall.presenter;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.MallCartApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.model.CombineGoodsSetModel;
import com.cytevan.mall.model.GoodsSetInfoModel;
import com.cytevan.mall.model.PromotionCombineModel;
import com.cytevan.mall.model.PromotionGoodsItemModel;
import com.cytevan.mall.network.PromotionApi;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class PromotionCombinesPresenter extends BasePresenterImpl<PromotionCombinesProtocol.View> implements PromotionCombinesProtocol.Presenter {

    /**
     * The flat row list handed to the view. It is replaced in place on each load, so
     * getPromotionCombines keeps returning the same instance.
     */
    List<CombineGoodsSetModel> combineSets = new ArrayList<>();
    String goodsId;

    /**
     * Both ids are passed to PromotionApi unchanged, and a non-empty combineId wins over goodsId
     * there.
     */
    public PromotionCombinesPresenter(@NonNull PromotionCombinesProtocol.View view, String goodsId, String combineId) {
        super(view);
        this.goodsId = goodsId;
        this.combineId = combineId;
    }

    String combineId;

    @Override
    public List<CombineGoodsSetModel> getPromotionCombines() {
        return combineSets;
    }

    @Override
    public void loadPromotionCombines() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(PromotionApi.getPromotionCombines(goodsId,combineId))
                .flatMap(new Func1<List<PromotionCombineModel>, Observable<List<CombineGoodsSetModel>>>() {
                    @Override
                    public Observable<List<CombineGoodsSetModel>> call(List<PromotionCombineModel> promotionCombineModels) {
                        return buildCombineSets(promotionCombineModels);
                    }

                    public Observable<List<CombineGoodsSetModel>> buildCombineSets(List<PromotionCombineModel> promotionCombineModels){
                        List<CombineGoodsSetModel> combineGoodsSetModels = new ArrayList<>();
                        for (PromotionCombineModel combine : promotionCombineModels) {
                            // One info object per combo is shared by its head, item and button
                            // rows. A change to it, such as marking it invalid, shows up on every
                            // row of that combo.
                            GoodsSetInfoModel goodsSetInfoModel = new GoodsSetInfoModel(combine.getId(),combine.getTitle(),combine.getPromotion_id(),combine.getOriginal_price(),combine.getCombine_price(),combine.isCan_return_separately());
                            CombineGoodsSetModel head = new CombineGoodsSetModel(goodsSetInfoModel, CombineGoodsSetModel.Type.Head);
                            combineGoodsSetModels.add(head);
                            for (PromotionGoodsItemModel item : combine.getCombine_items()) {
                                CombineGoodsSetModel model = new CombineGoodsSetModel(item,goodsSetInfoModel);
                                combineGoodsSetModels.add(model);
                                // An item with goods_status 2 or 3 marks the whole combo invalid.
                                // Items after it are still added as rows.
                                if (item.getGoods_status()==2 || item.getGoods_status()==3) {
                                    goodsSetInfoModel.setIs_valid(false);
                                }
                            }
                            // The item count is stored for postCart, which adds it to the cart
                            // badge.
                            goodsSetInfoModel.setCombineItemCount(combine.getCombine_items().size());
                            CombineGoodsSetModel foot = new CombineGoodsSetModel(goodsSetInfoModel, CombineGoodsSetModel.Type.CartBtn);
                            combineGoodsSetModels.add(foot);
                        }
                        // Emits the whole row list as a single item.
                        return Observable.just(combineGoodsSetModels);
                    }
                })
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // onNext only stores the rows. The view is called from onComplete, after
                        // the stream finishes.
                        updateCombineSets((List<CombineGoodsSetModel>) o);
                    }

                    public void updateCombineSets(List<CombineGoodsSetModel> combineGoodsSetModels){
                        // Clears and refills the list so the reference the view already holds sees
                        // the new rows.
                        combineSets.clear();
                        combineSets.addAll(combineGoodsSetModels);
                    }

                    @Override
                    protected void onComplete() {
                        super.onComplete();
                        view.onGettingPromotionCombines(combineSets);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void postCart(final GoodsSetInfoModel goodsSetInfo) {
        Map<String,String> map = new ArrayMap<>();
        // The cart request uses one key per combo in the form combine_id[id] with the value "1";
        // id 12 gives "combine_id[12]" = "1".
        map.put("combine_id["+goodsSetInfo.getId()+"]","1");

        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(MallCartApi.postCart(map))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onCartPosted((Void)o);
                    }

                    public void onCartPosted(Void aVoid){
                        int count = MessageFactory.getInstance().getCount(MessageType.unreadcart);
                        // The badge grows by the combo's item count, not by one: a count of 4 plus
                        // a 3-item combo gives 7. The count comes from the value set during
                        // loadPromotionCombines.
                        count += goodsSetInfo.getCombineItemCount();
                        MessageFactory.getInstance().setCount(MessageType.unreadcart,count);
                        UpdateCartContentEvent updateCartContentEvent = new UpdateCartContentEvent();
                        EventBus.getDefault().post(updateCartContentEvent);
                        view.onPostCartSuccess();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        // Only these four codes mark the shared combo info invalid and trigger
                        // onPostCartFail. Any other error gets only the base class handling, with
                        // no view callback here.
                        if(errorCode == 30104 || errorCode == 30106 || errorCode==30112 || errorCode==30113){
                            goodsSetInfo.setIs_valid(false);
                            view.onPostCartFail();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

}
