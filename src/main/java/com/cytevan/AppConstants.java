/*
 * Holds shared public constants for the rest of the program: numeric codes, time spans in seconds,
 * two int flags, string keys for cached entries and a shop prompt, and the address of the online
 * sale city list that AppStartActivity fetches at launch. Nothing here runs; other classes only
 * read these values.
 */
package com.cytevan;

/**
 * Holds only static final fields. Java inlines int and String constants like these into the
 * classes that use them, so after a value changes every class that uses it must be recompiled.
 */
public class AppConstants {

    /**
     * Each CODE_ name spells out its own value, for example CODE_NEG_6 is -6, so the name tells
     * the number but not what it means. Changing a value means renaming the constant too, or the
     * name will mislead.
     */
    public static final int CODE_NEG_6 = -6;
    public static final int CODE_250 = 250;
    public static final int CODE_251 = 251;
    public static final int CODE_500 = 500;
    public static final int CODE_502 = 502;
    public static final int CODE_507 = 507;
    public static final int CODE_508 = 508;
    public static final int CODE_509 = 509;
    public static final int CODE_700 = 700;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2007 = 2007;

    public static final int CODE_NEG_5 = -5;
    public static final int CODE_NEG_2 = -2;
    public static final int CODE_NEG_1 = -1;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_3 = 3;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;

    public static final int CODE_40 = 40;

    public static final int CODE_50 = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_52 = 52;
    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;
    public static final int CODE_55 = 55;
    public static final int CODE_60 = 60;
    public static final int CODE_61 = 61;
    public static final int CODE_62 = 62;
    public static final int CODE_63 = 63;
    public static final int CODE_65 = 65;
    public static final int CODE_72 = 72;
    public static final int CODE_73 = 73;
    public static final int CODE_74 = 74;
    public static final int CODE_75 = 75;
    public static final int CODE_80 = 80;
    public static final int CODE_81 = 81;
    public static final int CODE_82 = 82;
    public static final int CODE_86 = 86;
    public static final int CODE_87 = 87;
    public static final int CODE_88 = 88;
    public static final int CODE_89 = 89;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_120 = 120;
    public static final int CODE_121 = 121;
    public static final int CODE_122 = 122;
    public static final int CODE_123 = 123;
    public static final int CODE_249 = 249;

    /**
     * Time spans in seconds: 2 × 3600 = 7200, 24 × 3600 = 86400, and 7 × 86400 = 604800.
     */
    public static final int SECONDS_PER_TWO_HOURS = 7200;
    public static final int SECONDS_PER_DAY = 86400;
    public static final int SECONDS_PER_WEEK = 604800;
    /**
     * SECONDS_PER_DAY equals HOURS_PER_DAY × 3600, so the two should change together.
     */
    public static final int HOURS_PER_DAY = 24;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ZERO = 0;
    public static final String SHOP_PROMPT_KEY = "shopprompt";

    /**
     * The cache keys share the mCache_ prefix. Each must stay distinct, since two equal keys would
     * read and write the same cached entry.
     */
    public static final String CACHE_CHOSEN_KEY = "mCache_mChosen";
    public static final String CACHE_BANNER_KEY = "mCache_mBanner";
    public static final String CACHE_HOME_BANNER_KEY = "mCache_mHomeBanner";
    public static final String CACHE_SPECIAL_KEY = "mCache_mSpecial";
    public static final String CACHE_NEARBY_KEY = "mCache_mNearby";
    public static final String CACHE_OWEN_KEY = "mCache_owen";
    public static final String CACHE_USER_KEY = "mCache_mUser";
    public static final String CACHE_LOCATION_RESULT_KEY = "mCache_LocationResult";
    public static final String CACHE_CLAIM_HISTORY_KEY = "mCache_claimhistory";
    /**
     * Plain-HTTP address of the sale city list. AppStartActivity.loadSaleCities requests it only
     * when the isSaleCity preference is not already true.
     */
    public static final String ONLINE_SALES_CITIES_URL = "http://static.api.app.example/v1/app/config/online_sales_cities.json";
}
