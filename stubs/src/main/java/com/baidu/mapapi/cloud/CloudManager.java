package com.baidu.mapapi.cloud;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi). The Baidu LBS cloud (the shop table) is not reachable from this machine: every search
 * answers its listener with an empty result and ERROR_NO_SERVICE.
 */
public class CloudManager {
    /** The error this stand-in answers. */
    public static final int ERROR_NO_SERVICE = -1;
    private static final CloudManager INSTANCE = new CloudManager();
    private CloudListener listener;

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void init(CloudListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean nearbySearch(NearbySearchInfo info) {
        return answerSearch();
    }

    public boolean localSearch(LocalSearchInfo info) {
        return answerSearch();
    }

    public boolean detailSearch(DetailSearchInfo info) {
        if (listener == null) return false;
        DetailSearchResult result = new DetailSearchResult();
        result.status = ERROR_NO_SERVICE;
        listener.onGetDetailSearchResult(result, ERROR_NO_SERVICE);
        return true;
    }

    private boolean answerSearch() {
        if (listener == null) return false;
        CloudSearchResult result = new CloudSearchResult();
        result.status = ERROR_NO_SERVICE;
        listener.onGetSearchResult(result, ERROR_NO_SERVICE);
        return true;
    }
}
