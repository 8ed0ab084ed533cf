/*
 * Singleton holding A/B test rules keyed by "METHOD url". initData merges the rules from cache or
 * network into mArrayMap. createABTestUrl turns a request into a replacement URL by checking the
 * rule's time window and matching the device token against each candidate's regex, and it caches
 * hits in urlData. getStrategies uses the rule under "app" to return a data string for the current
 * app version and device.
 */
package com.cytevan.core.business_center.requestdispatch;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.domain.interactor.ABTestUseCase;
import com.cytevan.core.business_center.domain.model.ABTestBeen;
import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XAppUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ABTestUtil {

    public static ABTestUtil getInstance() {
        return Holder.instance;
    }

    final static String CACHEKEY = "abtest";

    final static String STRATEGY_CACHEKEY = "STRATEGY_ABTEST";

    /**
     * Rule table filled by initData. Entries from earlier loads stay unless a later load
     * overwrites the same key.
     */
    Map<String, ABTestBeen> mArrayMap = new ArrayMap<>();
    /**
     * Cache from request key to replacement URL. Only hits are stored, so a key with no match
     * reruns the lookup on every call.
     */
    Map<String, String> urlData = new ArrayMap<>();

    private ABTestStrategy strategyInCurrentEnv = null;


    private final ABTestUseCase useCase = new ABTestUseCase();


    public String createABTestUrl(final String method, final String url) {
        if (url == null || method == null) {
            return null;
        }

        // With no cached hits and no rules there is nothing to match, so the method returns early.
        if (urlData.size() == 0 && getRules().size() == 0) {
            return null;
        }

        final String newUrl = method + " " + url;
        //如果存在 直接取规则
        if (urlData.containsKey(newUrl)) {
            return urlData.get(newUrl);
        }

        // No scheduler is applied, so the chain runs synchronously and the check below already
        // sees any URL it stored. Any exception in the chain, including a key with no rule,
        // reaches the empty error handler, so the method then returns null.
        Observable.just(newUrl)
                .map(new Func1<String, ABTestBeen>() {
                    //寻找符合规则的Bean
                    @Override
                    public ABTestBeen call(String key) {
                        return ABTestUtil.getInstance().getRules().get(key);
                    }
                })
                .filter(new Func1<ABTestBeen, Boolean>() {
                    // The rule is live only strictly between start_time and end_time, compared in
                    // epoch seconds.
                    @Override
                    public Boolean call(ABTestBeen abTestBeen) {
                        //过滤时间
                        return abTestBeen.getStart_time() < System.currentTimeMillis() / 1000 && System.currentTimeMillis() / 1000 < abTestBeen.getEnd_time();
                    }
                })
                .flatMap(new Func1<ABTestBeen, Observable<ABTestBeen.UrlsBean>>() {
                    @Override
                    public Observable<ABTestBeen.UrlsBean> call(ABTestBeen abTestBeen) {
                        return Observable.from(abTestBeen.getUrls());
                    }
                })
                .filter(new Func1<ABTestBeen.UrlsBean, Boolean>() {
                    @Override
                    public Boolean call(ABTestBeen.UrlsBean urlsBean) {
                        //过滤 device id
                        final String deviceID = XAppUtil.getDeviceToken();

                        // String.matches needs the whole token to match the regex, not just a
                        // substring.
                        if (deviceID == null) {
                            return false;
                        }

                        return deviceID.matches(urlsBean.getDevice_id_regex());
                    }
                })
                .subscribe(new Action1<ABTestBeen.UrlsBean>() {
                    @Override
                    public void call(ABTestBeen.UrlsBean urlsBean) {
                        // Each matching candidate overwrites the previous one, so the last match
                        // wins.
                        urlData.put(newUrl, urlsBean.getUrl());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //忽略异常
                    }
                });

        if (urlData.containsKey(newUrl)) {
            return urlData.get(newUrl);
        }

        return null;
    }

    public Map<String, ABTestBeen> getRules() {
        return mArrayMap;
    }

    public ABTestStrategy getStrategy() {
        return ABTestStrategy.Normal;
    }


    @Nullable
    public ABTestStrategy getStrategyInCurrentEnv() {
        return null;
    }


    public String getStrategies() {
        // Every check below falls back to "": a missing "app" rule or device token, a version list
        // that is empty or lacks the current version name, or a time outside the window.
        final ABTestBeen abTestBeen = mArrayMap.get("app");

        final String deviceID = XAppUtil.getDeviceToken();

        if (abTestBeen == null || deviceID == null || XUtil.isEmpty(abTestBeen.getVersions()) || !abTestBeen.getVersions().contains(XAppUtil.getVersionName())) {
            return "";
        }


        //过滤时间
        if (!(abTestBeen.getStart_time() < System.currentTimeMillis() / 1000 && System.currentTimeMillis() / 1000 < abTestBeen.getEnd_time())) {
            XLogUtil.log().i("time is not match , return ~~ ");
            return "";
        }

        final List<ABTestBeen.UrlsBean> strategies = abTestBeen.getStrategies();
        //过滤 device id
        if (strategies != null && !strategies.isEmpty()) {
            // Returns the data of the first strategy whose regex matches the whole device token.
            for (ABTestBeen.UrlsBean urlsBean : strategies) {
                if (deviceID.matches(urlsBean.getDevice_id_regex())) {
                    return urlsBean.getData();
                }
            }
        }

        return "";

    }


    /**
     * cacheOnly picks UseCaseParams.cacheOnly; otherwise network-only params are used.
     */
    public void initData(Context context, boolean cacheOnly) {
        final UseCaseParams params = cacheOnly ? UseCaseParams.cacheOnly() : UseCaseParams.networkOnly();

        useCase.buildObservable(params)
                .subscribe(new RxSubscriber<Map<String, ABTestBeen>>() {
                    @Override
                    public void onNext(Map<String, ABTestBeen> strategyMap) {
                        if (strategyMap != null) {
                            ABTestUtil.getInstance().mArrayMap.putAll(strategyMap);
                        }
                    }
                });
    }


    /**
     * Holder idiom: the instance is created the first time getInstance loads this class, and the
     * JVM's class initialisation makes that happen once.
     */
    private static class Holder {
        private static ABTestUtil instance = new ABTestUtil();
    }

    private ABTestUtil() {

    }

    public enum ABTestStrategy {
        ATest, BTest, Normal
    }

}
