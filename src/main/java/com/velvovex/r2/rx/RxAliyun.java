/*
 * Wraps Aliyun OSS upload and download callbacks in RxJava 1 Observables. A file upload goes
 * through uploadOnSubscribe, which gets a manager from AliyunManagerFactory for a fixed endpoint
 * and relays the SDK callback to the subscriber on the main thread; upload adds a wait panel
 * around that. downLoad first checks the Glide-backed bitmap cache, fetches from OSS only on a
 * miss, and stores the decoded bitmap back. uploadString chains a base64 decode on the io
 * scheduler into a byte upload and maps the result to an http address. Every path folds the SDK's
 * client or service error into one Exception through toException.
 */
package com.velvovex.r2.rx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvovex.r2.aliyunoss.AliyunManager;
import com.velvovex.r2.aliyunoss.AliyunManagerFactory;
import com.velvovex.r2.aliyunoss.GetObjectSamples;
import com.velvovex.r2.aliyunoss.PutObjectSamples;
import com.velvovex.r2.aliyunoss.UrlProcess;
import com.velvovex.r2.util.GlideWrapper;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.SafeCloseUtils;
import com.velvovex.r2.util.StringTools;
import com.velvovex.r2.util.UUIDUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 阿里云上传下载的简易接口
 */
public class RxAliyun {
    private static final String TAG = "RxAliyun";

