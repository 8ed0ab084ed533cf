/*
 * Auto-advances a Gallery every 4000 ms and turns each fling into a one-item step. A Timer task
 * runs off the UI thread and only posts a message to mHandler, which is built in each constructor
 * on the constructing thread's looper and moves the selection by passing a DPAD key to onKeyDown.
 * pauseAuto and resumeAuto stop and rebuild the timer, and destroy cancels it and drops queued
 * messages.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class MyGallery extends Gallery {

    /**
     * Set to null by pauseAuto so that initGallery builds a new Timer, because a cancelled Timer
     * rejects further schedule calls.
     */
    private Timer timer = null;
    private TimerTask currentTask;

    private final Handler mHandler;
    /**
     * Milliseconds used as both the first delay and the period.
     */
    private final int mTimes = 4000;
    private static final int timerAnimation = 1;

    public MyGallery(Context context) {
        super(context);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == timerAnimation) {
                    // With no adapter or no items, the tick is ignored.
                    if (getAdapter() != null && !getAdapter().isEmpty()) {

                        // At or past the last position it steps left; otherwise each tick moves
                        // one item right.
                        if (getSelectedItemPosition() >= getCount() - 1) {
                            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                        } else {
                            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        }

                    }
                }
            }
        };
        initGallery();
    }

    private void initGallery() {
        if (timer == null) {
            timer = new Timer();
        }

        currentTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts a message, and the view is changed
                // later on the handler's thread.
                mHandler.sendEmptyMessage(timerAnimation);
            }
        };

        timer.schedule(currentTask, mTimes, mTimes);

    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // A finger moving rightward counts here as scrolling left, which shows earlier items.
        return e2.getX() > e1.getX();
    }

    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }

        if (currentTask != null) {
            currentTask.cancel();
        }

        // 销毁handler
        if (mHandler != null) {
            // The null token removes every pending message, so a tick queued before cancelling
            // cannot step the gallery afterwards.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kEvent;

        //Check if scrolling left or right
        if (isScrollingLeft(e1, e2)) {
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }

        // Skipping super drops Gallery's velocity-based fling, so each fling moves one item.
        onKeyDown(kEvent, null);
        return true;
    }

    public void pauseAuto() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void resumeAuto() {
        // Cancelling first keeps two timers from running at once.
        pauseAuto();
        initGallery();
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == timerAnimation) {
                    if (getAdapter() != null && !getAdapter().isEmpty()) {

                        if (getSelectedItemPosition() >= getCount() - 1) {
                            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                        } else {
                            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        }

                    }
                }
            }
        };
        initGallery();
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == timerAnimation) {
                    if (getAdapter() != null && !getAdapter().isEmpty()) {

                        if (getSelectedItemPosition() >= getCount() - 1) {
                            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                        } else {
                            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        }

                    }
                }
            }
        };
        initGallery();
    }

}
