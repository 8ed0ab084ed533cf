/*
 * Runnable that keeps a reference to SpecialActivity's page-change listener; running it changes no
 * state.
 */
package com.cytevan.activity;

class SpecialActivityPageChangeRunnable implements Runnable {
	
	final SpecialActivity.MyOnPageChangeListener listener;

	SpecialActivityPageChangeRunnable(SpecialActivity.MyOnPageChangeListener listener) {
		this.listener = listener;
	}
		
	@Override
	public void run() {
	}

}
