package com.iflytek.cloud.thirdparty;

/** Stand-in for the iFlytek speech SDK (com.iflytek.cloud): an obfuscated class of the SDK that the app names only as a type. */
public class T {
}
