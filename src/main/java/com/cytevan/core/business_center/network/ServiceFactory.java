/*
 * Lazy singleton that caches one Retrofit service proxy for each pair of interface and base type.
 * Each public create method takes the factory's lock and passes its type code to getOrCreate.
 * getOrCreate builds the proxy through the matching RetrofitUtil method on the first request and
 * returns the stored one afterwards. clear empties the cache, so later requests build fresh
 * proxies.
 */
package com.cytevan.core.business_center.network;

import com.cytevan.core.business_center.network.base.retrofit.RetrofitUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.HashMap;
import java.util.Map;

/*
* Service 工厂
*
* */

public class ServiceFactory {

    /**
     * The type codes become part of the cache key; any code without its own case, including
     * TYPE_NORMAL, is built with RetrofitUtil.create.
     */
    private static final int TYPE_NORMAL = 1000;
    private static final int TYPE_V3 = 2000;
    private static final int TYPE_STATIC = 3000;
    private static final int TYPE_TRACK_STATIC = 4000;
    private static final int TYPE_RESERVED = 5000;
    private static final int TYPE_DYNAMIC = 6000;

    /**
     * Keyed by class name plus type code, created on first use, and touched only under the
     * factory's lock.
     */
    private Map<String, Object> cache = null;

    private ServiceFactory(){

    }

    /**
     * Called only from the synchronized methods, so the check and the put below run under one lock
     * and a key is never built twice at once.
     */
    private <T> T getOrCreate(Class<T> clazz, int type) {
        if (clazz == null) {
            return null;
        }

        String className = clazz.getName();
        if (XTextUtil.isEmpty(className)) {
            return null;
        }

        // The key makes types separate entries: GeneralApi's nested service at TYPE_V3 gets the
        // key ending "GeneralApi$GeneralApiService:2000", which is distinct from its ":1000"
        // entry.
        String key = className + ":" + type;

        if (cache == null) {
            cache = new HashMap<>();
        }

        if (cache.containsKey(key)) {
            // The key includes the class name, so the stored object was built for this class.
            return (T) cache.get(key);
        }
        T newService;
        switch (type) {
            case TYPE_DYNAMIC:
                newService = RetrofitUtil.createDynamic(clazz);
                break;
            case TYPE_STATIC:
                newService = RetrofitUtil.createStatic(clazz);
                break;
            case TYPE_V3:
                newService = RetrofitUtil.createV3(clazz);
                break;
            case TYPE_TRACK_STATIC:
                newService = RetrofitUtil.createTrackStatic(clazz);
                break;
            case TYPE_NORMAL:
            default:
                newService = RetrofitUtil.create(clazz);
                break;
        }

        cache.put(key, newService);
        return newService;
    }

    private static class InstanceHolder {
        /**
         * Created when getInstance first touches the holder class; class initialization in the JVM
         * runs only once, so there is one instance.
         */
        private static ServiceFactory instance = new ServiceFactory();
    }

    public static ServiceFactory getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized void clear() {
        // the cache is created lazily, so it may not exist yet
        if (cache != null) {
            cache.clear();
        }
    }

    public synchronized <T> T create(Class<T> clazz) {
        return getOrCreate(clazz, TYPE_NORMAL);
    }

    public synchronized <T> T createDynamic(Class<T> clazz) {
        return getOrCreate(clazz, TYPE_DYNAMIC);
    }

    public synchronized <T> T createStatic(Class<T> clazz) {
        return getOrCreate(clazz, TYPE_STATIC);
    }

    public synchronized <T> T createTrackStatic(Class<T> clazz) {
        return getOrCreate(clazz, TYPE_TRACK_STATIC);
    }

    public synchronized <T> T createV3(Class<T> clazz) {
        return getOrCreate(clazz, TYPE_V3);
    }

}
