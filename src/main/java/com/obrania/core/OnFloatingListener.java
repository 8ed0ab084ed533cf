package com.obrania.core;

/**
 * Taps on the small floating window a live view shows while its page is in the background.
 */
public interface OnFloatingListener {
    /**
     * The window's close button.
     */
    void close();

    /**
     * The window itself: the caller brings its page back.
     */
    void onClick();
}
