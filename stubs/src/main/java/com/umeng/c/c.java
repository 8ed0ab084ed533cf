package com.umeng.c;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK, legacy build (com.umeng.c). No update server is reachable from this machine: a check answers STATUS_TIMEOUT with no
 * response, and nothing is downloaded or shown.
 */
public class c {
    /** The status this stand-in answers. */
    public static final int STATUS_TIMEOUT = 3;

    private static d listener;

    /** Checks for an update. */
    public static void a(Context context) {
        if (listener != null) listener.a(STATUS_TIMEOUT, null);
    }

    /** Checks for an update quietly. */
    public static void b(Context context) {
        if (listener != null) listener.a(STATUS_TIMEOUT, null);
    }

    /** Whether the SDK shows its own dialog. */
    public static void a(boolean autoPopup) {
    }

    /** Whether to check on Wi-Fi only. */
    public static void b(boolean wifiOnly) {
    }

    public static void a(d updateListener) {
        listener = updateListener;
    }

    /** Shows the update dialog for a response: there is none to show here. */
    public static void a(Context context, e response) {
    }
}
