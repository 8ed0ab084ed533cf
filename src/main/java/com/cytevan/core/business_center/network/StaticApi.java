/*
 * Serves static and configuration data. It reads bundled JSON from the app assets, keeps a cached
 * list of Chinese regions refreshed by a version check against online config, picks a
 * splash-screen ad by aspect ratio, and fetches function ads and tag lists. Region lookup tries
 * the cache first and falls back to the bundled asset. Whenever the cache is read, a network
 * refresh may also be started, which writes the list and its version back into CacheManager. The
 * callback variants deliver results on the main thread, or only on success, and log failures.
 */
package com.cytevan.core.business_center.network;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.data.net.StaticApiMiddleware;
import com.cytevan.core.business_center.data.repository.StaticRepository;
import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.JsonRestfulHeadPublicDataResult;
import com.cytevan.core.business_center.models.PhotoTagModel;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.models.TagModel;
import com.cytevan.core.business_center.models.base.BaseListBean;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XLogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 静态文件接口
 */

public class StaticApi extends BaseRetrofitApi{

    /**
     * This key stores the remote version (a Double) that the cached region list was fetched for.
     * REGION_CACHE_KEY holds the list itself, and both are written together on success.
     */
    private static final String REGION_VERSION_CACHE_KEY = "Jsons_CheckRegionUpdateVersionsName";
    private static final String REGION_CACHE_KEY = "Jsons_CheckRegionName";

    // 本地地区缓存版本
    private static final double DEFAULT_REGION_VERSION = 5.2;

