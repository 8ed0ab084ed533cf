package com.cytevan.core.business_center.network;

import android.content.Context;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxThrowable;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The work behind {@link BaseRepository}'s load functions, kept in Java so that the Kotlin
 * functions return the platform type RxRetrofit gives them ({@code Observable<T!>}): a repository
 * can then declare its result as {@code Observable<X>} or {@code Observable<X?>}, and a list as
 * {@code List} or {@code MutableList}, as its data source interface says.
 */
final class RepositoryLoader {

    /** Error code the server and RxSubscriber use for "no data". */
    static final int DATA_NOT_FOUND = 20101;

    private RepositoryLoader() {
    }

    /** The flags a load call resolves to, after the callers' alias names are folded in. */
    static final class Options {
        boolean readCache;
        boolean writeCache;
        boolean errorToast = true;
        boolean readCacheOnly;
        boolean async;
        boolean retry;
        boolean nullObject;
        boolean handleCode;
        boolean checkNullData;
    }

    private static RxRetrofit build(Context context, Options o) {
        RxRetrofit.Builder builder = RxRetrofit.Builder.newBuilder(context).enableReadCache(o.readCache);
        if (o.readCacheOnly) {
            builder.setReadCacheOption(RxRetrofit.ONLY_READ_CACHE);
        }
        return builder.enableWriteCache(o.writeCache).setErrorToastShown(o.errorToast).build();
    }

    static <M> Observable<M> single(final Context context, final Call<BaseBean<M>> call, final Options o) {
        Observable<M> observable = retrying(call, o.retry, new Func1<Call<BaseBean<M>>, Observable<M>>() {
            @Override
            public Observable<M> call(Call<BaseBean<M>> c) {
                return build(context, o).load(c);
            }
        });
        if (o.checkNullData) {
            // A response without data becomes the "no data" error, which subscribers report as
            // onDataNotFound.
            observable = observable.flatMap(new Func1<M, Observable<M>>() {
                @Override
                public Observable<M> call(M m) {
                    return m == null ? Observable.<M>error(new RxThrowable(DATA_NOT_FOUND, ""))
                            : Observable.just(m);
                }
            });
        }
        return finish(observable, o);
    }

    static <M> Observable<List<M>> list(final Context context, final Call<BaseListBean<M>> call, final Options o) {
        Observable<List<M>> observable = retrying(call, o.retry, new Func1<Call<BaseListBean<M>>, Observable<List<M>>>() {
            @Override
            public Observable<List<M>> call(Call<BaseListBean<M>> c) {
                return build(context, o).loadList(c);
            }
        });
        return finish(observable, o);
    }

    private static <R> Observable<R> finish(Observable<R> observable, Options o) {
        if (o.handleCode) {
            // The caller handles "no data" itself: it ends the stream quietly (with one null item
            // when the caller asked for the null object) instead of arriving as an error.
            final boolean nullObject = o.nullObject;
            observable = observable.onErrorResumeNext(new Func1<Throwable, Observable<? extends R>>() {
                @Override
                public Observable<? extends R> call(Throwable t) {
                    if (t instanceof RxThrowable && ((RxThrowable) t).getCustomErrorCode() == DATA_NOT_FOUND) {
                        return nullObject ? Observable.<R>just(null) : Observable.<R>empty();
                    }
                    return Observable.error(t);
                }
            });
        }
        if (o.nullObject) {
            // A stream that ends with no item (a cache-only read that missed) gives one null.
            observable = observable.defaultIfEmpty(null);
        }
        if (o.async) {
            observable = observable.compose(RxHelper.<R>applySchedule());
        }
        // Drops the upstream and subscriber references once the stream ends or is unsubscribed,
        // so a finished request does not keep the subscriber reachable.
        return observable.onTerminateDetach();
    }

    /**
     * With retry on, a request that failed without a response (an IOException, not a cancel) is
     * sent once more. A Retrofit Call runs only once, so the second attempt uses a clone.
     */
    private static <C extends Call<?>, R> Observable<R> retrying(final C call, boolean retry,
                                                                 final Func1<C, Observable<R>> make) {
        if (!retry) {
            return make.call(call);
        }
        final boolean[] first = {true};
        return Observable.defer(new Func0<Observable<R>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Observable<R> call() {
                C c = call;
                if (!first[0]) {
                    c = (C) call.clone();
                }
                first[0] = false;
                return make.call(c);
            }
        }).retry(new Func2<Integer, Throwable, Boolean>() {
            @Override
            public Boolean call(Integer attempt, Throwable t) {
                return attempt <= 1 && t instanceof IOException && !call.isCanceled();
            }
        });
    }
}
