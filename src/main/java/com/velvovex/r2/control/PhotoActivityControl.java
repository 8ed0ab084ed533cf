/*
 * Wraps PhotoActivity's callback-based picker in an RxJava Observable. Subscribing builds a
 * PhotoConfig with the given output path and cropping off, then starts the picker. When the
 * listener fires, it emits a TakePhotoEvent carrying the picker activity, its context and the
 * picked path. The observable never calls onCompleted, and nothing here closes the picker
 * activity.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;

import com.velvovex.r2.activity.PhotoActivity;
import com.velvovex.r2.activityconfig.PhotoConfig;

import rx.Observable;
import rx.Subscriber;

/**
 * 描述：单纯进行图片获取
 */

public class PhotoActivityControl
{
    public static Observable<TakePhotoEvent> chosePhoto(final Activity activity, final String outputPath)
    {
        return Observable.create(new Observable.OnSubscribe<TakePhotoEvent>()
        {
            @Override
            public void call(Subscriber<? super TakePhotoEvent> subscriber)
            {
                // The picker is started only on subscription, and again for each further
                // subscription.
                doSubscribe(subscriber);
            }

            public void doSubscribe(final Subscriber<? super TakePhotoEvent> subscriber)
            {
                final PhotoConfig config = new PhotoConfig();
                config.setOutPutPath(outputPath);
                config.setWithCrop(false);
                PhotoActivity.startForResult(activity, config, new PhotoActivity.OnResultListener()
                {
                    @Override
                    public void onResult(Activity activity, Context context, String path)
                    {
                        // A result that arrives after the subscriber unsubscribed is dropped.
                        if (subscriber != null && !subscriber.isUnsubscribed())
                        {
                            TakePhotoEvent takePhotoEvent = new TakePhotoEvent();
                            takePhotoEvent.activity = activity;
                            takePhotoEvent.context = context;
                            takePhotoEvent.path = path;
                            subscriber.onNext(takePhotoEvent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Plain holder for the listener's three values; its fields are public and set directly.
     */
    public static class TakePhotoEvent
    {
        public Activity activity;
        public Context context;
        public String path;
    }
}
