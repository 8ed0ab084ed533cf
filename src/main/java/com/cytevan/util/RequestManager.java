package com.cytevan.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The legacy layer's one Volley queue, made on the application context the first time a screen
 * or thread asks for it. Requests added to it run on Volley's threads and deliver their responses
 * on the main thread.
 */
public class RequestManager {

    private static RequestManager instance;

    private final Context context;
    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        this.context = context;
        this.requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized RequestManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            // A new application (a new process, or a test's) gets its own queue; the old one stops.
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new RequestManager(appContext);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public RequestQueue getQueue() {
        return requestQueue;
    }
}
