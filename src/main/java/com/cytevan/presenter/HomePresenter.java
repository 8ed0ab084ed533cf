/*
 * Builds the home screen's mixed list and runs its side requests. loadAllData zips seven requests:
 * navigators, one top banner, four sub banners and footer adsenses. Each request turns a failure
 * or empty reply into an empty list, so one bad request only drops its own rows. The merged rows
 * go into presenterData and the index lists, which the view reads through the getters. When the
 * zip completes, a delayed Handler post fetches today's collect count and the hot opus list. The
 * constructor registers on the default EventBus, a login change triggers a reload, and clear()
 * cancels pending posts and unregisters.
 */
package com.cytevan.presenter;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.event_bus.LoginStatusChangeEvent;
import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.ExtraAttributeModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.models.OpusWithAdvertisingModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.UserDialogConfigModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.model.CombineHomeModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func7;

public class HomePresenter extends BasePresenterImpl<HomeProtocol.View> implements HomeProtocol.Presenter {
    public static final String TAG = "HomePresenter";

    public List<CombineHomeModel> getPresenterData() {
        return presenterData;
    }

    /**
     * Rows shown by the home list. loadAllData's onNext clears and refills this list in place, so
     * the getter's callers see each reload through the same instance.
     */
    private List<CombineHomeModel> presenterData = new ArrayList<>();

    public List<Integer> getSmallBannerIndex() {
        return smallBannerIndexes;
    }

    /**
     * Positions in the merged list of every type-89 row, including a padding dummy, filled by
     * recordBannerIndexes.
     */
    private List<Integer> smallBannerIndexes = new ArrayList<>();

    public List<Integer> getLastTwoNavigatorIndex() {
        return lastTwoNavigatorIndexes;
    }

    /**
     * Positions of the last two rows of the navigator section, stored last first: a header at 0
     * plus six navigators gives [6, 5]. With no navigators the values are 0 (the header) and -1.
     */
    private List<Integer> lastTwoNavigatorIndexes = new ArrayList<>();

    public List<Integer> getLastTwoSmallBannerIndex() {
        return lastTwoSmallBannerIndexes;
    }

    public List<Integer> getFirstTwoSmallBannerIndex() {
        return firstTwoSmallBannerIndexes;
    }

    /**
     * Positions of the last two rows of the list as it stands when recordBannerIndexes runs, in
     * ascending order. That is before the campaign header and adsense rows are appended.
     */
    private List<Integer> lastTwoSmallBannerIndexes = new ArrayList<>();
    /**
     * Positions of the first two type-89 rows, in list order.
     */
    private List<Integer> firstTwoSmallBannerIndexes = new ArrayList<>();



