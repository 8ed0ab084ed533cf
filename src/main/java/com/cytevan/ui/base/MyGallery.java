/*
 * Gallery that advances itself on a timer and turns each fling into a one-item step. Each
 * constructor schedules a repeating task every autoScrollInterval ms. Detaching from the window
 * cancels the Timer, and reattaching builds a new Timer and task, unless stopAutoScroll has ended
 * auto-scrolling for good.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
		// Field initializers run right after super(), so timer and scrollTask already exist here
		// even though they are declared below.
		timer.schedule(scrollTask, autoScrollInterval, autoScrollInterval);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		timer.schedule(scrollTask, autoScrollInterval, autoScrollInterval);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		timer.schedule(scrollTask, autoScrollInterval, autoScrollInterval);
	}
	
	private final int autoScrollInterval = 10000;
	final Handler handler = new GalleryHandler(this);
	private Timer timer = new Timer();
	private TimerTask scrollTask = new GalleryAutoScrollTask(this);
	private boolean autoScrollStopped = false;
	private boolean pausedByDetach = false;
	private static final int FLING_DIRECTION_UNUSED = 1;
	
	private boolean isScrollingForward(final MotionEvent e1, final MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		// A drag to the right (e2 right of e1) sends DPAD_LEFT, so the gallery moves one item per
		// fling. Returning true keeps Gallery's own fling from also running.
		onKeyDown(isScrollingForward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
	
	public void stopAutoScroll() {
		autoScrollStopped = true;
		timer.cancel();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pausedByDetach && !autoScrollStopped) {
			pausedByDetach = false;
			// A cancelled Timer cannot take new tasks and a TimerTask cannot be scheduled twice,
			// so both are recreated.
			timer = new Timer();
			scrollTask = new GalleryAutoScrollTask(this);
			timer.schedule(scrollTask, autoScrollInterval, autoScrollInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (!autoScrollStopped) {
			timer.cancel();
			pausedByDetach = true;
		}
	}
}
