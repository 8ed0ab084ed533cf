package com.cytevan.core.business_center.domain.interactor.base;

import com.cytevan.core.business_center.domain.model.UseCaseParams;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A use case whose last result is kept in the disk cache as JSON under cacheName. Each result of
 * the source is written there; buildCacheObservable turns the cached JSON back into data. The
 * stream (cache, source, or cache then source, as the params say) is delivered on the main thread.
 *
 * Written in Java so that its Kotlin callers read the cached data as the property
 * {@code useCase.cache} while a subclass still overrides {@code getCache()}.
 */
public abstract class BaseCacheUseCase<T> extends BaseUseCase<T, UseCaseParams> {

    private final String cacheName;

    public BaseCacheUseCase(String cacheName) {
        this.cacheName = cacheName;
    }

    public abstract Observable<? extends T> buildCacheObservable(String cacheContent);

    public abstract Observable<? extends T> buildSourceObservable(UseCaseParams params);

    @Override
    @SuppressWarnings("unchecked")
    public Observable<? extends T> buildObservable(UseCaseParams params) {
        Observable<T> cache = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getCacheToString();
            }
        }).flatMap(new Func1<String, Observable<T>>() {
            @Override
            public Observable<T> call(String content) {
                return (Observable<T>) buildCacheObservable(content);
            }
        });
        Observable<T> source = ((Observable<T>) buildSourceObservable(params)).doOnNext(new Action1<T>() {
            @Override
            public void call(T t) {
                if (t != null) {
                    CacheManager.get(AppContextHelper.getContext()).put(cacheName, XGsonUtil.objectToJson(t));
                }
            }
        });
        Observable<T> stream;
        switch (params.getReadCacheOption()) {
            case RxRetrofit.ONLY_READ_CACHE:
                stream = cache;
                break;
            case RxRetrofit.ONLY_READ_NETWORK:
                stream = source;
                break;
            default:
                stream = Observable.concat(cache, source);
                break;
        }
        return stream.compose(RxHelper.<T>applySchedule());
    }

    /** The cached JSON, or null. */
    public String getCacheToString() {
        return CacheManager.get(AppContextHelper.getContext()).getAsString(cacheName);
    }

    /** The cached data, or null. */
    @SuppressWarnings("unchecked")
    public T getCache() {
        return ((Observable<T>) buildCacheObservable(getCacheToString())).toBlocking().firstOrDefault(null);
    }

    public void cleanCache() {
        CacheManager.get(AppContextHelper.getContext()).remove(cacheName);
    }
}
