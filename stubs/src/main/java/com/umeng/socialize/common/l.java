package com.umeng.socialize.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): device checks. */
public class l {
    /** The SIM check before an SMS share: {whether a SIM card is ready, the hint to show if not}. */
    public static Object[] b(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean ready = telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        return new Object[]{ready, "没有可用的SIM卡"};
    }
}
