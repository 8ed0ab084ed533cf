/*
 * Holds one lazily created instance that offers location helpers. It can read the cached
 * LocationModel, request a single live location through LocationClient once the location
 * permission is granted, and expose Rx observables. Those observables answer only from the cache
 * or a constant and never start a location request.
 */
package com.cytevan.core.business_center.utils;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import kotlin.Unit;

import rx.Observable;
import rx.Subscriber;

/**
 * 百度地图工具类
 */
@Deprecated
public class BaiDuMapUtilInit {
    //单例的使用
    public static BaiDuMapUtilInit getInstance() {
        // Uses the holder idiom: the instance is created on the first getInstance call, and class
        // initialization ensures a single instance even with concurrent first calls.
        return InstanceHolder.instance;
    }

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
        // Reads the "mCache_LocationResult" cache entry. The stored object must be a LocationModel
        // or the cast throws, and an absent entry gives null.
        if(CacheManager.get(AppContextHelper.getContext()).getAsObject("mCache_LocationResult") != null){
            return (LocationModel )CacheManager.get(AppContextHelper.getContext()).getAsObject("mCache_LocationResult");
        }
       return null;
   }

    /** Receives the one location that startBaiDuMapReceiveLocationAndCheckPermission asks for. */
    public interface LocationCallback {
        void getLocation(@Nullable BDLocation location);

        void getLocationFail(@Nullable String errorMsg);
    }

    /**
     * Asks for the location permission, then reads one location and hands it to callback. A
     * refused permission, or no fix, ends in getLocationFail; showTips toasts the refusal.
     */
    public void startBaiDuMapReceiveLocationAndCheckPermission(Activity activity, final LocationCallback callback, final boolean showTips) {
        // Each request builds its own client, and uses the application context rather than the
        // Activity.
        final LocationClient client = new LocationClient(activity.getApplicationContext());
        // The three lambdas are the granted path and two denial paths. Both denial paths behave
        // the same way, and each returns Unit.INSTANCE as the Kotlin function type requires.
        PermissionManager.INSTANCE.requestLocationPermission(activity, () -> {
            client.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping on the first callback means at most this one result is delivered
                    // per request.
                    client.stop();
                    // A null location or a fix of type TypeNone is treated as a failure.
                    if (location == null || location.getLocType() == BDLocation.TypeNone) {
                        callback.getLocationFail("定位失败");
                    } else {
                        callback.getLocation(location);
                    }
                }

                @Override
                public void onReceivePoi(BDLocation location) {
                }
            });
            // The listener is registered before start, so the first result has a receiver.
            client.start();
            return Unit.INSTANCE;
        }, () -> {
            if (showTips) XToastUtil.showToast("开启定位权限后才可以使用此功能");
            callback.getLocationFail("没有定位权限");
            return Unit.INSTANCE;
        }, () -> {
            if (showTips) XToastUtil.showToast("开启定位权限后才可以使用此功能");
            callback.getLocationFail("没有定位权限");
            return Unit.INSTANCE;
        });
    }

    public String getVersion() {
        return "";
    }

    public Observable<LocationModel> rxGetLocated() {
        // Answers only from the cache. A missing entry ends in onError, and a cached model is
        // emitted once followed by onCompleted.
        return Observable.unsafeCreate(new Observable.OnSubscribe<LocationModel>() {
        @Override
        public void call(Subscriber<? super LocationModel> subscriber) {
            subscriber.onStart();
            //缓存定位城市
            LocationModel locatedCity = getMapCache();
            if (locatedCity == null) {
                subscriber.onError(new Throwable("定位功能已删除"));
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
                // Emits this constant once and completes, without reading the cache.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        });
    }
}
