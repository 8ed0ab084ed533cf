/*
 * A DigitalClock subclass that counts down to endTime and writes hours, minutes and seconds as six
 * single digits into TextViews of a separately inflated layout, which callers get from getView.
 * When the view is attached, a ticker runs at once and then reposts itself on each next whole
 * second of uptime. On each tick it computes the remaining seconds and calls the ClockListener at
 * five minutes left and at zero. setEndTime has to be called before attaching, because the ticker
 * reads endTime. A settings content observer is registered on attach and removed in
 * onDetachedFromWindow, which the ticker also calls to stop itself.
 */
package com.cytevan.community.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.utils.WeakHandler;

import java.util.Calendar;

public class CustomDigitalClock extends DigitalClock {
    private static final String m12 = "h:mm aa";
    /**
     * 24小时制
     */
    private static final String m24 = "k:mm";
    Calendar mCalendar;

    private Runnable  mTicker;
    private WeakHandler mHandler;

    private boolean mTickerStopped = false;

    private SettingsObserver mFormatChangeObserver;

    private long endTime;
    /**
     * Static, so it is shared by every instance; it holds the remaining seconds computed by the
     * most recent tick of any clock.
     */
    public static long distanceTime;
    TextView title;
    TextView tv2;
    TextView tv1;
    TextView rl1;
    TextView rl2;
    TextView rl3;
    TextView rl4;

    /**
     * Inflated with no parent, so it is not part of this view's own hierarchy; callers must add
     * getView() themselves.
     */
    private View head;

    //倒计时剩余5分钟监听器
    private ClockListener mClockListener;

    private void findId() {
        tv2 = (TextView) head.findViewById(R.id.tv2);
        rl4 = (TextView) head.findViewById(R.id.rl4);
        rl1 = (TextView) head.findViewById(R.id.rl1);
        rl2 = (TextView) head.findViewById(R.id.rl2);
        tv1 = (TextView) head.findViewById(R.id.tv1);
        rl3 = (TextView) head.findViewById(R.id.rl3);
        title = (TextView) head.findViewById(R.id.textView3);
    }

    public CustomDigitalClock(Context context) {
        super(context);
        head = LayoutInflater.from(context).inflate(R.layout.view_tutorial_adapter, null);
        findId();
        initClock(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        head = LayoutInflater.from(context).inflate(R.layout.view_tutorial_adapter, null);
        findId();
        initClock(context);
    }

    /**
     * 判断是否24小时制式
     */
    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(getContext());
    }

    private void initClock(Context context) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        mFormatChangeObserver = new SettingsObserver();

        setFormat();
    }

    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }

    /**
     * Digit slots: tv1 and rl3 show the hour tens and units, rl2 and rl1 the minutes, and rl4 and
     * tv2 the seconds.
     */
    private void setClock(String hourTens, String hourUnits, String minuteTens, String minuteUnits, String secondTens, String secondUnits) {
        tv1.setText(hourTens);
        rl3.setText(hourUnits);
        rl2.setText(minuteTens);
        rl1.setText(minuteUnits);
        rl4.setText(secondTens);
        tv2.setText(secondUnits);
    }

    private void setFormat() {
        get24HourMode();
    }

    /**
     * Pads only one-character strings, so "7" becomes "07" and longer values pass through
     * unchanged.
     */
    private static String timeStrFormat(String str) {
        if (str.length() == 1) {
            return "0" + str;
        }
        return str;
    }

    /**
     * The input is in seconds, and days fold into the hour count. For example, 90061 gives day 1,
     * hour 1 + 24 = 25, minute 1, second 1, which shows as 2 5 : 0 1 : 0 1.
     */
    public void dealTime(long DistanceTime) {

        long swapSeconds = DistanceTime;
        long day = swapSeconds / (24 * 3600);
        long hour = swapSeconds % (24 * 3600) / 3600 + day * 24;
        long minute = swapSeconds % 3600 / 60;
        long second = swapSeconds % 60;

        String hh = timeStrFormat(String.valueOf(hour));
        String mm = timeStrFormat(String.valueOf(minute));
        String ss = timeStrFormat(String.valueOf(second));

        setClock(hh.substring(0, 1), hh.substring(1,2),
                mm.substring(0, 1), mm.substring(1,2),
                ss.substring(0, 1), ss.substring(1,2));
    }

    public View getView() {
        return head;
    }


    @Override
    public void onAttachedToWindow() {
        // Cleared so that a clock attached again after stopping ticks once more.
        mTickerStopped = false;
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        mHandler = new WeakHandler();
        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable() {
            public void run() {
                if (mTickerStopped) return;
                long currentTime = System.currentTimeMillis();
                // Seconds are compared by integer division, so this matches on the single tick
                // whose second equals endTime's second minus 300.
                if ((currentTime / 1000) == (endTime / 1000 - 300)) {
                    if (mClockListener != null) {
                        mClockListener.remainFiveMinutes ();
                    }
                }

                distanceTime = endTime - currentTime;
                // Milliseconds are truncated to whole seconds; for example, 1500 ms left gives 1.
                distanceTime = distanceTime / 1000;
                // Exactly zero shows zeros and calls timeEnd. A negative value, meaning endTime
                // has already passed, shows zeros without calling the listener.
                if (distanceTime == 0) {
                    setClock("0", "0", "0", "0", "0", "0");
                    title.setText("倒计时结束，系统处理中...");
                    if (mClockListener != null) {
                        mClockListener.timeEnd();
                    }
                    // Calls the detach hook directly to set mTickerStopped and unregister the
                    // observer. The post below still happens, but that run returns at once.
                    onDetachedFromWindow();
                } else if (distanceTime < 0) {
                    setClock("0", "0", "0", "0", "0", "0");
                    title.setText("倒计时结束，系统处理中...");
                    onDetachedFromWindow();
                } else {
                    dealTime(distanceTime);
                }
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Aligns the next tick to the next whole second of uptime; for example, now 12345
                // gives next 13000.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);

            }
        };
        mTicker.run();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
        // The ticker checks this flag at the start of each run, so a tick already posted ends
        // without doing anything.
        mTickerStopped = true;
    }

    public interface ClockListener {
        void remainFiveMinutes();// 倒计时5分钟
        void timeEnd();// 结束
    }

    public void setClockListener(ClockListener clockListener) {
        this.mClockListener = clockListener;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
