package com.umeng.b.a.e;

/** Stand-in for the Umeng common SDK, legacy build (com.umeng.b): a call's outcome. */
public enum a_2 {
    SUCCESS, FAIL
}
