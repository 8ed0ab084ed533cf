package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that tells a listener when a finger lifts over space with no item under it.
 */
public class MyGridView extends GridView {

	OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// With no listener it behaves as a plain GridView.
		if (mTouchInvalidPosListener == null) {
			return super.onTouchEvent(ev);
		}

		if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			if (pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
				// The grid still gets the UP event so its own touch handling completes. Only the
				// return value comes from the listener.
				super.onTouchEvent(ev);
				// Only the action code is passed, which here is always ACTION_UP.
				return mTouchInvalidPosListener.onTouchInvalidPosition(ev
						.getActionMasked());
			}
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 设置处理不在位置上的事件 未Touch到的位置无法获取事件
	 * 
	 * @param listener
	 *            处理事件后是否中断执行 false不中断/true中断
	 */
	public void setOnTouchInvalidPositionListener(
			OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	public static interface OnTouchInvalidPositionListener {
		/**
		 * @return return true if the event is consumed, else false
		 */
		boolean onTouchInvalidPosition(int motionEvent);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
