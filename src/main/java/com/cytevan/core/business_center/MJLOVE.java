package com.cytevan.core.business_center;

/**
 * App-wide constants.
 */
public final class MJLOVE {

    private MJLOVE() {
    }

    /**
     * Keys of the app's shared preferences (XSharePreferencesUtil), in its "PreferencesKey_*" style.
     */
    public static final class MyPreferencesKey {
        /** True until the first start has shown the guide pages. */
        public static final String APPSTART = "PreferencesKey_AppStart";
        /** True once the device has been reported to the server. */
        public static final String DEVICE = "PreferencesKey_Device";
        /** True until the new-user gift tip has been shown. */
        public static final String NEW_USER_TIP = "PreferencesKey_NewUserTip";

        private MyPreferencesKey() {
        }
    }
}
