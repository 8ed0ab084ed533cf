/*
 * Prepares a Looper on this new thread before calling the application's exitApp, then blocks in
 * Looper.loop to process that thread's messages.
 */
package com.cytevan.util;

import android.os.Looper;

import com.cytevan.MJLApplication;

class LooperThread extends Thread {
	

    LooperThread(LooperOwner owner) {
    	this.owner = owner;
	}

	@Override
    public void run() {

		Looper.prepare();
        
    	MJLApplication.getInstance().exitApp();
        
        Looper.loop();

    }


	final LooperOwner owner;
}
