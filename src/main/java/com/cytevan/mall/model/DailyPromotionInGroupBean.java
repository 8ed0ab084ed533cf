/*
 * Carries a group's countdown data for display beside one promotion item. Times are in seconds;
 * type 1 counts toward endTime and type 2 toward startTime.
 */
package com.cytevan.mall.model;

/**
 * 单品促销组内，开始时间倒计时bean
 */

public class DailyPromotionInGroupBean {

    public boolean isInGroupFirst;
    public int type;//：1：售价中，2，未到开始时间
    public long startTime;
    public long endTime;
    public String groupTitle;

    public DailyPromotionInGroupBean(boolean isInGroupFirst, int type, long startTime, long endTime, String groupTitle) {
        this.isInGroupFirst = isInGroupFirst;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.groupTitle = groupTitle;
    }

    /**
     * 这时的时间是秒
     */
    public long getTime(){
        // Any type other than 1 or 2 yields 0 here and an empty label in getTimeStatus.
        return type == 1?endTime:type == 2?startTime:0;
    }
    public String getTimeStatus(){
        return type == 1?"距离结束还有":type == 2?"距离开始还有":"";
    }
    public boolean showCountDown(){
        // Only the group's first item shows a countdown; other items and unknown types return
        // false.
        if (isInGroupFirst){
            if (type == 1){
                // Seconds become milliseconds before the clock comparison, e.g. endTime 100 with
                // the clock at 99000 ms leaves 1000 > 0, so the countdown shows.
                return endTime*1000-System.currentTimeMillis() > 0;
            }else if (type == 2){
                return startTime*1000-System.currentTimeMillis() > 0;
            }
        }
        return false;
    }
}