    public HomePresenter(@NonNull HomeProtocol.View view) {
        super(view);
        // Registers this presenter so EventBus delivers LoginStatusChangeEvent to onEvent. clear()
        // is the matching unregister, so a presenter that is never cleared stays registered.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Returns a constant true, so all three builders below pass the first read-cache option.
     */
    private boolean shouldUseCache() {
        return true;
    }

    /**
     * loadAllData resets this to false and then sets it to whether the top banner source produced
     * a row.
     */
    private boolean bigBannerVisible;

    public boolean hasBigBanner() {
        return bigBannerVisible;
    }

    /**
     * Fetches the home_pop ad and hands it to the view. Errors fall to RxSubscriber's default
     * handling, and the subscription joins compositeSubscription with the other requests.
     */
    @Override
    public void getHomePopAd() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build().load(GeneralApi.getAd(GeneralApi.AdType.home_pop))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<AdvertisingModel>() {
                    @Override
                    public void onNext(AdvertisingModel advertisingModel) {
                        view.onGettingHomePopAd(advertisingModel);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Builds, without subscribing, a cached request for the navigators. Each navigator becomes a
     * type-0 row.
     */
    @Override
    public Observable<List<CombineHomeModel>> buildNavigatorsObservable() {
        return RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false)
                .setReadCacheOption(shouldUseCache() ? 993 : 992)
                .setWriteCacheOption(994).build().load(ShareApi.getHomeNavigators())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<NavigatorModel>>>() {
                    @Override
                    public Observable<? extends List<NavigatorModel>> call(Throwable throwable) {
                        // Swallowing the error here keeps the zip in loadAllData alive; a failed
                        // navigator request just yields zero navigator rows.
                        return Observable.just(new ArrayList<NavigatorModel>());
                    }
                })
                .flatMap(new Func1<List<NavigatorModel>, Observable<List<CombineHomeModel>>>() {
                    @Override
                    public Observable<List<CombineHomeModel>> call(List<NavigatorModel> navigatorModels) {
                        List<CombineHomeModel> navigatorModelCombineHomeModelList = new ArrayList();
                        if (navigatorModels != null && XUtil.isNotEmpty(navigatorModels)) {
                            for (NavigatorModel navigatorModel : navigatorModels) {
                                CombineHomeModel combineHomeModel = new CombineHomeModel();
                                combineHomeModel.setNavigator(navigatorModel);
                                combineHomeModel.setType(0);
                                navigatorModelCombineHomeModelList.add(combineHomeModel);
                            }
                        }
                        //item少的需要填充
                        if (navigatorModelCombineHomeModelList.size() % 2 != 0) {
                            CombineHomeModel combineHomeModel = new CombineHomeModel();
                            combineHomeModel.setNavigator(new NavigatorModel());
                            combineHomeModel.setType(0);
                            combineHomeModel.setDummy(true);
                            navigatorModelCombineHomeModelList.add(combineHomeModel);
                        }
                        return Observable.just(navigatorModelCombineHomeModelList);
                    }
                });
    }

    /**
     * Loads one ad slot and wraps it as a single row tagged adType2. It produces no row when the
     * reply failed or had no banners; for example, a sub banner with banners yields one type-89
     * row.
     */
    @Override
    public Observable<List<CombineHomeModel>> buildLoadBannerObservable(GeneralApi.AdType adType, final int adType2) {
        return RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false)
                .setReadCacheOption(shouldUseCache() ? 993 : 992)
                .setWriteCacheOption(994).build().load(GeneralApi.getAd(adType))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AdvertisingModel>>() {
                    @Override
                    public Observable<? extends AdvertisingModel> call(Throwable throwable) {
                        // A failure is mapped to an empty AdvertisingModel, which the banner check
                        // below turns into no row.
                        return Observable.just(new AdvertisingModel());
                    }
                })
                .flatMap(new Func1<AdvertisingModel, Observable<List<CombineHomeModel>>>() {
                    @Override
                    public Observable<List<CombineHomeModel>> call(AdvertisingModel advertisingModel) {
                        List<CombineHomeModel> advertisingModels = new ArrayList<>();
                        if (advertisingModel != null && XUtil.isNotEmpty(advertisingModel.getBanners())) {
                            CombineHomeModel combineHomeModel = new CombineHomeModel();
                            combineHomeModel.setAdvertising(advertisingModel);
                            combineHomeModel.setType(adType2);
                            advertisingModels.add(combineHomeModel);
                        }
                        return Observable.just(advertisingModels);
                    }
                });
    }

    /**
     * Loads the home_footer adsense groups and turns each adsense of the first group only into a
     * type-91 row. Later groups are ignored, and an error or an empty group list yields no rows.
     */
    @Override
    public Observable<List<CombineHomeModel>> buildAdSenseObservable() {
        return RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false)
                .setReadCacheOption(shouldUseCache() ? 993 : 992)
                .setWriteCacheOption(994).build().load(GeneralApi.getAdsenseGroups("home_footer"))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<AdSenseGroupModel>>>() {
                    @Override
                    public Observable<? extends List<AdSenseGroupModel>> call(Throwable throwable) {
                        return Observable.just(new ArrayList<AdSenseGroupModel>());
                    }
                }).flatMap(new Func1<List<AdSenseGroupModel>, Observable<List<CombineHomeModel>>>() {
                    @Override
                    public Observable<List<CombineHomeModel>> call(List<AdSenseGroupModel> adSenseGroupModels) {
                        List<CombineHomeModel> adSenseCombineHomeModelList = new ArrayList();
                        if (XUtil.isNotEmpty(adSenseGroupModels)) {
                            for (int i = 0; i < adSenseGroupModels.get(0).getAdsenses().size(); i++) {
                                AdSenseModel featuredModel = adSenseGroupModels.get(0).getAdsenses().get(i);
                                CombineHomeModel combineHomeModel = new CombineHomeModel();
                                combineHomeModel.setAdSense(featuredModel);
                                combineHomeModel.setType(91);
                                adSenseCombineHomeModelList.add(combineHomeModel);
                            }
                        }
                        return Observable.just(adSenseCombineHomeModelList);
                    }
                });
    }


    /**
     * Requests today's collect count and reports the count, or the error message, to the view. The
     * view's failure callback runs before the base class's error handling.
     */
    @Override
    public void loadCollectCounts() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build().load(ShareApi.getTodayCollectCounts("today"))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer counts) {
                        view.onLoadingTodayCollectCountsSuccess(counts);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        view.onLoadingTodayCollectCountsFailure(errorMsg);
                        super.onError(errorCode, errorMsg);
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Requests the first 24 home opuses (offset 0, limit 24) without an error toast and strips
     * each item down to its opus. Data-not-found and errors both reach
     * onLoadHotTopThreeOpusFailure, after the base handling runs.
     */
    @Override
    public void loadHotTopThreeOpus() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("offset", 0 + "");
        paramsMap.put("limit", "24");

        Subscription subscription = RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false)
                .build().load(ShareApi.getHomeOpuses(paramsMap))
                .compose(RxHelper.applySchedule())
                .map(new Func1<List<OpusWithAdvertisingModel>, List<ShareModel>>() {
                    @Override
                    public List<ShareModel> call(List<OpusWithAdvertisingModel> opusWithAdvertisingModels) {
                        List<ShareModel> shares = new ArrayList<>();
                        for (OpusWithAdvertisingModel opusWithAdvertisingModel : opusWithAdvertisingModels)
                            shares.add(opusWithAdvertisingModel.getOpus());
                        return shares;
                    }
                })
                .subscribe(new RxSubscriber<List<ShareModel>>() {
                    @Override
                    protected void onDataNotFound() {
                        super.onDataNotFound();
                        view.onLoadHotTopThreeOpusFailure("Data not found");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        view.onLoadHotTopThreeOpusFailure(errorMsg);
                    }

                    @Override
                    public void onNext(List<ShareModel> share) {
                        view.onLoadHotTopThreeOpusSuccess(share);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void loadAllData(final int delayMillis) {
        // Zips seven sources in a fixed argument order, so call's parameters match them one to
        // one, and emits once after each source has emitted. Because every source replaces errors
        // with an empty list, the combined list is still built when some requests fail. The top
        // slot depends on the login status at call time: logged in loads the big home banner as
        // type 87, otherwise the new-user ad as type 88.
        Subscription subscription = Observable.zip(
                buildNavigatorsObservable(),
                UserDataUtil.getInstance().getLoginStatus() ? buildLoadBannerObservable(GeneralApi.AdType.mjb_home_big_banner, 87) : buildLoadBannerObservable(GeneralApi.AdType.mjb_new_user, 88),
                buildLoadBannerObservable(GeneralApi.AdType.mjb_home_sub_banner1, 89),
                buildLoadBannerObservable(GeneralApi.AdType.mjb_home_sub_banner2, 89),
                buildLoadBannerObservable(GeneralApi.AdType.mjb_home_sub_banner3, 89),
                buildLoadBannerObservable(GeneralApi.AdType.mjb_home_sub_banner4, 89),
                buildAdSenseObservable(),
                new Func7<List<CombineHomeModel>, List<CombineHomeModel>, List<CombineHomeModel>, List<CombineHomeModel>, List<CombineHomeModel>, List<CombineHomeModel>, List<CombineHomeModel>, List<CombineHomeModel>>() {
                    @Override
                    public List<CombineHomeModel> call(List<CombineHomeModel> navigatorList, List<CombineHomeModel> topList, List<CombineHomeModel> bannerList1, List<CombineHomeModel> bannerList2, List<CombineHomeModel> bannerList3, List<CombineHomeModel> bannerList4, List<CombineHomeModel> campaignList) {
                        XLogUtil.log().i("loadAllData onNext");
                        // Row order: style header (type 85), navigators, top banner, small banners
                        // padded to an even count, then the campaign header (type 90) and adsense
                        // rows, added only when adsenses exist. For example, six navigators, a top
                        // banner and three sub banners occupy positions 0, 1–6, 7 and 8–11, with
                        // 11 a dummy.
                        List<CombineHomeModel> combineHomeModelList = new ArrayList<>();
                        CombineHomeModel styleHeaderModel = new CombineHomeModel();
                        styleHeaderModel.setType(85);
                        styleHeaderModel.setOpusTitle("流行美甲款式头部");//流行美甲款式header-标题
                        CombineHomeModel campaignHeaderModel = new CombineHomeModel();
                        campaignHeaderModel.setHotCampaignHeaderTitle("热门活动");
                        campaignHeaderModel.setType(90);
                        // These resets matter because loadAllData runs again after each login
                        // change, and the index lists are shared fields read through the getters.
                        lastTwoNavigatorIndexes.clear();
                        bigBannerVisible = false;
                        combineHomeModelList.add(styleHeaderModel);
                        combineHomeModelList.addAll(navigatorList);
                        // Must run right after the navigators are added and before the banners,
                        // because it uses the current list size to find where the navigator
                        // section ends.
                        lastTwoNavigatorIndexes.add(combineHomeModelList.size() - 1);
                        lastTwoNavigatorIndexes.add(combineHomeModelList.size() - 2);
                        combineHomeModelList.addAll(topList);
                        bigBannerVisible = !XUtil.isEmpty(topList);
                        List<CombineHomeModel> smallList = new ArrayList<>();
                        smallList.addAll(bannerList1);
                        smallList.addAll(bannerList2);
                        smallList.addAll(bannerList3);
                        smallList.addAll(bannerList4);
                        // Uses the same even-count padding as the navigators: three returned sub
                        // banners get a fourth dummy type-89 row, which recordBannerIndexes counts
                        // like a real one.
                        if (smallList.size() % 2 != 0) {
                            CombineHomeModel combineHomeModel = new CombineHomeModel();
                            combineHomeModel.setType(89);
                            combineHomeModel.setAdvertising(new AdvertisingModel());
                            combineHomeModel.setDummy(true);
                            smallList.add(combineHomeModel);
                        }
                        combineHomeModelList.addAll(smallList);
                        // Runs before the campaign rows are appended, so the last-two positions
                        // mark the end of the banner section, not of the whole list.
                        recordBannerIndexes(combineHomeModelList);
                        if (!XUtil.isEmpty(campaignList)) {
                            combineHomeModelList.add(campaignHeaderModel);
                            combineHomeModelList.addAll(campaignList);
                        }
                        return combineHomeModelList;
                    }
                })
                .compose(RxHelper.<List<CombineHomeModel>>applySchedule())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {//delayMillis后请求热门作品
                        // Posting through the handler field lets clear() cancel this with
                        // removeCallbacksAndMessages before it runs.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadCollectCounts();
                                loadHotTopThreeOpus();
                            }
                        }, delayMillis);
                    }
                })
                .subscribe(new RxSubscriber<List<CombineHomeModel>>() {
                    @Override
                    protected void onComplete() {
                        super.onComplete();
                        view.dismissLoading();
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);

                        view.onLoadAllDataFailure(errorMsg);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("请稍候..");
                    }


                    @Override
                    public void onNext(List<CombineHomeModel> list) {
                        presenterData.clear();
                        presenterData.addAll(list);
                        view.onLoadAllDataSuccess();
                    }
                });
        compositeSubscription.add(subscription);
    }


    /**
     * For a logged-in user, fetches the extra attributes. A gift config marked to show calls
     * showNewUserGift with its enable_close flag, otherwise hideNewUserGift is called, and the
     * saas flag then drives startSaasFlipAnim. Logged out, it skips the request and calls
     * showNewUserGift(false) and startSaasFlipAnim(false).
     */
    @Override
    public void loadUserExtraAttribute() {
        if (UserDataUtil.getInstance().getLoginStatus()) {
            Subscription subscription = RxRetrofit.Builder.newBuilder(context).build().load(UserApi.getUserExtraAttribute())
                    .compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<ExtraAttributeModel>() {
                        @Override
                        public void onNext(ExtraAttributeModel extraAttributeModel) {
                            UserDialogConfigModel config = extraAttributeModel.getNew_user_gift_config();
                            if (config.isIs_show()) {
                                if (config.isEnable_close()) {
                                    view.showNewUserGift(true);
                                } else {
                                    view.showNewUserGift(false);
                                }
                            } else {
                                view.hideNewUserGift();
                            }
                            view.startSaasFlipAnim(extraAttributeModel.isIs_saas_target_user());
                        }
                    });
            compositeSubscription.add(subscription);
        } else {
            view.showNewUserGift(false);
            view.startSaasFlipAnim(false);
        }
    }

    /**
     * Reloads everything after a login change, delaying the follow-up requests by 2500 ms.
     * loadAllData re-reads the login status, so the top slot switches between the two ad types.
     */
    public void onEvent(LoginStatusChangeEvent event) {
        XLogUtil.log().d("test_login_change_index");
        loadAllData(2500);
        loadUserExtraAttribute();
    }


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the presenter; that thread must have a Looper.
     */
    private Handler handler = new Handler();


    /**
     * Makes a single pass over the merged list. Each type-89 row gets its running small-banner
     * number (0, 1, 2…) and its position is recorded, and the first two also go into
     * firstTwoSmallBannerIndexes; the last two positions are recorded whatever their type. The
     * parameter shadows the field: it is the list still being built. Example: with banners at 8–11
     * of a 12-row list, the results are [8, 9, 10, 11], [8, 9] and [10, 11].
     */
    private void recordBannerIndexes(List<CombineHomeModel> presenterData) {
        smallBannerIndexes.clear();
        firstTwoSmallBannerIndexes.clear();
        lastTwoSmallBannerIndexes.clear();
        int smallBannerTypeIndex = 0;
        for (int i = 0; i < presenterData.size(); i++) {//找到小banner所有的index
            CombineHomeModel combineHomeModel = presenterData.get(i);
            if (combineHomeModel.getType() == 89) {
                combineHomeModel.setSmallBannerIndex(smallBannerTypeIndex);
                smallBannerIndexes.add(i);
                if (smallBannerTypeIndex <= 1)
                    firstTwoSmallBannerIndexes.add(i);
                smallBannerTypeIndex++;
            }
            if (i == presenterData.size() - 1 || i == presenterData.size() - 2) {//找到列表最后两个条目的index
                lastTwoSmallBannerIndexes.add(i);
            }
        }
    }

    /**
     * Runs the base clear, then cancels any pending follow-up post and unregisters from EventBus,
     * so a cleared presenter no longer reacts to login changes.
     */
    @Override
    public void clear() {
        super.clear();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
