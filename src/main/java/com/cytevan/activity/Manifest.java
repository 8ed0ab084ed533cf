package com.cytevan.activity;

/**
 * Permission name constants. As static final Strings they are inlined into the code that uses
 * them.
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.cytevan.activity.permission.MIPUSH_RECEIVE";
    public static final String READ = "com.cytevan.permission.public_provider.READ";
    public static final String access = "com.scanfile.permission.allow.access";
    public static final String activity = "getui.permission.GetuiService.com.cytevan.activity";
  }
}
