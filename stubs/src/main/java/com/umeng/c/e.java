package com.umeng.c;

/** Stand-in for the Umeng update SDK, legacy build (com.umeng.c): the newer version the server offers. */
public class e {
}