    /**
     * Builds only the subscribe logic for a file upload. Nothing is sent until an Observable
     * created from it is subscribed, and each subscription starts a new upload. The manager always
     * uses the hard-coded endpoint, whatever the bucket.
     */
    public static Observable.OnSubscribe<PutObjectResult> uploadOnSubscribe(final String filePath
            , final String fileName, final String bucket, final Context context) {
        return new Observable.OnSubscribe<PutObjectResult>() {
            @Override
            public void call(final Subscriber<? super PutObjectResult> subscriber) {
                AliyunManager manager = AliyunManagerFactory.INSTANCE
                        .getAliyunManager(context, "http://oss-cn-shanghai.aliyuncs.com");
                manager.upLoad(bucket, filePath, fileName, new PutObjectSamples.ResultCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                        // Events are posted to the main looper, so the subscriber is called on the
                        // UI thread whatever thread the SDK callback ran on. A null or already
                        // unsubscribed subscriber gets nothing.
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // onNext and onCompleted run synchronously on this thread, so
                                    // downstream handlers finish before the cached copy for the
                                    // uploaded object is cleared.
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                    // 上传到服务器之后就马上清除该缓存
                                    GlideWrapper.clearCache(UrlProcess.encodeUrl(bucket, fileName
                                            , "http://oss-cn-shanghai.aliyuncs.com"));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, final ClientException clientException
                            , final ServiceException serviceException) {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A client error wins over a service error; if both are null,
                                    // a generic exception is sent instead.
                                    Exception exception = toException(clientException, serviceException);
                                    subscriber.onError(exception);
                                }
                            });
                        }
                    }
                });
            }
        };
    }

    /**
     * 上传文件到阿里云
     *
     * @param filePath      文件地址
     * @param fileName      文件名
     * @param activity      具体的activity
     * @param context       最外部的上下文Application即可
     * @param bucket        桶名
     */
    public static Observable<PutObjectResult> upload(final Activity activity, final Context context
            , final String filePath, final String fileName, final String bucket) {
        // defer builds a new chain for each subscription, so subscribing again, for example on
        // retry, starts a fresh upload and shows the panel again. The panel is shown when
        // subscription starts and dismissed on the result or on an error. Since the source emits
        // on the main thread, both dismiss calls run there.
        return Observable.defer(new Func0<Observable<PutObjectResult>>() {
            @Override
            public Observable<PutObjectResult> call() {
                return Observable.create(uploadOnSubscribe(filePath, fileName, bucket, context))
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressBarManager.loadWaitPanel(activity, true);
                            }
                        }).doOnNext(new Action1<PutObjectResult>() {
                            @Override
                            public void call(PutObjectResult result) {
                                ProgressBarManager.dismissProgressBar();
                            }
                        }).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ProgressBarManager.dismissProgressBar();
                            }
                        });
            }
        });
    }

    /**
     * 将sdk内部错误输入归一化
     */
    private static Exception toException(ClientException clientException, ServiceException serviceException) {
        // Picks the client exception if present, else the service exception, else a new Exception
        // with a fixed message. For example, null and null yields the "aliyun upload not known
        // error" exception. The upload and download paths both use it.
        Exception exception;
        if (clientException != null) {
            exception = clientException;
        } else if (serviceException != null) {
            exception = serviceException;
        } else {
            exception = new Exception("aliyun upload not known error");
        }
        return exception;
    }

    /**
     * Posts onError to the handler's thread, and skips it when the subscriber is null or already
     * unsubscribed at the time of the check.
     */
    private static void postError(Handler handler, final Subscriber<?> subscriber, final Throwable throwable) {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    subscriber.onError(throwable);
                }
            });
        }
    }


    /**
     * 下载bitmap，如果缓存有就直接读取缓存
     *
     * @param context 最外部的上下文Application即可
     * @param url     阿里云url
     */
    public static Observable<Bitmap> downLoad(final Context context, final String url) {
        // The URL is split into bucket, endpoint and file name when downLoad is called, not on
        // subscribe. The manager is bound to the endpoint taken from the URL, not to the fixed
        // upload endpoint.
        UrlProcess.ConfigBean config = UrlProcess.decodeUrl(url);
        final String bucket = config.getBucket();
        String endPoint = config.getEndpoint();
        final String fileName = config.getFileName();
        Log.i(TAG, "loadImg: " + config);
        final AliyunManager manager = AliyunManagerFactory.INSTANCE.getAliyunManager(context, endPoint);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                // Cache hit: the cached bitmap is emitted without contacting OSS. Emission is
                // still posted to the main thread, so both paths deliver in the same way.
                Bitmap bitmap = GlideWrapper.getBitmap(url);
                if (bitmap != null) {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        final Bitmap outcome = bitmap;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onNext(outcome);
                                subscriber.onCompleted();
                            }
                        });
                    }
                } else {
                    // manager.downLoad takes the file name before the bucket, the reverse of the
                    // order in upLoad.
                    manager.downLoad(fileName, bucket,
                            new GetObjectSamples.OnGetObjectListener() {
                                @Override
                                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                                    try {
                                        Log.i(TAG, "onSuccess: " + result.getContentLength());
                                        // The object stream is decoded into a Bitmap on the SDK
                                        // callback thread, using the reported content length,
                                        // before anything is posted.
                                        final Bitmap bitMap = ImageUtil.getBitMapFromStream(
                                                result.getContentLength(), result.getObjectContent());
                                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Caching under the full URL before emitting means a
                                                    // later downLoad of the same URL is served by the
                                                    // cache-hit branch.
                                                    GlideWrapper.putCache(url, bitMap);
                                                    subscriber.onNext(bitMap);
                                                    subscriber.onCompleted();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "onSuccess: ", e);
                                        postError(mainHandler, subscriber, e);
                                    }catch (OutOfMemoryError error){
                                        Log.e(TAG, "onSuccess: ", error);
                                        // RxJava rethrows an Error passed to onError.
                                        postError(mainHandler, subscriber, new RuntimeException(error));
                                    }
                                }

                                @Override
                                public void onFailure(GetObjectRequest request, final ClientException clientException,
                                                      final ServiceException serviceException) {
                                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Exception exception = toException(clientException, serviceException);
                                                subscriber.onError(exception);
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });
    }


    /**
     * 将传进来的base64字符串解码成bytes--异步操作
     *
     * @param base64WithDataPrefix 带data前缀的base64字符串
     */
    private static Observable<byte[]> decodeToBytes(final String base64WithDataPrefix) {
        // Turns the data-prefixed base64 string into a Bitmap, re-encodes it to bytes and releases
        // the bitmap through SafeCloseUtils. All of this runs on the io scheduler, and the bytes
        // are delivered on the main thread. Each subscription decodes again.
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                Bitmap bitmap = ImageUtil.base64WithDataPrefixToBitmap(base64WithDataPrefix);
                byte[] bytes = ImageUtil.bitmapTobytes(bitmap);
                SafeCloseUtils.close(bitmap);
                Log.i(TAG, "call: " + Thread.currentThread().getName());
                if (subscriber != null && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(bytes);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 上传字节数据到阿里云
     */
    private static Observable<String> uploadBytes(final String objectName, final byte[] bytes, final String bucket,
                                                   final Context context) {
        // Uploads the bytes under objectName to the fixed endpoint. On success it emits an empty
        // string, which carries no data and only signals completion to the map in uploadString.
        // Unlike the file upload, events go straight from the SDK callback and are not posted to
        // the main looper.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                AliyunManagerFactory.INSTANCE
                        .getAliyunManager(context, "http://oss-cn-shanghai.aliyuncs.com").upLoadBytes(objectName
                        , bytes, bucket, new PutObjectSamples.ResultCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException
                            , ServiceException serviceException) {
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            // Same error folding as the file upload: client error, then service
                            // error, then a generic exception.
                            subscriber.onError(toException(clientException, serviceException));
                        }
                    }
                });
            }
        });
    }


    /**
     * 传入的是Base64字符串
     *
     * @param objectName 传入唯一的标识，如果为空就由内部生成
     * @param dataPrefix 传入的base64 data字符串
     * @param bucket     桶名
     * @return 最终返回的是上传成功之后的http地址
     */
    public static Observable<String> uploadString(final String objectName, final String dataPrefix, final String bucket
            , final Context context) {
        // A null or empty objectName is replaced by a generated UUID, once per call, so the upload
        // and the returned address use the same name.
        final String name = StringTools.isEmpty(objectName) ? UUIDUtil.getUUID() : objectName;
        // Steps run in order: decode on io, then upload the bytes, then map the completion to the
        // http address. An error at any step ends the chain with onError before an address is
        // produced.
        return decodeToBytes(dataPrefix)
                .flatMap(new Func1<byte[], Observable<String>>() {
                    @Override
                    public Observable<String> call(byte[] bytes) {
                        return uploadBytes(name, bytes, bucket, context);
                    }
                }).map(new Func1<String, String>() {
                    @Override
                    public String call(String data) {
                        // The incoming empty string is ignored; the address is built only from
                        // bucket and the chosen name.
                        return UrlProcess.mapOssToHttp(bucket, name);
                    }
                });
    }
}
