/*
 * A single no-argument callback, reload, that implementers use to trigger reloading.
 */
package com.cytevan.core.business_center.listeners;

public interface OnReloadListener {
    void reload();
}
