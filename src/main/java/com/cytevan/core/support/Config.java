/*
 * Holds app-wide static settings: the package name, a debug switch, the strings "1" and "0" used
 * as true and false flags, version fields left empty or zero here, the API hosts, and identity
 * constants. Every field is non-final, so any code can reassign it at runtime.
 */
package com.cytevan.core.support;

/**
 * App 配置类
 */
public class Config {

    // 程序包名
    public static String APPLICATION_PACKAGE = "com.cytevan.activity";
    //是否开启调试模式
    public static boolean DEBUG = true;
    // 布尔标记值
    public static String TRUE = "1";
    public static String FALSE = "0";

    //app版本名  versionName
    public static String VERSION_NAME = "";
    //app版本号  versionCode
    public static int VERSION_CODE;

    public static String API_HOST = "https://s2.app.example";
    public static String STATIC_API_HOST = "https://static-api.app.example";

    /**
     * These labels are the text forms of the Identity codes 0, 1 and 2 below, in the same order.
     */
    public interface UserTrack {
        //埋点
        String JOB_IDENTITY_NONE = "无身份";
        String JOB_IDENTITY_RECRUITER = "招聘方";
        String JOB_IDENTITY_APPLICANT = "求职方";
    }


    public interface Identity {
        /**
         * 默认身份
         */
        int IDENTITY_NONE = 0;
        /**
         * 招聘方
         */
        int IDENTITY_RECRUITER = 1;
        /**
         * 求职方
         */
        int IDENTITY_APPLICANT = 2;
    }
}
