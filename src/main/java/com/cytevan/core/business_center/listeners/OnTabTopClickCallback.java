/*
 * A single no-argument callback, onTabClick, fired for a tab click.
 */
package com.cytevan.core.business_center.listeners;

public interface OnTabTopClickCallback {
    void onTabClick();
}
