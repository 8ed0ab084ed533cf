/*
 * Gallery that advances its selection by one item every ten seconds and turns each fling into a
 * single one-item step. A Timer thread posts a message each period to mHandler, which moves the
 * selection by simulating directional key presses on the thread that built the view; destroy stops
 * the timer.
 */
package com.cytevan.views.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class XAutoGallery extends Gallery {
    private final int mTimes = 10000;
    private static final int timerAnimation = 1;

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    private final Timer timer ;  

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {  
            switch(msg.what) {  
                case timerAnimation:  
                    // On the last item it steps left, so the next tick steps right again and the
                    // selection moves between the last two items.
                    if (getSelectedItemPosition() >= getCount() - 1) {
                        onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,null);
                    } else {
                        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
                    }
                    break;
            }
        }  
    };

    /**
     * A cancelled Timer cannot take new tasks, so calling initTime after destroy throws
     * IllegalStateException.
     */
    public void destroy(){
        timer.cancel();
    }

    public void initTime(){
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(timerAnimation);
            }
        },mTimes,mTimes);
    }

    public XAutoGallery(Context context) {
        super(context);
        timer = new Timer();
        initTime();
    }

    public XAutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new Timer();
        initTime();
    }

    public XAutoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        timer = new Timer();
        initTime();
    }

    @Override  
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY)  
    {
        // A finger moving right (e2 to the right of e1) shows the previous item; super is not
        // called, so Gallery's own fling scroll is skipped.
        onKeyDown(isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;  
    }

}
