package com.xiaomi.market.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi market update SDK (com.xiaomi.market.sdk). No Xiaomi market is on this machine: a check answers STATUS_NO_MARKET with an empty
 * response, and nothing is downloaded or shown.
 */
public class XiaomiUpdateAgent {
    /** The status this stand-in answers. */
    public static final int STATUS_NO_MARKET = -1;

    private static XiaomiUpdateListener listener;

    public static void setUpdateListener(XiaomiUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context, boolean onlyWifi) {
        if (listener != null) listener.onUpdateReturned(STATUS_NO_MARKET, new UpdateResponse());
    }

    public static void arrange() {
    }
}
