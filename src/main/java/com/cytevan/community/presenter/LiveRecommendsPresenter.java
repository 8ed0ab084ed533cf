/*
 * Loads the live-recommendation feed for a view. Banner ads and recommended live rooms are fetched
 * in parallel, zipped into one flat list of CombineLiveRecommendsModel entries, and copied into a
 * list the view already holds. initData must be called before getRecommends, because it creates
 * mLiveRooms and hands that same instance to the view, which onNext later clears and refills. A
 * banner failure only drops the banner entry, while a failure in the room request fails the whole
 * load and shows a toast. wantWatch is a separate request whose result is ignored.
 */
package com.cytevan.community.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.CombineLiveRecommendsModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.base.RxThrowable;
import com.cytevan.core.business_center.network.sources.LiveDataSource;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

public class LiveRecommendsPresenter extends BasePresenterImpl<LiveRecommendsProtocol.View> implements LiveRecommendsProtocol.Presenter{

    public static final String TAG = LiveRecommendsPresenter.class.getSimpleName();
    /**
     * Shared with the view by reference; it is null until initData runs, and it is replaced only
     * there.
     */
    public List<CombineLiveRecommendsModel> mLiveRooms;

    private LiveDataSource liveDataSource;

    public LiveRecommendsPresenter(@NonNull LiveRecommendsProtocol.View view) {
        super(view);
        // Room requests and wantWatch go through this data source; banners come from
        // CommonDataSource instead.
        liveDataSource = LiveDataSource.Factory.get();
    }

    @Override
    public void getRecommends() {
        // zip waits for one value from each source before combining them. For example, two banners
        // and three rooms give five entries: one banner entry wrapping both banners, three room
        // entries and the fixed text entry at the end.
        Subscription s = Observable.zip(loadBanners(), loadRecommendLives(), new Func2<List<BannerModel>, List<LiveRoomModel>, List<CombineLiveRecommendsModel>>() {
            @Override
            public List<CombineLiveRecommendsModel> call(List<BannerModel> bannerModels, List<LiveRoomModel> liveRoomModelList) {
                XLogUtil.log().i("live rooms size :"+liveRoomModelList.size());
                // A new list is built here; onNext refills the shared list on the main thread, so
                // the reference the view got in onInitData stays current.
                List<CombineLiveRecommendsModel> rooms = new ArrayList<>();
                // With no banners the list starts directly with the rooms, so position 0 is not
                // always the banner entry.
                if (bannerModels != null && !bannerModels.isEmpty()) {
                    CombineLiveRecommendsModel banners = new CombineLiveRecommendsModel(bannerModels);
                    rooms.add(banners);
                }

                for (LiveRoomModel liveRoom : liveRoomModelList) {
                    rooms.add(new CombineLiveRecommendsModel(liveRoom));
                }

                // This text-only entry is appended last in every result, even when there are no
                // rooms.
                rooms.add(new CombineLiveRecommendsModel("更多精彩回看 >"));
                return rooms;
            }
        }).compose(RxHelper.<List<CombineLiveRecommendsModel>>applySchedule())
          .subscribe(new RxSubscriber<List<CombineLiveRecommendsModel>>() {
              @Override
              protected void onError(int errorCode, String msg) {
                  XLogUtil.log().e("onError , msg : "+msg);
                  // Banner failures never reach here, because loadBanners replaces every error
                  // with an empty list.
                  view.showToast(msg);
              }

              @Override
              protected void onFinally() {
                  super.onFinally();
                  // Hides the indicator shown in onStart.
                  view.dismissLoading();
              }

              @Override
              public void onStart() {
                  super.onStart();
                  view.showLoading("加载中...");
              }

              @Override
              public void onNext(List<CombineLiveRecommendsModel> combineLiveRecommends) {
                  XLogUtil.log().i("onNext combineLiveRecommends : "+combineLiveRecommends);
                  // mLiveRooms must already exist here, and initData is the only place that
                  // creates it.
                  mLiveRooms.clear();
                  mLiveRooms.addAll(combineLiveRecommends);
                  view.onGettingRecommendsSuccess(mLiveRooms);
              }
          });

        // Tracked in the base presenter's compositeSubscription together with the other requests.
        compositeSubscription.add(s);
    }

    @Override
    public void initData() {
        mLiveRooms = new ArrayList<>();
        // getRecommends changes this instance in place rather than passing the view a new one.
        view.onInitData(mLiveRooms);
    }

    @Override
    public void wantWatch(String liveId) {
        // The response carries no data, so success changes nothing in the view.
        Subscription s = liveDataSource.postWantWatch(liveId).compose(RxHelper.<Void>applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
        compositeSubscription.add(s);
    }

    private Observable<List<BannerModel>> loadBanners(){
        // Wraps the advertising call so that each outcome becomes either a banner list or an
        // error, which onErrorResumeNext then absorbs.
        return Observable.create(new Observable.OnSubscribe<List<BannerModel>>() {
            @Override
            public void call(final Subscriber<? super List<BannerModel>> subscriber) {
                CommonDataSource.Factory.get().getAdvertising(GeneralApi.AdType.lives_home, false)
                        .subscribe(new RxSubscriber<AdvertisingModel>() {
                            @Override
                            protected void onDataNotFound() {
                                // Missing advertising data counts as an empty result, which adds
                                // no banner entry.
                                subscriber.onNext(new ArrayList<BannerModel>());
                            }

                            @Override
                            protected void onError(int errorCode, String msg) {
                                // The message is wrapped only to be discarded by onErrorResumeNext
                                // below.
                                subscriber.onError(new Throwable("err msg : "+msg));
                            }

                            @Override
                            public void onNext(AdvertisingModel advertisingModel) {
                                // A model with a null or empty banner list goes to the error path,
                                // which also ends as an empty list.
                                if(advertisingModel != null && advertisingModel.getBanners() != null && !advertisingModel.getBanners().isEmpty()) {
                                    subscriber.onNext(advertisingModel.getBanners());
                                }else{
                                    subscriber.onError(new RxThrowable(20101, "data not found"));
                                }
                            }
                        });
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<BannerModel>>>() {
            @Override
            public Observable<? extends List<BannerModel>> call(Throwable throwable) {
                // Every error, of any type, becomes an empty banner list, so zip still receives
                // its banner value.
                return Observable.just(new ArrayList<BannerModel>());
            }
        });
    }

    private Observable<List<LiveRoomModel>> loadRecommendLives(){
        // Errors from this call are not caught here, so they fail the zipped request and reach
        // onError in getRecommends.
        return liveDataSource.getRecommendLives(false);
    }

}
