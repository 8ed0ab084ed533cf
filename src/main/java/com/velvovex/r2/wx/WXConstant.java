/*
 * Holds the WeChat app id and one process-wide result state, which starts as CANCEL and can be
 * reset to it.
 */
package com.velvovex.r2.wx;

public class WXConstant {
    
    public static String APPID = "YOUR_WECHAT_APP_ID";
    
    public final static int SUCESS = 0;
    
    public final static int ERROR = -1;
    
    public final static int CANCEL = -2;
    
    private static int states = CANCEL;
    
    /**
     * Resets to CANCEL, so a read taken before any setStates call reports cancellation.
     */
    public static void initStates() {
        states = CANCEL;
    }
    
    public static int getStates() {
        return states;
    }
    
    public static void setStates(int states) {
        WXConstant.states = states;
    }
}
