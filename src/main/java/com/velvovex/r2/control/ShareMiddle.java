/*
 * Prepares share thumbnails: it downloads a bitmap from a URL, reduces it with ImageUtil helpers
 * and turns it into a byte array for share configs. getBitmapObservable feeds both getImageDatas
 * and getThumbDatas. getImageDatas uses the mini-program thumbnail helper on an io thread and
 * shows a wait panel. getThumbDatas uses the regular thumbnail helper with no thread switch. Each
 * bitmap is passed to SafeCloseUtils.close right after use, and shareSubscribe supplies a
 * subscriber that hides the panel and opens ShareActivity.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.velvovex.r2.activity.ShareActivity;
import com.velvovex.r2.activityconfig.ShareActivityConfig;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.SafeCloseUtils;
import com.velvovex.r2.util.StringTools;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 统一负责分享中间过程：
 * 1.下载图片
 * 2.生成byte[]
 * 3.进行页面跳转
 */

public class ShareMiddle
{
    private static final String TAG = "ShareMiddle";

    /**
     * 获取bitmap
     */
    private static Observable<Bitmap> getBitmapObservable(final Context context, String url)
    {
        // Empty or null URLs are filtered out, so for url "" the stream completes with no bitmap
        // and nothing downstream runs.
        return Observable.just(url)
                .filter(new Func1<String, Boolean>()
                {
                    @Override
                    public Boolean call(String s)
                    {
                        return isNonEmpty(s);
                    }

                    public Boolean isNonEmpty(String s)
                    {
                        return StringTools.isNotEmpty(s);
                    }
                }).flatMap(new Func1<String, Observable<Bitmap>>()
                {
                    @Override
                    public Observable<Bitmap> call(String s)
                    {
                        return downloadBitmap(s);
                    }

                    public Observable<Bitmap> downloadBitmap(String s)
                    {
                        return ImageUtil.downLoadBitmap(context, s);
                    }
                });
    }

    /**
     * Scales and encodes on an io thread and delivers on the main thread; it emits a single array
     * and does not call onCompleted.
     */
    private static Observable<byte[]> getThumbBytesObservable(final Bitmap bitmap)
    {
        return Observable.create(new Observable.OnSubscribe<byte[]>()
        {
            @Override
            public void call(Subscriber<? super byte[]> subscriber)
            {
                doSubscribe(subscriber);
            }

            public void doSubscribe(Subscriber<? super byte[]> subscriber)
            {
                Log.i(TAG, "call: " + Thread.currentThread().getName());
                Bitmap wxShareMiniProgramThumbBitMap = ImageUtil.getWxShareMiniProgramThumbBitMap(bitmap);
                // The source bitmap is closed after scaling and before encoding, so only the
                // scaled copy is held during byte conversion.
                SafeCloseUtils.close(bitmap);
                byte[] bitmapByte = ImageUtil.bitmapTobytes(wxShareMiniProgramThumbBitMap);
                Log.i(TAG, "call: byte size " + bitmapByte.length);
                SafeCloseUtils.close(wxShareMiniProgramThumbBitMap);
                // Scaling and encoding happen even if the subscriber has gone; only the emission
                // is skipped.
                if (subscriber != null && !subscriber.isUnsubscribed())
                {
                    subscriber.onNext(bitmapByte);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 加载图片，管理内部图片相关流程，外部只返回一个byte[]，使用内部进行线程切换，这里限定小程序的图片
     */
    public static Observable<byte[]> getImageDatas(final Activity activity, final Context context, String url)
    {
        // The panel is shown at call time rather than on subscribe, and this chain dismisses it
        // only in doOnNext. On an empty URL or an error it stays up unless the subscriber closes
        // it, as shareSubscribe does on error and completion.
        ProgressBarManager.loadWaitPanel(activity, true);
        return getBitmapObservable(context, url)
                .flatMap(new Func1<Bitmap, Observable<byte[]>>()
                {
                    @Override
                    public Observable<byte[]> call(Bitmap bitmap)
                    {
                        return toThumbBytesObservable(bitmap);
                    }

                    public Observable<byte[]> toThumbBytesObservable(Bitmap bitmap)
                    {
                        return getThumbBytesObservable(bitmap);
                    }
                }).doOnNext(new Action1<byte[]>()
                {
                    @Override
                    public void call(byte[] bytes)
                    {
                        dismissOnNext(bytes);
                    }

                    public void dismissOnNext(byte[] bytes)
                    {
                        ProgressBarManager.dismissProgressBar();
                    }
                });
    }

    public static Observable<byte[]> getThumbDatas(final Context context, String url)
    {
        // Unlike getImageDatas, the map runs on whatever thread ImageUtil.downLoadBitmap emits on,
        // with no scheduler switch and no panel.
        return getBitmapObservable(context, url).map(new Func1<Bitmap, byte[]>()
        {
            @Override
            public byte[] call(Bitmap bitmap)
            {
                return toThumbBytes(bitmap);
            }

            public byte[] toThumbBytes(Bitmap bitmap)
            {
                Log.i(TAG, "call: " + Thread.currentThread().getName());
                Bitmap wxShareThumbBitMap = ImageUtil.getWxShareThumbBitMap(bitmap);
                SafeCloseUtils.close(bitmap);
                byte[] bitmapByte = ImageUtil.bitmapTobytes(wxShareThumbBitMap);
                Log.i(TAG, "call: byte size " + bitmapByte.length);
                SafeCloseUtils.close(wxShareThumbBitMap);
                return bitmapByte;
            }
        });
    }

    /**
     * 转换为跳转到分享的功能
     */
    public static SimpleAction<ShareActivityConfig> shareSubscribe(final Activity activity)
    {
        // Dismisses the panel before starting ShareActivity, and again on error or completion, so
        // a panel from getImageDatas closes whichever way the stream ends.
        return new SimpleAction<ShareActivityConfig>()
        {
            @Override
            public void onNext(ShareActivityConfig shareActivityConfig)
            {
                startShare(shareActivityConfig);
            }

            public void startShare(ShareActivityConfig shareActivityConfig)
            {
                ProgressBarManager.dismissProgressBar();
                ShareActivity.start(activity, shareActivityConfig);
            }

            @Override
            public void onError(Throwable e)
            {
                // The superclass handling runs first, then the panel is dismissed.
                super.onError(e);
                ProgressBarManager.dismissProgressBar();
            }

            @Override
            public void onCompleted()
            {
                super.onCompleted();
                ProgressBarManager.dismissProgressBar();
            }
        };
    }

}
