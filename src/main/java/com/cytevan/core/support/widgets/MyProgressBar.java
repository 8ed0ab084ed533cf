/*
 * A horizontal progress bar that creeps forward on its own until finish() is called, then runs to
 * 100 and fades out. time() replaces the Timer with one whose task posts an empty message to
 * handler. handleMessage runs on the thread that created the view, adds one step and may
 * reschedule at a new interval based on counter. Before finish() the bar stops at 95 while the
 * timer keeps ticking. restart() shows the bar and starts ticking, and onDestroy() stops the timer
 * and drops pending messages.
 */
package com.cytevan.core.support.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cytevan.core.support.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyProgressBar extends ProgressBar {

    private int max = 100;
    private Timer timer;
    private TimerTask currentTask;
    private int counter = 0;

    public MyProgressBar(Context context) {
        super(context);
        init(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setProgressDrawable(context.getResources().getDrawable(R.drawable.myprogress_horizontal));
        this.setMax(max);
    }

    private int afterprogress = 0;
    private int subtractionprogress = 0;
    boolean finish = false;
    /**
     * Base tick in milliseconds. The field itself never changes, so halving, tripling and dividing
     * by three always start from 26.
     */
    private int time = 26;

    private void time(int t) {// 以t毫秒为间隔重新开始计时
        // The old timer and task are cancelled first, so only one schedule drives the handler at a
        // time.
        if (timer != null) {
            timer.cancel();
        }

        if (currentTask != null) {
            currentTask.cancel();
        }

        timer = new Timer();

        currentTask = new TimerTask() {

            @Override
            public void run() {// 每次触发时通知handler让进度条前进
                if (handler == null)
                    return;

                final Message msg = new Message();

                if (handler != null) {
                    handler.sendMessage(msg);
                }

            }
        };

        // First tick after t ms, then one every t ms.
        timer.schedule(currentTask, t, t);
    }

    public void finish() {
        finish = true;
        // 26 / 3 is 8 in integer division, so the remaining steps run every 8 ms.
        time(time / 3);
    }

    public void initMyProgress() {
        finish = false;
        setProgress(0);
        counter = 0;
        subtractionprogress = 0;
        afterprogress = 0;
    }

    private void inProgressBy() {
        incrementProgressBy(1);
        counter++;

        // Reached only after finish(), since without it counting stops at 95; the equality starts
        // the fade once.
        if (counter == 100) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            anim.setDuration(200);
            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the fade the bar is reset, hidden and its timer stopped, ready for
                    // restart().
                    setProgress(0);
                    counter = 0;
                    timer.cancel();
                    setVisibility(INVISIBLE);
                    subtractionprogress = 0;
                    afterprogress = 0;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
            anim.start();
        }
    }

    public void onDestroy(){
        if (timer!=null)
            timer.cancel();

        if (currentTask!=null)
            currentTask.cancel();

        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (finish) {// 验证完成是否完成
                inProgressBy();
            } else {
                if (counter < 95) {// 还没有完成时分段走的内容
                    inProgressBy();

                    // After the increment, counters 31 to 64 tick every 13 ms, 66 to 79 every 78
                    // ms, and 81 to 95 every 26 ms. At 65, at 80 and up to 30 the current interval
                    // is kept. Each tick in a matching range builds a new Timer.
                    if (counter > 30 && counter < 65) {// 第二段时间走的比较快
                        time(time / 2);
                    } else if (counter > 65 && counter < 80) {// 并且后面几段的进度速率放慢
                        time(time * 3);
                    } else if (counter > 80) {
                        time(time);
                    }
                } else {// 最后验证未完成走到这里等待
                    // Adding zero leaves the bar where it is until finish() switches ticks to the
                    // branch above.
                    incrementProgressBy(0);
                }
            }
            super.handleMessage(msg);
        }
    };

    public void restart() {
        setVisibility(VISIBLE);
        // Alpha is put back to 1 because the fade in inProgressBy left it at 0.
        setAlpha(1);
        initMyProgress();
        time(time);
    }

}
