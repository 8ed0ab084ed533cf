/*
 * Presenter for the opus feed home page. It loads the header banner ad, the live-room list and the
 * search box's default text through Rx streams, and reports each result to FeedProtocol.View. It
 * also passes refresh, keyword and scroll commands on to any child fragment that implements
 * FeedCompat. Each stream's Subscription is added to the base class's compositeSubscription. The
 * presenter registers on the default EventBus when it is built and unregisters in clear, so login
 * changes reach the view in between.
 */
package com.cytevan.community.presenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cytevan.community.interfaces.FeedCompat;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.models.community.LiveRoomModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.network.sources.LiveDataSource;
import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscription;

public class FeedPresenter extends BasePresenterImpl<FeedProtocol.View> implements FeedProtocol.Presenter{
    /**
     * True until the first banner arrives. After that, banner loads no longer read the cache, but
     * they still write to it.
     */
    private boolean useCache = true;

    public FeedPresenter(@NonNull FeedProtocol.View view) {
        super(view);

        // The check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // clear must run when the page goes away, or EventBus keeps a reference to this presenter
        // and keeps calling onEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadBanner() {
        Subscription bannerSubscription = RxRetrofit.Builder.newBuilder(context)
                .enableWriteCache(true)
                .enableReadCache(useCache)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.feed_opus_header))
                .compose(RxHelper.<AdvertisingModel>applySchedule())
                .subscribe(new RxSubscriber<AdvertisingModel>() {
                    @Override
                    public void onNext(AdvertisingModel advertisingModel) {
                        //拉到数据后，以后不再读缓存
                        useCache = false;
                        view.onLoadBannerSuccess(advertisingModel);
                    }

                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        // A response without data is passed on as a null model, not as a failure,
                        // so the view must accept null.
                        view.onLoadBannerSuccess(null);
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        view.onLoadBannerFail();
                    }
                });
        compositeSubscription.add(bannerSubscription);
    }

    @Override
    public void loadLive() {
        // Unlike the banner, this onError does not call super, so only view.onLoadLiveFail runs on
        // error.
        Subscription subscription = LiveDataSource.Factory.get().getRooms().subscribe(new RxSubscriber<List<LiveRoomModel>>() {
            @Override
            public void onNext(List<LiveRoomModel> liveRoomModels) {
                view.onLoadLiveSuccess(liveRoomModels);
            }

            @Override
            protected void onError(int code, String error) {
                view.onLoadLiveFail();
            }
        });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadSearchDefaultText() {
        Subscription subscription = StaticDataSource.Factory.get().getOnlineParameters(false)
                .subscribe(new RxSubscriber<OnlineParametersModel>() {
                    @Override
                    public void onNext(OnlineParametersModel onlineParametersModel) {
                        // A null parameters object is ignored, and the current search hint stays
                        // in place.
                        if(onlineParametersModel == null) return;
                        view.onInitSearchDefaultText(onlineParametersModel.getOpus_search_text());
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Called by EventBus for each LoginStatusChangeEvent posted while this presenter is
     * registered, and passes only the isLogin flag on.
     */
    public void onEvent(LoginStatusChangeEvent event){
        view.onLoginStatusChange(event.isLogin);
    }

    @Override
    public void refreshFragment(Fragment fragment) {
        // Null fragments and fragments that do not implement FeedCompat are ignored, here and in
        // the two methods below.
        if (fragment != null && fragment instanceof FeedCompat) {
            FeedCompat feedCompat = (FeedCompat) fragment;
            feedCompat.refreshAllData();

        }
    }

    @Override
    public void refreshFragmentWithKeyword(Fragment fragment, String style, String color, String tag) {
        if (fragment != null && fragment instanceof FeedCompat) {
            FeedCompat feedCompat = (FeedCompat) fragment;
            // Strips the placeholder words from the filter labels, so a label still at its
            // default, e.g. "颜色", becomes an empty keyword. A null tag (no tag filter) stays null.
            style = style.replace("美甲美足", "");
            // style and color are dereferenced without a null check, so callers must pass non-null
            // values. Only tag may be null.
            color = color.replace("颜色", "");
            if (tag != null) tag = tag.replace("标签", "");
            // The list is reloaded only when updateKeyword reports a change, so applying the same
            // filter again sends no request.
            boolean isUpdate = feedCompat.updateKeyword(style, color, tag);
            if (isUpdate) {
                feedCompat.refreshListData();
            }
        }
    }

    @Override
    public void scrollToTop(Fragment fragment) {
        if (fragment != null && fragment instanceof FeedCompat) {
            FeedCompat feedCompat = (FeedCompat) fragment;
            feedCompat.scrollToTop();
        }
    }
}
