/*
 * A single no-argument callback, topClick, for reacting to a top click.
 */
package com.cytevan.core.business_center.listeners;

public interface OnTopClickCallback {
    void topClick();
}
