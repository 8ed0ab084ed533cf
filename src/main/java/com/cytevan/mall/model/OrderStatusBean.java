/*
 * Status snapshot fixed at construction: a text, a tip and a deadline, plus a helper that gives
 * the seconds left until that deadline.
 */
package com.cytevan.mall.model;

import com.cytevan.core.support.utils.XTextUtil;

public class OrderStatusBean {
    
    private String statusText;
    private String statusTip;
    private long timeOut;
    
    public OrderStatusBean(String statusText, String statusTip, long timeOut) {
        this.statusText = statusText;
        this.statusTip = statusTip;
        this.timeOut = timeOut;
    }
    
    /**
     * Compares timeOut with the current time in whole seconds, because integer division truncates
     * the milliseconds. Example: timeOut 1000 at 990,500 ms gives 1000 - 990 = 10. The result
     * turns negative once the deadline passes.
     */
    public long getDistanceTime() {
        return timeOut - System.currentTimeMillis() / 1000;
    }
    
    public String getStatusText() {
        return XTextUtil.isEmpty(statusText, "");
    }
    
    public String getStatusTip() {
        return XTextUtil.isEmpty(statusTip, "");
    }
    
    public long getTimeOut() {
        return timeOut;
    }
}
