/*
 * Builds Retrofit service proxies for the app's hosts, each with its own base URL, OkHttp client
 * and converters. The API base is read from shared preferences at class load, falling back to
 * Config.API_HOST, and the v1 and v3 URLs are derived from it. Every create call builds a new
 * Retrofit instance. So a base changed through setBaseUrl applies to services created afterwards,
 * not to ones already held.
 */
package com.cytevan.core.business_center.network.base.retrofit;

import com.cytevan.core.business_center.network.base.okhttp.OkHttpUtil;
import com.cytevan.core.support.Config;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtil {
    final static String baseUrlKey="SHAREPREFERENCESKEY_KEY";
    public static String BASE_URL =XSharePreferencesUtil.getString(baseUrlKey, Config.API_HOST);

    public static String URL = BASE_URL + "/v1/";
    public static String URL_V3 = BASE_URL + "/v3/";
    /**
     * Asks OkHttp to answer only from its cache, accepting entries up to 60*60*24 = 86400 seconds,
     * one day, stale.
     */
    public static String CACHE_CONTROL = "public,only-if-cached,max-stale=" + 60 * 60 * 24;

    public static <T> T create(Class<T> service) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create(XGsonUtil.gson))
                .client(OkHttpUtil.getDefaultClient())
                .build();
        return build.create(service);
    }

    public static <T> T createDynamic(Class<T> service) {
        final Retrofit build = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(XGsonUtil.gson))
                .client(OkHttpUtil.getDefaultClient())
                .build();
        return build.create(service);
    }
    /**
     * The static host uses its own client and a fixed v1 path that setBaseUrl does not change.
     */
    public static <T> T createStatic(Class<T> service) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl(Config.STATIC_API_HOST + "/v1/")
                .addConverterFactory(GsonConverterFactory.create(XGsonUtil.gson))
                .client(OkHttpUtil.getStaticClient())
                .build();
        return build.create(service);
    }

    public static <T> T createTrackStatic(Class<T> service) {
        // Retrofit uses the first converter that accepts a type, so String bodies are handled as
        // plain text by scalars and other types fall through to Gson. The RxJava adapter allows
        // Observable return types.
        Retrofit build = new Retrofit.Builder()
                .baseUrl("http://app-log.example/logstores/app-error-tracking/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(XGsonUtil.gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(OkHttpUtil.getHeadInterceptClient())
                .build();
        return build.create(service);
    }

    public static <T> T createV3(Class<T> service) {
        Retrofit build = new Retrofit.Builder()
                .baseUrl(URL_V3)
                .addConverterFactory(GsonConverterFactory.create(XGsonUtil.gson))
                .client(OkHttpUtil.getDefaultClient())
                .build();
        return build.create(service);
    }

    /**
     * Updates all three URL fields in memory and persists the base so the next class load reads it
     * back. For example, a base B gives B + "/v1/" and B + "/v3/".
     */
    public static void setBaseUrl(String baseUrl){
        BASE_URL = baseUrl;
        URL = BASE_URL + "/v1/";
        URL_V3 = BASE_URL + "/v3/";
        XSharePreferencesUtil.put(baseUrlKey, baseUrl);
    }
}
