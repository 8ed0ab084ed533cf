/*
 * Builds the school list screen's data as one flat list of CombineSchoolListModel rows and hands
 * it to the view. loadCombinedSchools zips four requests (home banner, list-header ad senses, city
 * schools, hot schools) into the order banner, ad senses, city title, city schools, hot title, hot
 * schools, and drops hot schools already listed for the city. loadSchoolsAndAdSenseByCity runs
 * that load for a chosen city, while locateThenLoadAdSchool first resolves the device's city with
 * a timeout. Both write the shared schoolItems, currentCity and citySchoolEmpty state, which the
 * view reads back through getPresenterData and getCurrentCityName. loadAdIcon is a separate
 * request for a single ad sense.
 */
package com.cytevan.education.presenter;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.CombineSchoolListModel;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class SchoolListPresenter extends BasePresenterImpl<SchoolListProtocol.View> implements SchoolListProtocol.Presenter {

    public static final String TAG = "SchoolListPresenter";
    private static final int DEFAULT_SPAN_COUNT = 4;
    /**
     * Rows shown by the view; every load clears and refills this same instance rather than
     * replacing it, so a reference taken from getPresenterData stays current.
     */
    private List<CombineSchoolListModel> schoolItems;
    /**
     * City used for section title rows; it is set before each combined load because the zip
     * function reads it when building the city title row.
     */
    private String currentCity;
    /**
     * Written by the zip function on each combined load and read afterwards in
     * loadSchoolsAndAdSenseByCity's onNext, which runs after the zip for the same load.
     */
    private boolean citySchoolEmpty;

    public SchoolListPresenter(@NonNull SchoolListProtocol.View view) {
        super(view);
        schoolItems = new ArrayList<>();
        currentCity = "";
    }

    @Override
    public String getCurrentCityName(){
        return currentCity;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CombineSchoolListModel> getPresenterData() {
        return schoolItems;
    }

    @Override
    public void loadAdIcon() {
        // Fetches the school_float_icon ad sense groups; an error is only logged and the view is
        // not called.
        Subscription subscription = RxRetrofit
                .Builder
                .newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAdsenseGroups("school_float_icon"))
                .compose(RxHelper.<List<AdSenseGroupModel>>applySchedule())
                .subscribe(new RxSubscriber<List<AdSenseGroupModel>>() {
                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        XLogUtil.log().d("loadAdIcon onError");
                    }

                    @Override
                    public void onNext(List<AdSenseGroupModel> adSenseGroupModels) {
                        XLogUtil.log().i("loadAdIcon onNext");
                        // Returns without calling the view when the response is null or empty or
                        // its first group has no ad senses; otherwise only the first ad sense of
                        // the first group is passed on.
                        if (adSenseGroupModels == null || adSenseGroupModels.isEmpty()
                                || XUtil.isEmpty(adSenseGroupModels.get(0).getAdsenses()))
                            return;
                        final AdSenseModel adSenseModel = adSenseGroupModels.get(0).getAdsenses().get(0);
                        view.onLoadAdIconSuccess(adSenseModel);
                    }
                });

        compositeSubscription.add(subscription);
    }

    @Override
    public void loadSchoolsAndAdSenseByCity(final String city, final boolean addCitySchoolTitle) {
        // Set before subscribing so the title rows built for this load carry the new city.
        currentCity = city;
        // City-based loads pass false for the nearby flag; only the location path passes true.
        Subscription subscription = loadCombinedSchools(city, false)
                .compose(RxHelper.<List<CombineSchoolListModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CombineSchoolListModel>>() {

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        view.onLoadingSchoolAndAdSenseFailure();
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        //先清空，再提示加载
                        schoolItems.clear();
                        view.notifyDataChanged();
                        view.showLoading("请稍候....");
                    }

                    @Override
                    public void onNext(List<CombineSchoolListModel> combineSchoolListModels) {
                        // Appends to the list emptied in onStart.
                        schoolItems.addAll(combineSchoolListModels);
                        // When the result has no type 92 or 93 rows, a title-only row for
                        // currentCity is appended so the city header still appears; the zip
                        // function adds that title only when city schools exist.
                        if(!hasSchoolItems()){
                            CombineSchoolListModel combineSchoolListModel = new CombineSchoolListModel();
                            combineSchoolListModel.setCitySchoolTitle(currentCity);
                            schoolItems.add(combineSchoolListModel);
                        }
                        view.onLoadingSchoolAndAdSenseSuccess();
                        // The scroll target is the first type 90 row, or the first type 91 row
                        // when there is none; if neither exists the view receives -1.
                        if (addCitySchoolTitle) {
                            //自动滚动到合适的位置
                            int position = findCityAdIndex() == -1 ?
                                    findHotAdIndex() : findCityAdIndex();
                            view.scrollRecyclerViewToPosition(position);
                        }
                        // citySchoolEmpty was set by the zip function during this same load.
                        if(citySchoolEmpty){
                            view.notifyCitySchoolIsEmpty();
                        }
                    }
                });

        compositeSubscription.add(subscription);
    }


    @Override
    public void locateThenLoadAdSchool() {

        // The location result is cut off after 4 seconds and replaced by an empty string, which
        // the flatMap below treats as a failed location; errors raised by the location call itself
        // are not caught here and reach the subscriber's error path.
        Subscription subscription = BaiDuMapUtilInit.getInstance().rxGetLocatedCity()
                .timeout(4, TimeUnit.SECONDS, Observable.just(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        final String city;
                        // Strips a trailing 市 only for names of two or more characters, e.g. 'X市'
                        // becomes 'X'; a single character or an empty string is kept, which also
                        // keeps removeCityLastChar from seeing an empty string. currentCity is set
                        // here, before the combined load, so its title rows use the trimmed name.
                        if (!string.isEmpty() && string.length() > 1)
                            city = removeCityLastChar(string);
                        else city = string;
                        currentCity = city;
                        return currentCity;
                    }
                })
                .flatMap(new Func1<String, Observable<List<CombineSchoolListModel>>>() {
                    @Override
                    public Observable<List<CombineSchoolListModel>> call(String string) {
                        // Both branches load with the nearby flag true; an empty city means
                        // location failed or timed out.
                        if (string.isEmpty()) {
                            //定位失败
                            return loadCombinedSchools("\"", true);
                        } else {
                            XLogUtil.log().i("locate success ! city : "+string);
                            return loadCombinedSchools(string, true);
                        }
                    }
                })
                .compose(RxHelper.<List<CombineSchoolListModel>>applySchedule())
                .subscribe(new RxSubscriber<List<CombineSchoolListModel>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading("请稍候....");
                    }

                    @Override
                    public void onNext(List<CombineSchoolListModel> combineSchoolListModels) {
                        XLogUtil.log().i("locateThenLoadAdSchool onNext!");
                        // Unlike the city-based load, schoolItems keeps its old rows until results
                        // arrive, and no placeholder title or empty-city notice is added here.
                        schoolItems.clear();
                        schoolItems.addAll(combineSchoolListModels);
                        view.onLoadingSchoolAndAdSenseSuccess();
                        // currentCity holds the trimmed located city set in the map step.
                        view.updateCitySelectionStr(currentCity);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.dismissLoading();
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        view.onLoadingSchoolAndAdSenseFailure();
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * Requires a non-empty string: for an empty one substring gets index -1 and throws. Only a
     * single trailing 市 is removed; any other ending is returned unchanged.
     */
    public String removeCityLastChar(String city) {
        String lastChar = city.substring(city.length() - 1);
        return "市".equals(lastChar) ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * 添加学院Banner信息
     * 添加学院广告信息
     * 添加所在城市的学院信息
     * 添加热门学院
     */
    private Observable<List<CombineSchoolListModel>> loadCombinedSchools(final String cityName, boolean isLoadNearBy) {
        // Observable.zip waits for one emission from each of the four sources; each source
        // replaces its own error with an empty result, so one failed request leaves its section
        // empty instead of failing the whole load.
        return Observable.zip(
                buildHomeAdObservable(),
                buildAdSenseObservable(),
                buildCitySchoolObservable(cityName,isLoadNearBy),
                buildHotSchoolObservable(),
                new Func4<List<CombineSchoolListModel>,
                        List<CombineSchoolListModel>,
                        List<CombineSchoolListModel>,
                        List<CombineSchoolListModel>,
                        List<CombineSchoolListModel>>() {

                    @Override
                    public List<CombineSchoolListModel> call(List<CombineSchoolListModel> bannerItems,
                                                             List<CombineSchoolListModel> adSenseItems,
                                                             List<CombineSchoolListModel> citySchoolItems,
                                                             List<CombineSchoolListModel> hotSchoolItems) {
                        List<CombineSchoolListModel> combineSchoolListModels = new ArrayList<>();
                        combineSchoolListModels.addAll(bannerItems);
                        combineSchoolListModels.addAll(adSenseItems);
                        // Also stored in the field so the subscriber can report an empty city
                        // section.
                        citySchoolEmpty = XUtil.isEmpty(citySchoolItems);
                        if(!citySchoolEmpty){
                            CombineSchoolListModel combineSchoolListModel = new CombineSchoolListModel();
                            combineSchoolListModel.setCitySchoolTitle(currentCity);
                            combineSchoolListModels.add(combineSchoolListModel);
                        }
                        combineSchoolListModels.addAll(citySchoolItems);

                        //当地的学校列表可能也有加载热门学校，需要过滤重复数据
                        ArrayList<String> citySchoolId = new ArrayList<>();
                        // City rows are all type 92 from buildCitySchoolObservable. Example: city
                        // ids a and b with hot ids b and c leave only c in the hot section.
                        for (CombineSchoolListModel combineSchoolItem : citySchoolItems) {
                            if (combineSchoolItem.getType() == 92 ||
                                    combineSchoolItem.getType() == 93) {
                                citySchoolId.add(combineSchoolItem.getSchool().getId());
                            }
                        }
                        // Iterator.remove is used because removing from the list inside a for-each
                        // loop would throw ConcurrentModificationException.
                        Iterator<CombineSchoolListModel> it = hotSchoolItems.iterator();
                        while (it.hasNext()) {
                            CombineSchoolListModel combineSchoolListModel = it.next();
                            if ((combineSchoolListModel.getType() == 92 ||
                                    combineSchoolListModel.getType() == 93)
                                    && citySchoolId.contains(combineSchoolListModel.getSchool().getId())) {
                                it.remove();
                            }
                        }
                        // The hot title is added only if hot rows survive deduplication, and it
                        // records whether the city section was empty.
                        if(!XUtil.isEmpty(hotSchoolItems)){
                            CombineSchoolListModel combineSchoolListModel = new CombineSchoolListModel();
                            combineSchoolListModel.setHotSchoolTitle("热门");
                            combineSchoolListModel.setCitySchoolEmpty(citySchoolEmpty);
                            combineSchoolListModels.add(combineSchoolListModel);
                        }
                        combineSchoolListModels.addAll(hotSchoolItems);

                        return combineSchoolListModels;
                    }
                });
    }

    /**
     * Returns the index of the first type 90 row in schoolItems, or -1 if there is none.
     */
    private int findCityAdIndex() {
        for (int i = 0; i < schoolItems.size(); i++) {
            if (schoolItems.get(i).getType() == 90) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as findCityAdIndex, for type 91.
     */
    private int findHotAdIndex() {
        for (int i = 0; i < schoolItems.size(); i++) {
            if (schoolItems.get(i).getType() == 91) {
                return i;
            }
        }
        return -1;
    }

    // 92: city school item, 93: hot school item
    private boolean hasSchoolItems(){
        for (CombineSchoolListModel item : schoolItems) {
            if (item.getType() == 92 ||
                    item.getType() == 93) {
                return true;
            }
        }
        return false;
    }

    /**
     * Produces a list of zero or one row: a banner row only when the school_home ad has banners.
     * An error is replaced by a new AdvertisingModel, which still goes through the banner check.
     */
    private Observable<List<CombineSchoolListModel>> buildHomeAdObservable() {
        return RxRetrofit
                .Builder
                .newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.school_home))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AdvertisingModel>>() {
                    @Override
                    public Observable<? extends AdvertisingModel> call(Throwable throwable) {
                        return Observable.just(new AdvertisingModel());
                    }
                })
                .flatMap(new Func1<AdvertisingModel, Observable<List<CombineSchoolListModel>>>() {
                    @Override
                    public Observable<List<CombineSchoolListModel>> call(AdvertisingModel advertisingModel) {
                        List<CombineSchoolListModel> configuredBanners = new ArrayList<>();
                        if (advertisingModel != null &&
                                XUtil.isNotEmpty(advertisingModel.getBanners())) {
                            CombineSchoolListModel combineSchoolListModel = new CombineSchoolListModel();
                            combineSchoolListModel.setAdvertising(advertisingModel);
                            configuredBanners.add(combineSchoolListModel);
                        }
                        return Observable.just(configuredBanners);
                    }
                });
    }

    /**
     * One row per ad sense in the first school_list_header group; other groups are ignored, and an
     * error or an empty response yields an empty list.
     */
    private Observable<List<CombineSchoolListModel>> buildAdSenseObservable() {
        return RxRetrofit
                .Builder
                .newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAdsenseGroups("school_list_header"))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<AdSenseGroupModel>>>() {
                    @Override
                    public Observable<? extends List<AdSenseGroupModel>> call(Throwable throwable) {
                        return Observable.just(new ArrayList<AdSenseGroupModel>());
                    }
                })
                .flatMap(new Func1<List<AdSenseGroupModel>, Observable<List<CombineSchoolListModel>>>() {
                    @Override
                    public Observable<List<CombineSchoolListModel>> call(List<AdSenseGroupModel> adSenseGroupModels) {
                        List<CombineSchoolListModel> configuredAdSenses = new ArrayList<>();
                        if (XUtil.isNotEmpty(adSenseGroupModels)) {
                            for (int i = 0; i < adSenseGroupModels.get(0).getAdsenses().size(); i++) {
                                AdSenseModel adSenseModel = adSenseGroupModels.get(0).getAdsenses().get(i);
                                CombineSchoolListModel combineSchoolListModel = new CombineSchoolListModel();
                                combineSchoolListModel.setAdSense(adSenseModel);
                                configuredAdSenses.add(combineSchoolListModel);
                            }
                        }
                        return Observable.just(configuredAdSenses);
                    }
                });
    }

    /**
     * Wraps each school as a type 92 row, keeping the server order; an error yields an empty list.
     */
    private Observable<List<CombineSchoolListModel>> buildCitySchoolObservable(
            String city,boolean isLoadNearBy) {
        return RxRetrofit
                .Builder
                .newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(SchoolApi.loadSchoolsByCity(city, isLoadNearBy, 0,48))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<SchoolModel>>>() {
                    @Override
                    public Observable<? extends List<SchoolModel>> call(Throwable throwable) {
                        return Observable.just(new ArrayList<SchoolModel>());
                    }
                })
                .flatMap(new Func1<List<SchoolModel>, Observable<List<CombineSchoolListModel>>>() {
                    @Override
                    public Observable<List<CombineSchoolListModel>> call(List<SchoolModel> schoolModels) {
                        List<CombineSchoolListModel> configuredAdSenses = new ArrayList<>();
                        for (int i = 0; i < schoolModels.size(); i++) {
                            SchoolModel schoolModel = schoolModels.get(i);
                            CombineSchoolListModel combineSchoolListModel = new CombineSchoolListModel();
                            combineSchoolListModel.setSchool(schoolModel);
                            combineSchoolListModel.setType(92);
                            configuredAdSenses.add(combineSchoolListModel);
                        }
                        return Observable.just(configuredAdSenses);
                    }
                });
    }

    /**
     * Same as the city builder, but tags rows as type 93 and does not depend on the city.
     */
    private Observable<List<CombineSchoolListModel>> buildHotSchoolObservable() {
        return RxRetrofit
                .Builder
                .newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(SchoolApi.loadHotSchools(0,48))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<SchoolModel>>>() {
                    @Override
                    public Observable<? extends List<SchoolModel>> call(Throwable throwable) {
                        return Observable.just(new ArrayList<SchoolModel>());
                    }
                })
                .flatMap(new Func1<List<SchoolModel>, Observable<List<CombineSchoolListModel>>>() {
                    @Override
                    public Observable<List<CombineSchoolListModel>> call(List<SchoolModel> schoolModels) {
                        List<CombineSchoolListModel> configuredAdSenses = new ArrayList<>();
                        for (int i = 0; i < schoolModels.size(); i++) {
                            SchoolModel schoolModel = schoolModels.get(i);
                            CombineSchoolListModel combineSchoolListModel = new CombineSchoolListModel();
                            combineSchoolListModel.setSchool(schoolModel);
                            combineSchoolListModel.setType(93);
                            configuredAdSenses.add(combineSchoolListModel);
                        }
                        return Observable.just(configuredAdSenses);
                    }
                });
    }
}
