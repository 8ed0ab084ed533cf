package com.xiaomi.market.sdk;

/** Stand-in for the Xiaomi market update SDK (com.xiaomi.market.sdk): the newer version the market offers (empty when it offers none). */
public class UpdateResponse {
    public String updateLog = "";
    public String versionName = "";
    public int versionCode;
}
