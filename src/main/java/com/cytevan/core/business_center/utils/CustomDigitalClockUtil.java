/*
 * Runs a countdown that ticks about every 100 ms and reports the remaining time split into days,
 * hours, minutes, seconds and tenths through OnCustomClockListener. setDistanceTime or setEndTime
 * must be called before onStart, because with distanceTime still 0 the first tick calls timeEnd
 * and stops. Each tick recomputes the remaining time from uptime elapsed since the setter ran, so
 * delays in the handler do not add up. onStop and onDestroy end ticking by clearing tickRunnable,
 * which a pending tick checks before reposting.
 */
package com.cytevan.core.business_center.utils;

import android.os.SystemClock;

import com.cytevan.core.support.utils.XTextUtil;

public class CustomDigitalClockUtil {
    public long distanceTime;
    private OnCustomClockListener listener;
    private Runnable tickRunnable;
    private boolean stopped;
    private boolean running = false;
    private static final String ZERO = "0";
    private static final String ZERO_PAIR = "00";
    private static final int TEN = 10;
    private TimeInfo timeInfo = new TimeInfo();
    private long baseUptime = 0L;
    private long initialDistanceTime = 0L;
    private WeakHandler handler;

    /**
     * Pads single-character text to two characters: "5" becomes "05"; empty text gives "00".
     */
    public static String zeroFill(String timeInfo) {
        if (XTextUtil.isEmpty(timeInfo)) {
            return ZERO_PAIR;
        }

        return timeInfo.length() == 1 ? ZERO + timeInfo : timeInfo;
    }


    /**
     * Pads numbers below ten with a leading zero: 7 becomes "07", 0 becomes "00", 12 stays "12".
     */
    public static String zeroFill(long timeInfo) {
        if (timeInfo == 0) {
            return ZERO_PAIR;
        }

        return timeInfo < TEN ? ZERO + Long.toString(timeInfo) : Long.toString(timeInfo);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stops ticking, then drops the listener so no later callback reaches it.
     */
    public void onDestroy(){
        onStop();
        listener = null;
        if(tickRunnable!= null){
            tickRunnable = null;
        }
    }


    /**
     * Calling it again while a tick chain exists does nothing. The first tick runs synchronously
     * inside this call, so the listener gets a value at once.
     */
    public void onStart() {
        if (!isRunning() && tickRunnable == null) {
            stopped = false;
            handler = null;
            handler = new WeakHandler();
            tickRunnable = new Runnable() {
                public void run() {
                    // A tick belonging to a stopped or replaced chain exits without reposting.
                    if (stopped || tickRunnable != this) {
                        return;
                    }

                    long nextTime;
                    // Reaching exactly zero reports timeEnd and then a final all-zero time. A
                    // negative remaining time, such as an end time already past, reports only
                    // timeEnd.
                    if (distanceTime == 0) {
                        if (listener != null) {
                            listener.timeEnd();
                        }
                        onStop();
                        fillTimeInfo(distanceTime);
                    } else if (distanceTime < 0) {
                        if (listener != null) {
                            listener.timeEnd();
                        }
                        onStop();
                    } else {
                        running = true;
                        fillTimeInfo(distanceTime);
                    }

                    long now = SystemClock.uptimeMillis();
                    nextTime = now + 100;
                    // The remaining time is computed after the report, so each tick shows the
                    // value from the previous tick.
                    distanceTime = initialDistanceTime - (now - baseUptime);

                    // onStop or a listener callback may have cleared tickRunnable during this
                    // tick; reposting only when it is still this runnable ends the chain.
                    if (tickRunnable == this) {
                        handler.postAtTime(this, nextTime);
                    }
                }
            };

            tickRunnable.run();
        }
    }

    public void onStop() {
        stopped = true;
        running = false;
        tickRunnable = null;
    }

    public void setDistanceTime(long distanceTimeMill) {
        distanceTime = distanceTimeMill;
        initialDistanceTime = distanceTime;
        baseUptime = SystemClock.uptimeMillis();
    }

    /**
     * endTime is in epoch seconds. The wall clock is read once here, and later ticks count down on
     * uptime from this point.
     */
    public void setEndTime(long endTime) {
        distanceTime = endTime * 1000 - System.currentTimeMillis();
        initialDistanceTime = distanceTime;
        baseUptime = SystemClock.uptimeMillis();
    }

    public void setOnCustomClockListener(OnCustomClockListener listener) {
        this.listener = listener;
    }

    /**
     * Example: 90061500 ms gives mills 5, then 90061 s gives day 1, hour 1 (3661 s left),
     * totalHourWithoutDay 25, minute 1, second 1.
     */
    private void fillTimeInfo(long distanceTime) {
        timeInfo.clear();
        timeInfo.mills = distanceTime % 1000 / 100;
        distanceTime /= 1000;
        timeInfo.day = distanceTime / (24 * 60 * 60);
        timeInfo.hour = distanceTime % (24 * 60 * 60) / (60 * 60);
        timeInfo.totalHourWithoutDay = timeInfo.hour + timeInfo.day * 24;
        timeInfo.minute = distanceTime % (60 * 60) / 60;
        timeInfo.second = distanceTime % 60;

        if (listener != null) {
            listener.getTime(timeInfo);
        }
    }

    public interface OnCustomClockListener {
        void timeEnd();

        void getTime(TimeInfo timeInfo);
    }

    public static class TimeInfo {
        private long day;
        private long hour;
        private long minute;
        private long second;
        private long totalHourWithoutDay;
        private long mills;

        public long getDay() {
            return day;
        }

        public long getHour() {
            return hour;
        }

        public long getMills() {
            return mills;
        }

        public String getMillsInStr() {
            return Long.toString(mills);
        }

        public long getMinute() {
            return minute;
        }

        public long getSecond() {
            return second;
        }

        public long getTotalHourWithoutDay() {
            return totalHourWithoutDay;
        }


        private void clear() {
            day = 0;
            hour = 0;
            minute = 0;
            second = 0;
            mills = 0;
        }
    }
}
