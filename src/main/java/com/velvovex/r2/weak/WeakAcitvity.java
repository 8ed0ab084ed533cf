/*
 * Passes the given activity through a WeakReference that is dropped at once, returning the
 * referent as a strong reference.
 */
package com.velvovex.r2.weak;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class WeakAcitvity {
    public static Activity getWeakActivtiy(Activity activity) {
        WeakReference<Activity> weakAct = new WeakReference<Activity>(activity); 
        return weakAct.get();
    }
}
