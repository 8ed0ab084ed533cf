package com.android.volley;

/**
 * Stand-in for Volley's Response under the name the legacy code's obfuscated build of Volley calls:
 * its listeners (b: a(response); a_2: a(error)).
 */
public class r {

    public interface b<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(w error);
    }
}
