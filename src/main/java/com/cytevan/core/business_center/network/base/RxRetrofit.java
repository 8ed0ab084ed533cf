/*
 * Turns Retrofit calls into RxJava 1 Observables and adds app-level error mapping and an optional
 * disk cache on top. createRxFromCall enqueues the call and emits the raw body, sending HTTP and
 * transport failures to RxErrorHandler. callToObservable, and withCache behind load and loadList,
 * then turn a body whose code is non-zero into an RxThrowable. A Builder fixes each instance's
 * read and write cache options and whether errors show toasts. withCache uses these to pick the
 * cache, the network, or the cache followed by the network, and to save the data of each
 * successful response under a key hashed from the request URL.
 */
package com.cytevan.core.business_center.network.base;

import android.content.Context;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.ExtraModel;
import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.json.XJsonUtil;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 代理call,加入rx一些东西
 */
public class RxRetrofit {

    /**
     * Static path with no cache and no toasts: only code 0 passes through as the whole bean, and
     * any other code becomes an RxThrowable carrying the bean's extra. Joining with an empty
     * string turns a null errorDescription into the text "null", whereas withCache substitutes an
     * empty string.
     */
    public static <T extends BaseBean> Observable<T> callToObservable(final Call<T> apiCall) {
        return createRxFromCall(apiCall)
                .flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T response) {
                        if (response.code == 0) {
                            return Observable.just(response);
                        } else {
                            RxThrowable throwable = new RxThrowable(response.code, response.errorDescription + "");
                            ExtraModel extra = response.extra;
                            if (extra != null) {
                                throwable.setExtraModel(extra);
                            }
                            return Observable.error(throwable);
                        }
                    }
                });
    }

    /**
     * Read options checked in withCache; any value other than 991 or 992 falls into the
     * cache-then-network branch.
     */
    public static final int ONLY_READ_CACHE = 991;
    public static final int ONLY_READ_NETWORK = 992;
    public static final int READ_CACHE_THEN_NETWORK = 993;

    /**
     * Source-only marker on the Builder setters' int parameters; it declares no members, so the
     * compiler does not limit the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadCacheOption {
    }

    public static final int WRITE_CACHE = 994;
    public static final int NOT_WRITE_CACHE = 995;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WriteCacheOption {
    }

    private int readCacheOption;
    private int writeCacheOption;
    /**
     * Controls the toasts in withCache's error step; the constructor overwrites this initializer
     * with the Builder's value.
     */
    private boolean errorToastShown = true;

    public RxRetrofit(Builder builder) {
        this.readCacheOption = builder.readCacheOption;
        this.writeCacheOption = builder.writeCacheOption;
        this.errorToastShown = builder.errorToastShown;
    }

    public static final class Builder {
        @Deprecated
        Context context;
        int readCacheOption;
        int writeCacheOption;
        boolean errorToastShown;

        /**
         * Defaults are network only, no cache write and error toasts on; newBuilder() passes a
         * null context.
         */
        public Builder(Context context) {
            this.context = context;
            readCacheOption = ONLY_READ_NETWORK;
            writeCacheOption = NOT_WRITE_CACHE;
            errorToastShown = true;
        }

        public static Builder newBuilder() {
            return newBuilder(null);
        }

        public static Builder newBuilder(Context context) {
            return new Builder(context);
        }

        public Builder setReadCacheOption(@ReadCacheOption int readCacheOption) {
            this.readCacheOption = readCacheOption;
            return this;
        }

        public Builder setWriteCacheOption(@WriteCacheOption int writeCacheOption) {
            this.writeCacheOption = writeCacheOption;
            return this;
        }

        public Builder setErrorToastShown(boolean errorToastShown) {
            this.errorToastShown = errorToastShown;
            return this;
        }

        /**
         * 设置开启缓存读取
         * @param enable true 网络 + 缓存，false 只读网络
         * @return Builder
         */
        public Builder enableReadCache(boolean enable) {
            // Overwrites any value set through setReadCacheOption, so whichever call comes last
            // wins; false can never select ONLY_READ_CACHE.
            readCacheOption = enable ? READ_CACHE_THEN_NETWORK : ONLY_READ_NETWORK;
            return this;
        }

        /**
         * 设置开启缓存写入
         * @param enable true 写入缓存，false 不用写入缓存
         * @return Builder
         */
        public Builder enableWriteCache(boolean enable) {
            writeCacheOption = enable ? WRITE_CACHE : NOT_WRITE_CACHE;
            return this;
        }

        public RxRetrofit build() {
            return new RxRetrofit(this);
        }
    }

    /**
     * Creates {@link Observable} from {@link Call}.
     * Emits the response body and completes, or emits an error when the HTTP call fails.
     *
     * @param apiCall HTTP call.
     * @param <T>     any type that extends {@link BaseBean}.
     * @return {@link Observable} that emits the response body.
     */
    public static <T extends BaseBean> Observable<T> createRxFromCall(final Call<T> apiCall) {
        // Each subscription enqueues apiCall, and Retrofit runs a Call only once, so subscribe
        // once per Call.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                apiCall.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, final Response<T> response) {
                        if (response.isSuccessful()) {
                            T body = response.body();

                            // A non-zero business code is only logged here, and only in debug
                            // builds; the body is still emitted so later steps decide how to map
                            // it.
                            if (body != null && body.code != 0) {
                                if (Config.DEBUG) {
                                    XLogUtil.log().e("error url:" + call.request().url());
                                    XLogUtil.log().e("error_code:" + body.code + ", error_desc:" + body.errorDescription);
                                    if (body.extra != null) {
                                        XLogUtil.log().e("error_error:" + XJsonUtil.bean2Json(body.extra));
                                    }
                                }
                            }

                            // Whatever body arrives, null included, is emitted once and then the
                            // stream completes.
                            subscriber.onNext(body);
                            subscriber.onCompleted();
                        } else {
                            Request request = response.raw().request();
                            XLogUtil.log().e("Call not success , request : " + request.toString());
                            ResponseBody errorBody = response.errorBody();
                            StringBuilder sb = new StringBuilder();

                            try {
                                // If reading fails, the global handler receives an empty string.
                                sb.append(errorBody.string());
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }

                            //交给全局错误处理
                            RxErrorHandler.handleError(request, response.code(), sb.toString());
                            // A plain Throwable rather than an RxThrowable, so RxSubscriber
                            // reports it under NOT_CUSTOM_ERROR with this message.
                            subscriber.onError(new Throwable("request not success! http response code = " + response.code()));
                        }
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        XLogUtil.log().e("Call onFailure! error url:" + call.request().url());
                        // A cancelled call skips the global handler but still reaches the
                        // subscriber's onError.
                        if (call.isCanceled()) {
                            XLogUtil.log().e("CALL====CANCEL==fail");
                        } else {
                            XLogUtil.log().e("http error!..");
                            // Transport failures reach the global handler with the fixed code
                            // -10002 and the exception message, or an empty string when t is null.
                            RxErrorHandler.handleError(call.request(), -10002, t != null ? t.getMessage() : "");
                        }
                        subscriber.onError(t);
                    }
                });
            }
        });
    }


    /**
     * Builds a cache source and a network source and picks between them by readCacheOption; work
     * starts only on subscription, so under ONLY_READ_CACHE the network source is never subscribed
     * and no request is sent.
     */
    private <T extends BaseBean<M>, M> Observable<M> withCache(final String cacheKey, Observable<T> apiObservable) {

        Observable<M> cacheData = Observable.create(new Observable.OnSubscribe<M>() {
            @Override
            public void call(Subscriber<? super M> subscriber) {
                CacheManager cacheManager = CacheManager.get(AppContextHelper.getContext());
                // Unchecked cast: whatever object is stored under the key is emitted as M, and the
                // read runs synchronously on the subscribing thread.
                M cacheData = (M) cacheManager.getAsObject(cacheKey);
                if (cacheData != null) {
                    XLogUtil.log().d("has cache data onNext! , cache key = " + cacheKey);
                    subscriber.onNext(cacheData);
                    subscriber.onCompleted();
                } else {
                    XLogUtil.log().d("no cache data onComplete !");
                    // Completing with no item lets concat go straight on to the network source;
                    // under ONLY_READ_CACHE the subscriber sees only completion.
                    subscriber.onCompleted();
                }
            }
        });
        Observable<M> apiObs = apiObservable.flatMap(new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T response) {
                if (response.code == 0) {
                    return Observable.just(response);
                } else {
                    String errorDescription = response.errorDescription;
                    // A null description becomes an empty string here, so the later toast check
                    // always sees a non-null value.
                    RxThrowable throwable = new RxThrowable(response.code, errorDescription == null ? "" : errorDescription);
                    ExtraModel extra = response.extra;
                    if (extra != null) {
                        throwable.setExtraModel(extra);
                    }
                    return Observable.error(throwable);
                }
            }
        }).doOnNext(new Action1<T>() {
            @Override
            public void call(T response) {
                XLogUtil.log().i("doOnNext , handle extra!");
                // Runs only for code 0 responses, because the error branch bypasses doOnNext.
                ExtraHandler.getInstance().handle(response.extra);
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // These side effects run before the subscriber's onError, in this order: extras
                // first, then RxThrowableHandler, whose true result suppresses the toast. For
                // example, code 20101 returns true and shows no toast, while 20001 returns false,
                // so its description is toasted after the logout.
                if (throwable instanceof RxThrowable) {
                    RxThrowable apiThrowable = (RxThrowable) throwable;
                    if (apiThrowable.extraModel != null) {
                        XLogUtil.log().i("doOnError , handle extra!");
                        ExtraHandler.getInstance().handle(apiThrowable.extraModel);
                    }
                    if (RxThrowableHandler.getInstance().handle(apiThrowable)) {
                        return;
                    }
                    if (errorToastShown && apiThrowable.getErrorDescription() != null) {
                        XToastUtil.showToast(apiThrowable.getErrorDescription());
                    }
                } else if (Config.DEBUG && errorToastShown && throwable.getLocalizedMessage() != null) {
                    XToastUtil.showToast(throwable.getLocalizedMessage());
                }
            }
        }).map(new Func1<T, M>() {
            @Override
            public M call(T response) {
                final M data = response.data;
                // Example: with WRITE_CACHE set and a Serializable list as data, the write is
                // queued on a pool thread and the data is returned at once. Null or
                // non-Serializable data is never cached, and a cache read made right away may not
                // yet see the write.
                if (data != null && writeCacheOption == WRITE_CACHE && data instanceof Serializable) {
                    XLogUtil.log().d("Save cache data , cache key = " + cacheKey);
                    XExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            XLogUtil.log().d("write cache , cache key = " + cacheKey);
                            CacheManager.get(AppContextHelper.getContext()).put(cacheKey, (Serializable) data);
                        }
                    });
                }
                return data;
            }
        });

        if (readCacheOption == ONLY_READ_NETWORK) {
            return apiObs;
        } else if (readCacheOption == ONLY_READ_CACHE) {
            return cacheData;
        } else {
            // A cached value, if present, is emitted first and the network result second, so
            // onNext can run twice; a network error still ends the stream after the cached item.
            return Observable.concat(cacheData, apiObs);
        }
    }

    public <T extends BaseBean<M>, M> Observable<M> load(Call<T> call) {
        // The key is the decimal hashCode of the full URL including its query, so it can carry a
        // minus sign. The request body is not part of it, so requests to the same URL share one
        // entry, and different URLs with equal hashes collide.
        final int cacheKey = call.request().url().uri().toString().hashCode();
        XLogUtil.log().d("cache key = " + String.valueOf(cacheKey));
        return withCache(String.valueOf(cacheKey), createRxFromCall(call));
    }


    private <T extends BaseListBean<M>, M> Observable<List<M>> listWithCache(final String cacheKey, Observable<T> apiObservable) {
        // The cache stores the whole list response object, and the list field is taken out only
        // afterwards, on both the cache path and the network path.
        return withCache(cacheKey, apiObservable).map(new Func1<BaseListBean.ListResponse<M>, List<M>>() {
            @Override
            public List<M> call(BaseListBean.ListResponse<M> ListResponse) {
                return ListResponse.list;
            }
        });
    }

    /**
     * Uses the same URL-hash key as load, so load and loadList on one URL read and write the same
     * entry.
     */
    public <T extends BaseListBean<M>, M> Observable<List<M>> loadList(Call<T> call) {
        final int cacheKey = call.request().url().uri().toString().hashCode();
        XLogUtil.log().d("cache key = " + String.valueOf(cacheKey));
        return listWithCache(String.valueOf(cacheKey), createRxFromCall(call));
    }

}
