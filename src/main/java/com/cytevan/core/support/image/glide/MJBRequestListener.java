package com.cytevan.core.support.image.glide;

/**
 * Told how an image request ends (through RequestListenerProxy).
 *
 * @param <T> what the request loads: Drawable, Bitmap or File
 */
public interface MJBRequestListener<T> {

    /**
     * @param e why the load failed; null when the loader has no exception to give
     * @return true when the failure is handled, so the target does not show its error image
     */
    default boolean onLoadFailed(Exception e) {
        return false;
    }

    void onResourceReady(T resource);
}
