package com.umeng.c;

/** Stand-in for the Umeng update SDK, legacy build (com.umeng.c): hears the result of an update check (0 newer version, 1 none, 2 no Wi-Fi, 3 timed out). */
public interface d {
    void a(int status, e response);
}
