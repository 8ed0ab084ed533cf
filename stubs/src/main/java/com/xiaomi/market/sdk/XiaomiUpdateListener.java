package com.xiaomi.market.sdk;

/** Stand-in for the Xiaomi market update SDK (com.xiaomi.market.sdk): hears the result of an update check (0: a newer version, 1: none). */
public interface XiaomiUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
