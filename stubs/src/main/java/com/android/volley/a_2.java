package com.android.volley;

/** Stand-in for Volley's AuthFailureError under the name the legacy code's obfuscated build of Volley calls. */
public class a_2 extends AuthFailureError {
}
