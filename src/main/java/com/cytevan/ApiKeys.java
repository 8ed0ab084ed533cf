package com.cytevan;

/**
 * Keys of the outside services the legacy layer signs in to: the QQ (Tencent) and WeChat apps of
 * the share and sign-in helpers, and the Baidu LBS cloud table that MapLocationManager searches
 * (its access key, table id and search radius in metres). The keys are the app's own and are not
 * in this repository: placeholders stand in their place, as in the other SDK set-ups.
 */
public class ApiKeys {

    public static final String TENCENT_APP_ID = "YOUR_QQ_APP_ID";
    public static final String TENCENT_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /** The Baidu LBS cloud access key (ak). */
    public static final String API_SECRET = "YOUR_BAIDU_LBS_AK";
    /** The Baidu LBS cloud table id (geotable_id) of the shops. */
    public static final int DEFAULT_PORT = 0;
    /** The radius of a nearby shop search, in metres. */
    public static final int DEFAULT_TIMEOUT_MS = 5000;
}
