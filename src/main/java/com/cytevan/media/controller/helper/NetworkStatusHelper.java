/*
 * Keeps a status code for the active connection and reports it to a single observer. The
 * constructor reads it once; onResume registers the broadcast receiver, reads again and always
 * reports old and new values, while the receiver reports only real changes. onPause unregisters,
 * and onDestroy does that too and drops the context, after which readStatus gives -1 and onResume
 * does nothing.
 */
package com.cytevan.media.controller.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

/**
 * Watches the connection while the host is resumed and tells the attached layout when it changes.
 * Statuses: 1 Wi-Fi (or ethernet), 0 mobile data, -1 no connection.
 */
public class NetworkStatusHelper {

    public interface NetworkStatusObserver {
        /** The connection changed while the host was resumed. */
        void onNetworkStatusChange(int originalNetworkStatus, int newNetworkStatus);

        /** The host resumed; the status may have changed while it was paused. */
        void onResumeNetworkStatus(int originalNetworkStatus, int newNetworkStatus);
    }

    @Nullable
    private Context context;
    @Nullable
    private NetworkStatusObserver observer;
    /**
     * One of the three codes from readStatus.
     */
    private int currentStatus;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int original = currentStatus;
            currentStatus = readStatus();
            // Moving from one Wi-Fi network to another reads 1 both times, so no callback.
            if (original != currentStatus && observer != null) {
                observer.onNetworkStatusChange(original, currentStatus);
            }
        }
    };

    public NetworkStatusHelper(Context context) {
        // The application context keeps the helper from holding the activity.
        this.context = context.getApplicationContext();
        currentStatus = readStatus();
    }

    /** Only one layout listens at a time; attaching another one replaces it. */
    public void attachObserver(@Nullable NetworkStatusObserver observer) {
        this.observer = observer;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    @SuppressWarnings("deprecation")
    public void onResume() {
        if (context == null) return;
        // The flag stops a second registration when onResume runs twice without onPause in
        // between.
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
        int original = currentStatus;
        currentStatus = readStatus();
        if (observer != null) {
            // Called even when the value has not changed, so the observer decides what a resume
            // means.
            observer.onResumeNetworkStatus(original, currentStatus);
        }
    }

    public void onPause() {
        // Unregistering a receiver that is not registered throws, hence the flag check.
        if (context != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void onDestroy() {
        onPause();
        observer = null;
        context = null;
    }

    @SuppressWarnings("deprecation")
    private int readStatus() {
        if (context == null) return -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network still connecting counts as no connection.
        if (info == null || !info.isConnected()) return -1;
        int type = info.getType();
        // Any other connected type, such as mobile data, reads as 0.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? 1 : 0;
    }
}
