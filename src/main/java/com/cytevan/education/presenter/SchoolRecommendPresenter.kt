/*
 * Loads the school recommend page and a floating icon for the view. loadRecommendSchool zips four
 * independent loaders through RecommendViewModelsZipper into one row list: advertising, ad-sense
 * groups, hot schools for the located city, and the title. Each loader waits at most
 * TIME_OUT_SECOND for an item and then switches to a default value, and most of them also turn
 * errors into defaults so the zip can still emit. Each subscription is added to the inherited
 * compositeSubscription.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.data.repository.StaticDataSource
import com.cytevan.core.business_center.model.pojo.education.SchoolNewsPojo
import com.cytevan.core.business_center.models.AdSenseGroupModel
import com.cytevan.core.business_center.models.AdvertisingModel
import com.cytevan.core.business_center.models.education.SchoolModel
import com.cytevan.core.business_center.mvp.BasePresenterImpl
import com.cytevan.core.business_center.network.GeneralApi
import com.cytevan.core.business_center.network.SchoolRepository
import com.cytevan.core.business_center.network.base.RxHelper
import com.cytevan.core.business_center.network.base.RxRetrofit
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit
import com.cytevan.core.business_center.utils.serviceSubscribeBy
import com.cytevan.core.business_center.views.viewholder.TypeViewModel
import com.cytevan.core.support.utils.XLogUtil
import com.cytevan.education.model.SchoolApi
import core.support.unsafeLazy
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SchoolRecommendPresenter(view: SchoolRecommendProtocol.View)
    : BasePresenterImpl<SchoolRecommendProtocol.View>(view)
        , SchoolRecommendProtocol.Presenter {
    /**
     * The repository is obtained on the first access to value, which only loadSchoolNews makes,
     * not when the presenter is built.
     */
    private val schoolRepository: Lazy<SchoolRepository> = unsafeLazy {
        SchoolRepository.get()
    }

    /**
     * Fetches the education_school ad-sense groups without an error toast. A source that stays
     * silent for 10 s switches to an empty list, and an error also ends in an empty list, so the
     * zip still gets one value.
     */
    private fun loadAdSenseGroups(): Observable<List<AdSenseGroupModel>> {
        return RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAdsenseGroups("education_school"))
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(ArrayList()))
                .onErrorResumeNext(EmptyAdSenseGroupsOnError)
    }

    /**
     * Same pattern for the school_home ad: a stall or an error yields a blank AdvertisingModel
     * instead of failing the zip.
     */
    private fun loadAdvertising(): Observable<AdvertisingModel> {
        return RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAd(GeneralApi.AdType.school_home))
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(AdvertisingModel()))
                .onErrorResumeNext(EmptyAdvertisingOnError)
    }

    /**
     * Resolves the located city on an io thread, then requests hot schools for it, passing 0 and
     * 20. If the location lookup stalls past 10 s, it yields "", which CityNameTrimmer leaves
     * blank. Only the inner school request has an error fallback, so a location error reaches the
     * zip's onError and the view's failure callback.
     */
    private fun loadHotSchools(): Observable<List<SchoolModel>> {
        return BaiDuMapUtilInit.getInstance()
                .rxGetLocatedCity()
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(CityNameTrimmer)
                .flatMap { city ->
                    RxRetrofit.Builder.newBuilder(context)
                            .setErrorToastShown(false)
                            .build()
                            .load(SchoolApi.loadHotSchoolsByCity(if (city.isNullOrBlank()) "\"" else city, 0, 20))
                            .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(ArrayList()))
                            .onErrorResumeNext(EmptySchoolsOnError)
                }
    }

    private fun loadSchoolNews(): Observable<List<SchoolNewsPojo>> {
        return schoolRepository
                .value
                .getRecommendSchoolNews(30, 0)
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just(ArrayList()))
                .onErrorResumeNext(EmptySchoolNewsOnError)
    }

    /**
     * Reads the title from online parameters with the argument true; the 10 s timeout and the
     * error fallback both produce the same default title.
     */
    private fun loadRecommendTitle(): Observable<String> {
        return StaticDataSource
                .get()
                .getOnlineParameters(true)
                .map(OnlineTitleExtractor)
                .timeout(TIME_OUT_SECOND, TimeUnit.SECONDS, Observable.just("精选-名校"))
                .onErrorResumeNext(DefaultTitleOnError)
    }

    override fun loadAdIcon() {
        /**
         * 加载底部浮层icon(只有一个)
         */
        val observable = RxRetrofit.Builder.newBuilder(context)
                .setErrorToastShown(false)
                .build()
                .load(GeneralApi.getAdsenseGroups("school_float_icon"))
                .onTerminateDetach()
                .compose(RxHelper.applySchedule<List<AdSenseGroupModel>>())
        // There is no timeout or fallback here: errors are only logged, and the view is not told.
        val subscription = observable.serviceSubscribeBy(
                onNext = { it ->
                    XLogUtil.log().i("loadAdIcon onNext")
                    if (it?.isNotEmpty() == true) {
                        // Only the first group is read. Its first adsense is taken with
                        // removeAt(0), which also removes it from that group's list. An empty or
                        // null list leaves model null, so the view is not called.
                        val adsenses = it.getOrNull(0)?.adsenses
                        val model = adsenses?.let {
                            if (it.isNotEmpty()) {
                                it.removeAt(0)
                            } else {
                                null
                            }
                        }
                        model?.let {
                            view.onLoadAdIconSuccess(it)
                        }
                    }
                }
                , onError = { _: Int, _: String? ->
            XLogUtil.log().i("loadAdIcon onError")
        }
        )
        // When compositeSubscription is null, the subscription is not kept.
        compositeSubscription?.add(subscription)
    }

    /**
     * 加载推荐页面的学校数据
     */
    override fun loadRecommendSchool() {
        // zip emits a list only after each of the four sources has emitted. Their fallbacks keep
        // ordinary failures and stalls from blocking it, and their values reach
        // RecommendViewModelsZipper in this argument order.
        Observable.zip(
                loadAdvertising(), loadAdSenseGroups(), loadHotSchools(), loadRecommendTitle()
                , RecommendViewModelsZipper
        ).compose(RxHelper.applySchedule<List<TypeViewModel>>())
                .onTerminateDetach()
                .subscribe(object : Subscriber<List<TypeViewModel>>() {
                    // The loading indicator is dismissed only on completion, not in onError.
                    override fun onCompleted() {
                        XLogUtil.log().i("[SchoolRecommendPresenter] onCompleted")
                        view.dismissLoading()
                    }

                    // Reached when a source errors with no fallback, such as the location lookup,
                    // or when the zipper itself throws.
                    override fun onError(e: Throwable?) {
                        XLogUtil.log().i("[SchoolRecommendPresenter] onError e : ${e?.localizedMessage}")
                        view.onLoadingDataFailure()
                    }

                    override fun onNext(t: List<TypeViewModel>?) {
                        t?.let {
                            view.onLoadingDataSuccessed(it)
                        }
                    }

                })
                .let {
                    compositeSubscription?.add(it)
                }
    }

    companion object {
        /**
         * Seconds each loader waits for an item before switching to its fallback value.
         */
        const val TIME_OUT_SECOND = 10L
    }
}