    /**
     * 获取本地json文件
     * @param fileName json 文件名
     * @return
     */
    public static JSONObject get(String fileName) {
        // A null name returns null without touching the assets.
        if (fileName == null) {
            return null;
        }
        InputStream inputStream = null;
        StringBuilder json = new StringBuilder();
        JSONObject result = null;
        BufferedReader bufferedReader = null;
        try {
            // Files are looked up under the assets folder "cache/".
            inputStream = BusinessApp.getInstance().getResources().getAssets().open("cache/" + fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream,  "UTF-8"));
            json.setLength(0);
            String line;
            // Lines are joined without separators, which JSON parsing tolerates because newlines
            // between tokens are only whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                json.append(line);
            }
            // Any parse error, IO error or out-of-memory below makes the method return null
            // instead of throwing, so callers must handle a null result.
            result = new JSONObject(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            return null;
        } finally{
            // Both the stream and its wrapping reader are closed, and each close failure is only
            // logged.
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * The remote version comes from online config, defaulting to "5.2". The local version is the
     * cached Double, or 1.0 when nothing is cached yet. force skips the version test, which
     * getCheckRegion uses when the cache is empty.
     */
    private static void updateRegionCache(boolean force) {
        final double remoteVersion = Double.parseDouble(OnlineConfigUtil.getParams(BusinessApp.getInstance(), "china_region_version", "5.2"));
        double localVersion = CacheManager.get(BusinessApp.getInstance()).getAsObject(REGION_VERSION_CACHE_KEY) != null ? (double) CacheManager.get(BusinessApp.getInstance()).getAsObject(REGION_VERSION_CACHE_KEY) : 1.0;

        // For example, with remote 5.3 and local 1.0, the list is fetched. With remote 5.2 and no
        // force, nothing is fetched whatever the local version is.
        if (!needsRegionUpdate(remoteVersion, localVersion) && !force) {
            return;
        }

        CallbackResponseHandler<List<RegionModelResult>> callback = new CallbackResponseHandler<List<RegionModelResult>>(RegionModelResult.class) {

            @Override
            public void onJsonDataSuccess(List<RegionModelResult> regionModelResultList) {
                // The version is written only after the list arrives, so a failed request leaves
                // the old version and the next check retries.
                CacheManager.get(BusinessApp.getInstance()).put(REGION_VERSION_CACHE_KEY, Double.valueOf(remoteVersion));
                CacheManager.get(BusinessApp.getInstance()).put(REGION_CACHE_KEY, (Serializable) regionModelResultList);
            }
        };
        // Passes a null context and a handler whose only override is the success path.
        initialEnqueue(null, getService().getChinaRegions(), callback);
    }

    /**
     * 如果远程的地区version和写死的version相等，则代表不需要更新缓存
     * @param remoteVersion 远程version
     * @param localVersion 本地缓存的version
     * @return
     */
    private static boolean needsRegionUpdate(double remoteVersion, double localVersion) {
        // Worked cases: remote 5.2 returns false whatever the local version is. Remote 5.4 with
        // local 5.3 returns true. Remote 5.4 with local 5.4 returns false.
        return DEFAULT_REGION_VERSION != remoteVersion && localVersion < remoteVersion;
    }

    public static Observable<List<RegionModelResult>> getCheckRegion() {
        // concatDelayError subscribes to the asset source only after the cache source completes.
        // first(non-null) then stops at the first non-null list, so the bundled file is read only
        // when the cache is empty. If both sources give null, first emits a NoSuchElementException
        // error.
        return Observable.concatDelayError(Observable.unsafeCreate(new Observable.OnSubscribe<List<RegionModelResult>>() {

            @Override
            public void call(Subscriber<? super List<RegionModelResult>> subscriber) {
                // A missing cache entry is emitted as null rather than skipped, so doOnNext below
                // can react to it.
                subscriber.onNext((List<RegionModelResult>) CacheManager.get(BusinessApp.getInstance()).getAsObject(REGION_CACHE_KEY));
                subscriber.onCompleted();
            }
        }).doOnNext(new Action1<List<RegionModelResult>>() {
            @Override
            public void call(List<RegionModelResult> regionModelResults) {
                // The refresh runs on every read. An empty cache forces it, and otherwise the
                // version check decides.
                boolean forceUpdate;
                if (regionModelResults == null) {
                    forceUpdate = true;
                } else {
                    forceUpdate = false;
                }
                // 如果没有拿到地区缓存，就强制更新
                updateRegionCache(forceUpdate);
            }
        }), Observable.unsafeCreate(new Observable.OnSubscribe<List<RegionModelResult>>() {
            @Override
            public void call(Subscriber<? super List<RegionModelResult>> subscriber) {
                // Falls back to the region list bundled in the assets as china_regions.txt.
                JSONObject jsonObject = get("china_regions.txt");
                List<RegionModelResult> regionModelResultList = json2JavaBeanList(JsonRestfulHeadPublicData(jsonObject).getData(), RegionModelResult.class);
                subscriber.onNext(regionModelResultList);
                subscriber.onCompleted();

            }
        }))
                .first(new Func1<List<RegionModelResult>, Boolean>() {
                    @Override
                    public Boolean call(List<RegionModelResult> regionModelResults) {
                        return regionModelResults != null;
                    }
                }).subscribeOn(Schedulers.io());
    }

    public interface OnStaticJsonListener<T>{
        void success(T obj);
    }

    /**
     * Results are delivered on the main thread. On error, including the case where neither source
     * had data, the error is logged and the listener is not called.
     */
    public static void getCheckRegion(final OnStaticJsonListener<List<RegionModelResult>> listener) {
        getCheckRegion().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<RegionModelResult>>() {
            @Override
            public void call(List<RegionModelResult> list) {
                if(listener != null){
                    listener.success(list);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                XLogUtil.log().e(throwable.toString());
            }
        });
    }

    /**
     * 启动页商业广告: the splash-screen ad whose width-to-height ratio is nearest the screen's.
     */
    public static void getAdvertising(float scale, CallbackResponseHandler handler) {
        // types and ratios are parallel arrays, so index i in one must match index i in the other.
        GeneralApi.AdType[] types = {GeneralApi.AdType.business_splash_screen_1_2, GeneralApi.AdType.business_splash_screen_16_9,
                GeneralApi.AdType.business_splash_screen_2_3, GeneralApi.AdType.business_splash_screen_3_4};
        float[] ratios = {1f / 2f, 9f / 16f, 2f / 3f, 3f / 4f};
        int nearest = 0;
        // Ties keep the earlier entry because of the strict comparison. For example, scale 0.6
        // gives differences of 0.1, 0.0375, 0.067 and 0.15, so index 1 (16:9) is chosen.
        for (int i = 1; i < ratios.length; i++) {
            if (Math.abs(ratios[i] - scale) < Math.abs(ratios[nearest] - scale)) {
                nearest = i;
            }
        }
        initialEnqueue(BusinessApp.getInstance(), GeneralApi.getAd(types[nearest]), handler);
    }

    /**
     * 启动页功能广告: the static list of function banners; the listener gets it on success only.
     */
    public static void getFunctionAds(final OnStaticJsonListener listener) {
        // This call is enqueued directly rather than through initialEnqueue. A null body or a
        // failure only logs, and the listener is never told.
        getService().getFunctionAds().enqueue(new Callback<JsonRestfulHeadPublicDataResult>() {
            @Override
            public void onResponse(Call<JsonRestfulHeadPublicDataResult> call, Response<JsonRestfulHeadPublicDataResult> response) {
                if (response.body() != null && listener != null) {
                    listener.success(json2JavaBeanList(response.body().getData(), BannerModel.class));
                }
            }

            @Override
            public void onFailure(Call<JsonRestfulHeadPublicDataResult> call, Throwable t) {
                XLogUtil.log().e(t.toString());
            }
        });
    }

    /**
     * 作品搜索页标签: the static list of share search tags (the data/net StaticApi's); the listener
     * gets it on success only.
     */
    public static void getShareSearchTags(final OnStaticJsonListener listener) {
        new StaticApiMiddleware().getShareSearchTags().enqueue(new Callback<BaseListBean<TagModel>>() {
            @Override
            public void onResponse(Call<BaseListBean<TagModel>> call, Response<BaseListBean<TagModel>> response) {
                // Both the body and its data must be non-null before the inner list is handed
                // over.
                if (response.body() != null && response.body().data != null && listener != null) {
                    listener.success(response.body().data.list);
                }
            }

            @Override
            public void onFailure(Call<BaseListBean<TagModel>> call, Throwable t) {
                XLogUtil.log().e(t.toString());
            }
        });
    }

    /**
     * 图片标签: the static tag groups offered when tagging a photo (the data/net StaticApi's).
     */
    public static Call<BaseListBean<PhotoTagModel>> getPhotoTags() {
        // The Call is returned unenqueued, using the field selector defined in StaticRepository.
        return new StaticApiMiddleware().getPhotoTags(StaticRepository.PHOTO_TAG_FIELDS);
    }

    /**
     * Uses the static-file base URL from ServiceFactory and is public, unlike ShareApi's service
     * getters.
     */
    public static MallApiService getService() {
        return ServiceFactory.getInstance().createStatic(MallApiService.class);
    }

    private interface MallApiService {
        /**
         * 获取中国地区数据
         * @return
         */
        @GET("app/config/china_regions.json")
        Call<JsonRestfulHeadPublicDataResult> getChinaRegions();

        /**
         * 获取启动页功能广告
         */
        @GET("app/config/function_ads.json")
        Call<JsonRestfulHeadPublicDataResult> getFunctionAds();
    }
}
