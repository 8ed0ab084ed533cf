package com.cytevan.core.business_center.utils;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import rx.Observable;
import rx.Subscriber;

/**
 * 百度地图工具类
 */
@Deprecated
public class BaiDuMapUtilInit {
    //单例的使用
    public static BaiDuMapUtilInit getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class delays creating the instance until the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static BaiDuMapUtilInit instance = new BaiDuMapUtilInit();
    }

    private BaiDuMapUtilInit() {
    }


    public void init() {

    }

    public void start() {
    }

    public void stop() {

    }

    public void onDestroy() {
        stop();
    }


   @Nullable
    public LocationModel getMapCache(){
        // The cached value must be a LocationModel, or the cast throws ClassCastException.
        if(CacheManager.get(AppContextHelper.getContext()).getAsObject("mCache_LocationResult") != null){
            return (LocationModel )CacheManager.get(AppContextHelper.getContext()).getAsObject("mCache_LocationResult");
        }
       return null;
   }

    public String getVersion() {
        // Always returns an empty string.
        return "";
    }

    public Observable<LocationModel> rxGetLocated() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<LocationModel>() {
        @Override
        public void call(Subscriber<? super LocationModel> subscriber) {
            subscriber.onStart();
            //缓存定位城市
            LocationModel locatedCity = getMapCache();
            // Only a cached location is emitted. With no cache, subscribers get an error instead
            // of an empty result.
            if (locatedCity == null) {
                subscriber.onError(new Throwable("定位功能已删除"));
                subscriber.onCompleted();
            } else {
                subscriber.onNext(locatedCity);
                subscriber.onCompleted();
            }
        }
        });
    }

    public Observable<String> rxGetLocatedCity(){
        return Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Always emits one empty string and then completes; it never errors.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });
    }
}
