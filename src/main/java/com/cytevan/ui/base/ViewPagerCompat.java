/*
 * ViewPager that can be locked against paging by holding it in a fake drag and refusing touch
 * interception and arrow scrolling.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager{
	
	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context,  attrs);
	}
	
	private boolean locked = false;
	
	public void setLocked(boolean locked){
		if(locked&&!isFakeDragging()){
			beginFakeDrag();
		}
		else if(!locked&&isFakeDragging()){
			endFakeDrag();
		}
		this.locked = locked;
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    return locked ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			// Any exception from the pager's touch handling is swallowed and the event is reported
			// as not handled.
			result = super.onTouchEvent(ev);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean arrowScroll(int direction) {
		// Only left and right arrow focus moves reach the pager, and none do while locked.
		return locked ? false : (direction != FOCUS_LEFT && direction != FOCUS_RIGHT) ? false : super.arrowScroll(direction);
	}
	
}
