/*
 * Detects the soft keyboard showing and hiding by comparing, on every global layout pass, the root
 * view height with the visible window frame. registerView installs the layout listener, and
 * registerActivity does the same for the content view. removeKeyboardVisibilityListener detaches
 * it and needs registerView to have run first. keyboardShown makes each callback fire only when
 * the state changes.
 */
package com.cytevan.core.support.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘状态检测器
 */
public class KeyboardStatusDetector {

	public interface KeyboardVisibilityListener {
		void onKeyboardShown();
		void onKeyboardHidden();
	}

	private boolean keyboardShown;
	/**
	 * Gap in pixels above which the keyboard counts as open.
	 */
	private static final int keyboardThreshold = 100;
	private View view;
	private KeyboardVisibilityListener listener;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public KeyboardStatusDetector(){
		keyboardShown = false;
	}

	public void addKeyboardVisibilityListener(KeyboardVisibilityListener listener){
		this.listener = listener;
	}

	/**
	 * Builds a fresh detector; it does not return this one.
	 */
	public KeyboardStatusDetector create(){
		return new KeyboardStatusDetector();
	}

	public KeyboardStatusDetector registerActivity(Activity activity){
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		return registerView(view);
	}

	public KeyboardStatusDetector registerView(final View view){
		this.view = view;
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				KeyboardStatusDetector.this.view.getWindowVisibleDisplayFrame(rect);
				// For example, root height 1920 with a visible frame from 0 to 1100 gives 820,
				// which is above 100, so the keyboard counts as shown; a gap of 100 or less counts
				// as hidden.
				int heightDiff = KeyboardStatusDetector.this.view.getRootView().getHeight() - (rect.bottom - rect.top);
						
				if(heightDiff > keyboardThreshold) {
					if (!keyboardShown) {
						keyboardShown = true;
						if(listener!=null){
							listener.onKeyboardShown();
						}

					}
				} else if(keyboardShown){
					keyboardShown = false;
					if(listener!=null){
						listener.onKeyboardHidden();
					}
				}
			}
		};
		this.view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		return this;
	}

	public void removeKeyboardVisibilityListener(){
		view.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		layoutListener = null;
		listener = null;
	}
}
