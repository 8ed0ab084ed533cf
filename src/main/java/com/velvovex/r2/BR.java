package com.velvovex.r2;

/**
 * The variable ids that the data-binding compiler generates for the app's binding layouts (0 is
 * "every property"); the com.velvovex.r2.databinding classes' setVariable takes them.
 */
public class BR {
    public static final int _all = 0;
    public static final int accountUpdateModel = 1;
    public static final int loginModel = 2;
    public static final int model = 3;
    public static final int registerModel = 4;
    public static final int resetModel = 5;
    public static final int smsVerifyCodeModel = 6;
}
