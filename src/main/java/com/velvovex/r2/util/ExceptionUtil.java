/*
 * Wraps a Throwable in a one-item observable of Exception, and each consume method shows a toast
 * when the item falls into its group. A caller builds the observable with createException and
 * passes it to any consume methods. Each method subscribes separately, and since just re-emits on
 * every subscription, every handler sees the same exception but only the one whose
 * ExceptionGroupUtil check matches shows anything.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.widget.Toast;

import com.velvovex.r2.R;
import com.velvovex.r2.net.RequestFailException;
import com.velvovex.r2.rx.SimpleAction;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ExceptionUtil {

    /**
     * 工厂方法
     */
    public static Observable<Exception> createException(Throwable throwable) {
        // Errors, other non-Exception throwables and null give an empty observable, so no consumer
        // shows a toast.
        return Observable.just(throwable).
                filter(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        if (throwable != null && throwable instanceof Exception) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).cast(Exception.class);
    }

    public static void consumeCodeNot200Exception(final Activity activity, Observable<Exception> observable) {
        // No observeOn here, so the toast runs on the thread that subscribes; with an observable
        // from createException that is the calling thread.
        observable.filter(new Func1<Exception, Boolean>() {
            @Override
            public Boolean call(Exception e) {
                return ExceptionGroupUtil.isCodeNot200Exception(e);
            }
        }).subscribe(new SimpleAction() {
            @Override
            public void onNext(Object o) {
                Exception e = (Exception) o;
                // Joins a fixed prefix with the exception message; a null message shows as "null".
                Toast.makeText(activity, "连接错误" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void consumeRequestFailException(final Activity activity, Observable<Exception> observable) {
        observable.filter(new Func1<Exception, Boolean>() {
            @Override
            public Boolean call(Exception e) {
                return ExceptionGroupUtil.isResultFailedException(e);
            }
        }).cast(RequestFailException.class).flatMap(new Func1<RequestFailException, Observable<RequestFailException>>() {
            @Override
            public Observable<RequestFailException> call(RequestFailException requestFailException) {
                return Observable.just(requestFailException);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleAction() {
            @Override
            public void onNext(Object o) {
                RequestFailException requestFailException = (RequestFailException) o;
                Toast.makeText(activity, requestFailException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void consumeNetConnectException(final Activity activity, Observable<Exception> observable) {
        observable.filter(new Func1<Exception, Boolean>() {
            @Override
            public Boolean call(Exception e) {
                return ExceptionGroupUtil.isTimeOutException(e);
            }
        }).subscribe(new SimpleAction() {
            @Override
            public void onNext(Object o) {
                Exception e = (Exception) o;
                // Shows the connect_timeout string resource; the exception itself is not used in
                // the message.
                Toast.makeText(activity, activity.getResources().getString(R.string.connect_timeout), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void consumeNonNetException(final Activity activity, Observable<Exception> observable) {
        observable.filter(new Func1<Exception, Boolean>() {
            @Override
            public Boolean call(Exception e) {
                return ExceptionGroupUtil.isNonNetException(e);
            }
        }).subscribe(new SimpleAction() {
            @Override
            public void onNext(Object o) {
                Exception e = (Exception) o;
                // Shows a fixed message; the exception is not used beyond choosing this handler.
                Toast.makeText(activity, "没有网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
