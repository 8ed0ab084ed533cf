/*
 * Cache policy contract: reports the chosen mode and sets it, directly or from a flag.
 */
package com.cytevan.core.business_center.network.base.retrofit;

public interface XResponseCache {
    enum Cache {onlyCache, onlyNetwork, cacheNetwork}

    Cache getCache();

    XResponseCache cache(Cache cacheMode);

    XResponseCache isUserCacheNetwork(boolean isUserCacheNetwork);
}
