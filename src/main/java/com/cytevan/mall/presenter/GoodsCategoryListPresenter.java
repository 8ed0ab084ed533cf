/*
 * Loads the second-level categories of a category and flattens them into one list of title rows
 * and child rows for the view. Each load first checks a static cache keyed by category id that
 * every instance shares. On a miss, the network result is mapped and stored in the cache. The list
 * is then copied into level2Beans, and the view is told of success, not-found or failure.
 * clearCache empties the cache for the whole process.
 */
package com.cytevan.mall.presenter;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.combine.CombineBean2;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.mall.model.GoodsCategoryLevel2Model;
import com.cytevan.mall.model.GoodsCategoryLevel3Model;
import com.cytevan.mall.network.MallApi;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GoodsCategoryListPresenter extends BasePresenterImpl<GoodsCategoryListProtocol.View> implements GoodsCategoryListProtocol.Presenter {

    /**
     * Static, so cached lists outlive any single presenter and are shared by all of them. Keys are
     * category ids.
     */
    private static SparseArray<List<CombineBean2<String,GoodsCategoryLevel3Model>>> groupCache = new SparseArray<>();

    /**
     * Flattened rows: one title-only pair for each level-2 category, followed by one pair for each
     * of its children.
     */
    private List<CombineBean2<String,GoodsCategoryLevel3Model>> level2Beans = new ArrayList<>();

    public GoodsCategoryListPresenter(@NonNull GoodsCategoryListProtocol.View view){
        super(view);
    }

    @Override
    public List<CombineBean2<String, GoodsCategoryLevel3Model>> getTitleLevel2BeanList() {
        return level2Beans;
    }

    @Override
    public void loadGoodsCategoryLevel2(int categoryId) {
        // concat subscribes to the cache source first and to the network only when more items are
        // needed. takeFirst stops at the first non-null list, so a cache hit never makes the
        // request. A miss emits null, which takeFirst drops before the network source is tried.
        Subscription subscription = Observable.concat(
                Observable.<List<CombineBean2<String,GoodsCategoryLevel3Model>>>create(new Observable.OnSubscribe<List<CombineBean2<String,GoodsCategoryLevel3Model>>>() {
                    @Override
                    public void call(Subscriber<? super List<CombineBean2<String, GoodsCategoryLevel3Model>>> subscriber) {
                        // SparseArray.get returns null for an absent id, and that null marks a
                        // cache miss.
                        subscriber.onNext(groupCache.get(categoryId));
                        subscriber.onCompleted();
                    }
                }),
                RxRetrofit.Builder.newBuilder(context)
                .build()
                .load(MallApi.getGoodsCategoryLevel2(categoryId))
                .compose(RxHelper.<List<GoodsCategoryLevel2Model>>applySchedule())
                .map(new Func1<List<GoodsCategoryLevel2Model>, List<CombineBean2<String,GoodsCategoryLevel3Model>>>() {
                    @Override
                    public List<CombineBean2<String, GoodsCategoryLevel3Model>> call(List<GoodsCategoryLevel2Model> goodsCategoryLevel2List) {
                        // For example, categories [A with children a1 and a2, B with none] become
                        // [(A, null), (null, a1), (null, a2), (B, null)].
                        List<CombineBean2<String,GoodsCategoryLevel3Model>> mapList = new ArrayList<>();
                        for (GoodsCategoryLevel2Model model : goodsCategoryLevel2List) {
                            mapList.add(new CombineBean2<>(model.getTitle(),null));
                            for(GoodsCategoryLevel3Model subModel2 : model.getChildren()){
                                mapList.add(new CombineBean2<String,GoodsCategoryLevel3Model>(null,subModel2));
                            }
                        }
                        return mapList;
                    }
                })
            )
                .takeFirst(new Func1<List<CombineBean2<String,GoodsCategoryLevel3Model>>, Boolean>() {
                    @Override
                    public Boolean call(List<CombineBean2<String, GoodsCategoryLevel3Model>> list) {
                        return list!=null;
                    }
                })
                .doOnNext(new Action1<List<CombineBean2<String, GoodsCategoryLevel3Model>>>() {
                    @Override
                    public void call(List<CombineBean2<String, GoodsCategoryLevel3Model>> list) {
                        if(list != null) {
                            // A list that came from the cache is put back under the same key,
                            // which leaves the cache unchanged.
                            groupCache.put(categoryId, list);
                        }
                    }
                })
                .subscribe(new RxSubscriber<List<CombineBean2<String, GoodsCategoryLevel3Model>>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // Each callback returns early when isFinished is true, before touching
                        // level2Beans or the view.
                        if(isFinished()) return;
                        // Emptied on not-found and on error, so getTitleLevel2BeanList does not
                        // keep returning the previous category's rows.
                        level2Beans.clear();
                        getView().showToast("数据为空");
                        getView().onLoadGoodsCategoryLevel2NotFound();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        if(isFinished()) return;
                        level2Beans.clear();
                        getView().showToast("加载异常，请重试");
                        getView().onLoadGoodsCategoryLevel2Fail();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        if(isFinished()) return;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<CombineBean2<String, GoodsCategoryLevel3Model>> goodsCategoryLevel2Models) {
                        if(isFinished()) return;
                        level2Beans.clear();
                        // Copies instead of keeping the emitted list, because that object is also
                        // the cached one. Later edits to level2Beans therefore leave the cache
                        // alone.
                        level2Beans.addAll(goodsCategoryLevel2Models);
                        getView().onLoadGoodsCategoryLevel2Success();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Drops the entries for every category, so the next load of each one goes to the network.
     */
    static void clearCache(){
        groupCache.clear();
    }
}
