/*
 * Picks the ad to show on a splash screen from locally cached data, while also refreshing that
 * cache from the network. Each call to getAdvertising starts two requests: one for business ads
 * and one for function ads. Their success callbacks store the banner models and start image
 * downloads. When a download reports ready, its image URL is recorded under a separate key.
 * Selection reads the cache as it stands when the getters run, so a banner counts only if its
 * current image URL matches the recorded one. The singleton shares currentIndex and these four
 * cache keys between the loaders and the getters.
 */
package com.cytevan.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.cytevan.core.business_center.manager.CacheManager;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.widget.XImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SplashScreenAdUtil {

    /**
     * Each model key pairs with an image key. The image key holds the URL or URLs whose download
     * completed, and it is checked against the model's image before anything is shown.
     */
    private static final String businessAdvertisingKey = "BusinessAdvertising2.0";
    private static final String businessAdvertisingCacheImageKey = "BusinessAdvertising2.0CacheImage";
    private static final String functionAdvertisingKey = "FunctionAdvertising";
    private static final String functionAdvertisingCacheImageKey = "FunctionAdvertisingCacheImage";

    private SplashScreenAdUtil() {
    }

    /**
     * The holder class is initialised by the JVM on first use of getInstance. This gives a lazily
     * created single instance without explicit locking.
     */
    private static class InstanceHolder {
        private static SplashScreenAdUtil instance = new SplashScreenAdUtil();
    }

    public static SplashScreenAdUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A value of -1 means no function banner has been chosen yet. Once chosen, the index is reused
     * on every later call, so the same banner keeps showing until the cached list shrinks below
     * it.
     */
    private int currentIndex = -1;

    /**
     * The refresh requests are started before the cache is read. The result is null when neither
     * the business ad nor the function ad is ready.
     */
    public AdBean getAdvertising(Context context) {
        loadBusinessAdvertising(context);
        loadFunctionAdvertising(context);

        AdBean adBean = getBusinessAdvertising();
        if (adBean != null) return adBean;

        return getFunctionAdvertising();
    }

    private AdBean getFunctionAdvertising() {
        AdBean adBean = null;
        List<BannerModel> banners = (List<BannerModel>) CacheManager.get(AppContextHelper.getContext()).getAsObject(functionAdvertisingKey);
        String[] cacheImages = (String[]) CacheManager.get(AppContextHelper.getContext()).getAsObject(functionAdvertisingCacheImageKey);
        if (banners != null && !banners.isEmpty()) {
            // The index is re-picked when it is out of range. For example, with a stored index of
            // 4 and a list shrunk to 3 banners, a new random index from 0 to 2 is drawn.
            if (currentIndex == -1 || currentIndex >= banners.size()) {
                currentIndex = new Random().nextInt(banners.size());
            }
            BannerModel bannerModel = banners.get(currentIndex);
            String imageURL = bannerModel.getImage();
            String cacheImageURL = "";
            // The recorded array may be missing, shorter than the list, or hold null in a slot. In
            // those cases the match below fails unless the URL recorded for this same index equals
            // the banner's image.
            if (cacheImages != null && currentIndex >= 0 && currentIndex < cacheImages.length) {
                cacheImageURL = cacheImages[currentIndex];
            }
            if (cacheImageURL != null && cacheImageURL.equalsIgnoreCase(imageURL)) {// 表明图片已经缓存，可以显示
                adBean = new AdBean(bannerModel.getBanner_id(), imageURL, bannerModel.getApp_route(), 2);
            }
        }
        return adBean;
    }

    private AdBean getBusinessAdvertising() {
        AdBean adBean = null;
        AdvertisingModel advertisingModel = (AdvertisingModel) CacheManager.get(AppContextHelper.getContext()).getAsObject(businessAdvertisingKey);
        String cacheImageURL = CacheManager.get(AppContextHelper.getContext()).getAsString(businessAdvertisingCacheImageKey);
        if (cacheImageURL == null) cacheImageURL = "";
        // Only the first banner is considered, and it must have a non-empty image.
        if (advertisingModel != null && advertisingModel.getBanners().size() != 0 && !XTextUtil.isEmpty(advertisingModel.getBanners().get(0).getImage())) {
            BannerModel bannerModel = advertisingModel.getBanners().get(0);
            String imageURL = bannerModel.getImage();
            if (isWithinDisplayPeriod(bannerModel) && cacheImageURL.equalsIgnoreCase(imageURL)) {// 显示图片的时间到且图片已经缓存，可以显示
                adBean = new AdBean(bannerModel.getBanner_id(), imageURL, bannerModel.getApp_route(), 1);
            }
        }
        return adBean;
    }

    /**
     * An end time of 0 means no limit. Otherwise both bounds are exclusive: with start 100 and end
     * 200, a current time of 150 passes, while 100 or 200 fails.
     */
    private boolean isWithinDisplayPeriod(BannerModel banner) {
        if (banner == null) return false;
        if (banner.getEnd_time() == 0) return true;
        return !(XTimeUtil.getSystemTimestamp() >= banner.getEnd_time() || banner.getStart_time() >= XTimeUtil.getSystemTimestamp());
    }


    private void loadFunctionAdvertising(final Context context){
        StaticApi.getFunctionAds(new StaticApi.OnStaticJsonListener() {

            @Override
            public void success(Object object) {
                List<BannerModel> banners = (List<BannerModel>) object;
                downloadAndCacheFunctionBanners(banners);
            }

            // Each listener captures its own index and the list size. This lets a completed
            // download write into the slot matching its banner.
            public void downloadAndCacheFunctionBanners(List<BannerModel> banners) {
                final int size = banners.size();
                for (int i = 0; i < size; i++) {
                    final String imageUrl = banners.get(i).getImage();
                    final int index = i;

                    MJBRequestListener listener = new MJBRequestListener<File>() {

                        @Override
                        public void onResourceReady(File file) {
                            saveFunctionImageUrl(file);
                        }

                        // A failed download records nothing, so that banner is not selectable
                        // until a later download succeeds.
                        @Override
                        public boolean onLoadFailed(@Nullable Exception e) {
                            return false;
                        }

                        public void saveFunctionImageUrl(File file) {
                            // The lock on the singleton serialises the read-modify-write of the
                            // shared array. Without it, two completions could each read the old
                            // array, and one update would be lost.
                            synchronized (getInstance()) {
                                String[] cacheImages = (String[]) CacheManager.get(AppContextHelper.getContext()).getAsObject(functionAdvertisingCacheImageKey);
                                // The array is grown but never shrunk. Entries beyond the current
                                // size survive and stay unused.
                                if (cacheImages == null){
                                    cacheImages = new String[size];
                                } else if (cacheImages.length < size) {
                                    // the banner list may have grown since the array was cached
                                    cacheImages = Arrays.copyOf(cacheImages, size);
                                }
                                // The cache is written only when this slot actually changes.
                                if (cacheImages[index] == null || !cacheImages[index].equalsIgnoreCase(imageUrl)) {
                                    cacheImages[index] = imageUrl;
                                    CacheManager.get(AppContextHelper.getContext()).put(functionAdvertisingCacheImageKey, cacheImages);
                                }
                            }
                        }
                    };
                    XImageLoader.get().download(context, imageUrl, null, listener);
                }
                // The list is stored right after the downloads are started. A new or changed
                // banner stays unselectable until its image URL is recorded for its index.
                CacheManager.get(AppContextHelper.getContext()).put(functionAdvertisingKey, (Serializable) banners);
            }
        });
    }

    private void loadBusinessAdvertising(final Context context){
        // The width-to-height ratio is sent with the request. For example, 1080 by 1920 gives
        // 0.5625.
        float scale = (float) XScreenUtil.getScreenWidth() / (float) XScreenUtil.getScreenHeight();
        StaticApi.getAdvertising(scale, new CallbackResponseHandler(AdvertisingModel.class) {

            @Override
            public void onJsonDataSuccess(Object object) {
                final AdvertisingModel advertising = (AdvertisingModel) object;
                saveBusinessAdvertising(advertising);
            }

            public void saveBusinessAdvertising(AdvertisingModel advertising) {
                // The model is replaced before its image is downloaded. Until the new URL is
                // recorded, the old recorded URL fails to match, and no business ad is returned.
                CacheManager.get(AppContextHelper.getContext()).put(businessAdvertisingKey, advertising);
                // An empty banner list is still stored, but no download is started.
                if (advertising.getBanners().size() != 0) {
                    final String imageURL = advertising.getBanners().get(0).getImage();
                    MJBRequestListener listener = new MJBRequestListener<File>() {
                        @Override
                        public void onResourceReady(File file) {
                            saveBusinessImageUrl(file);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable Exception e) {
                            return false;
                        }

                        public void saveBusinessImageUrl(File file) {
                            CacheManager.get(AppContextHelper.getContext()).put(businessAdvertisingCacheImageKey, imageURL);
                        }
                    };
                    XImageLoader.get().download(context, imageURL, null, listener);
                }
            }

            @Override
            public void onJsonDataNoFound(int error_code, String message) {
                // Removing the model stops any business ad from being chosen. The recorded image
                // URL is left in place.
                CacheManager.get(AppContextHelper.getContext()).remove(businessAdvertisingKey);
                super.onJsonDataNoFound(error_code, message);
            }
        });
    }

    public static class AdBean implements Serializable{
        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible changes to
         * the class.
         */
        private static final long serialVersionUID = 1475881511293945178L;
        public String imageUrl;
        public String appRoute;
        public String id;
        public int type;    //1=新广告 2=原功能广告

        AdBean(String id, String imageUrl, String appRoute, int type) {
            this.id = id;
            this.imageUrl = imageUrl;
            this.appRoute = appRoute;
            this.type = type;
        }
    }
}
