package com.cytevan.core.business_center.network.base;

import android.content.Context;

import com.cytevan.core.business_center.models.base.BaseBean;
import com.cytevan.core.support.utils.XLogUtil;

import retrofit2.Call;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Rx helpers of the network layer.
 */
public final class RxHelper {

    private RxHelper() {
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedule() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * A subscriber that ignores the result; an error is only logged.
     */
    public static <T> Subscriber<T> empty() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                XLogUtil.log().e("ignored error: " + e);
            }

            @Override
            public void onNext(T t) {
            }
        };
    }

    /**
     * Loads each call through RxRetrofit (code 0 gives the data, else an RxThrowable).
     */
    public static <M> Observable.Transformer<Call<BaseBean<M>>, M> defaultCall(final Context context) {
        return new Observable.Transformer<Call<BaseBean<M>>, M>() {
            @Override
            public Observable<M> call(Observable<Call<BaseBean<M>>> calls) {
                return calls.flatMap(new Func1<Call<BaseBean<M>>, Observable<M>>() {
                    @Override
                    public Observable<M> call(Call<BaseBean<M>> call) {
                        return RxRetrofit.Builder.newBuilder(context).build().load(call);
                    }
                });
            }
        };
    }
}
