/*
 * Holds permission names as string constants in a nested class; the outer class is final and
 * declares no members of its own.
 */
package com.cytevan.activity;

/**
 * Permission name definitions.
 */
public final class PermissionConstants {

    public static final class PermissionNames {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE = "com.cytevan.activity.permission.JPUSH_MESSAGE";
        public static final String SCANFILE_ACCESS = "com.scanfile.permission.allow.access";
    }
}
