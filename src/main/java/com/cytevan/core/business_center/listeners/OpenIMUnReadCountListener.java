/*
 * Callback invoked without arguments when an unread count changes.
 */
package com.cytevan.core.business_center.listeners;

public interface OpenIMUnReadCountListener {
    void unReadChange();
}
