package com.cytevan.core.support.image.glide;

/**
 * Told how an image set straight onto its view ends (ImageLoader.loadGifCompatibility).
 */
public interface MJBResourceListener<T> {

    /**
     * @param e why the load failed; null when the loader has no exception to give
     * @return true when the failure is handled
     */
    boolean onLoadFailed(Exception e);

    void onLoadSuccess(T resource);
}
