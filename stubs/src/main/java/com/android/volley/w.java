package com.android.volley;

/** Stand-in for Volley's VolleyError under the name the legacy code's obfuscated build of Volley calls. */
public class w extends VolleyError {
    public w(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    @Override
    public String getMessage() {
        return getCause().getMessage();
    }
}
