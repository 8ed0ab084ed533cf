package com.cytevan.ui.base;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.TextView;

import com.cytevan.activity.R;

/**
 * The countdown at the head of the tutorial list (PhotoTutorialActivity): it shows the time left
 * until endTime as hh:mm:ss, one digit a view, in the header view that getView returns. Calling
 * onAttachedToWindow starts it; CountdownTickRunnable ticks once a second, tells the listener when
 * five minutes are left and when the time is up, and stops then.
 */
public class CustomDigitalClock extends DigitalClock {

    /** What the owner of the countdown is told. */
    public interface ClockListener {
        /** Five minutes are left. */
        void scheduleAutoRefresh();

        /** The time is up. */
        void onLoadComplete();
    }

    /** The seconds left, as the last tick of any clock worked them out. */
    static long remainingSeconds;

    boolean stopped;
    long endTime;
    ClockListener countdownListener;
    Handler handler;
    Runnable ticker;
    TextView hintText;

    private final View view;
    private final TextView hourTens;
    private final TextView hourUnits;
    private final TextView minuteTens;
    private final TextView minuteUnits;
    private final TextView secondTens;
    private final TextView secondUnits;

    public CustomDigitalClock(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.view_tutorial_adapter, null);
        hourTens = (TextView) view.findViewById(R.id.tv1);
        hourUnits = (TextView) view.findViewById(R.id.rl3);
        minuteTens = (TextView) view.findViewById(R.id.rl2);
        minuteUnits = (TextView) view.findViewById(R.id.rl1);
        secondTens = (TextView) view.findViewById(R.id.rl4);
        secondUnits = (TextView) view.findViewById(R.id.tv2);
        hintText = (TextView) view.findViewById(R.id.textView3);
    }

    /** The header that shows the countdown. */
    public View getView() {
        return view;
    }

    public void setListener(ClockListener listener) {
        this.countdownListener = listener;
    }

    /** The end of the countdown, in epoch milliseconds. */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    void setTimeTexts(String hourTens, String hourUnits, String minuteTens, String minuteUnits,
            String secondTens, String secondUnits) {
        this.hourTens.setText(hourTens);
        this.hourUnits.setText(hourUnits);
        this.minuteTens.setText(minuteTens);
        this.minuteUnits.setText(minuteUnits);
        this.secondTens.setText(secondTens);
        this.secondUnits.setText(secondUnits);
    }

    /** Shows the seconds left as hh:mm:ss; days count as hours, and more than 99 hours show 99. */
    void showRemainingTime(long seconds) {
        long hours = Math.min(seconds / 3600, 99);
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        setTimeTexts(String.valueOf(hours / 10), String.valueOf(hours % 10),
                String.valueOf(minutes / 10), String.valueOf(minutes % 10),
                String.valueOf(secs / 10), String.valueOf(secs % 10));
    }

    /** Starts the countdown (again) with its first tick at once. */
    @Override
    public void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        if (handler == null) {
            handler = new Handler();
            ticker = new CountdownTickRunnable(this);
        }
        handler.removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
    }
}
