/*
 * Static registry that pairs in-flight Retrofit calls with a string tag, such as the decimal
 * hashCode of a Context, so all calls started under one tag can be cancelled together.
 * CallbackResponseHandler removes an entry by call identity when its response or failure arrives.
 */
package com.cytevan.core.business_center.network.base.retrofit;

import android.content.Context;

import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class CallbackManager {
    private static List<CallbackBeen> callbacks = new ArrayList<>();

    public static void add(CallbackBeen c) {
        callbacks.add(c);
    }

    /**
     * Cancels each unfinished call with this tag and drops every matching entry, cancelled or not.
     * The URL is read before cancelling so the log line still has it.
     */
    public static void cancel(String tag) {
        if (tag == null) return;

        Iterator<CallbackBeen> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            CallbackBeen been = iterator.next();
            if (tag.equals(been.tag)) {
                if (been.callback!=null&&!been.callback.isCanceled()) {
                    String url = been.callback.request().url().toString();
                    been.callback.cancel();
                    been.callback = null;
                    XLogUtil.log().e( "CALL====CANCEL===" + tag + "==" + url);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Cancels every call not yet cancelled, then empties the registry.
     */
    public static void cancelAll() {
        for (CallbackBeen been : callbacks) {
            if (been.callback!=null&&!been.callback.isCanceled()) {
                been.callback.cancel();
            }
        }
        callbacks.clear();
    }

    public static void remove(CallbackBeen c) {
        callbacks.remove(c);
    }

    /**
     * Matches by reference. A ConcurrentModificationException caused by a change during the walk
     * is printed, and the remaining entries stay.
     */
    public static void remove(Call callback) {
        if (callback == null) return;
        try {
            Iterator<CallbackBeen> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                CallbackBeen been = iterator.next();
                if (callback == been.callback) {
                    iterator.remove();
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same tag form as the Context constructor, for example a hashCode of 12345 becomes
     * "12345".
     */
    public static void cancel(Context tag) {
        cancel("" + tag.hashCode());
    }

    public static class CallbackBeen {
        public Call callback;
        public String tag;

        public CallbackBeen(Call c, String tag) {
            this.callback = c;
            this.tag = tag;
        }

        /**
         * A null Context gets the literal tag "null", which cancel("null") clears.
         */
        public CallbackBeen(Call c, Context context) {
            this.callback = c;
            if (context == null) tag = "null";
            else tag = context.hashCode() + "";
        }
    }
}
