/*
 * Starts an AliPay payment on a background PayThread from the params entry order_info, and results
 * are posted back to a PayResultHandler. That handler is created with the controller on the
 * constructing thread's Looper, so the controller must be built on a thread that has one. The
 * context must be an Activity, since both PayThread and the handler cast it.
 */
package com.cytevan.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.cytevan.activity.R;

import java.util.Map;

public class PayController{
	Context context;
	Map<String, String> params;
	
	Handler handler = new PayResultHandler(this);

	public PayController(Context context, Map<String, String> params) {
		this.context = context;
		this.params = params;
	}

	public void pay(){
    	try {
    		Log.i("ExternalPartner", "onItemClick");
    		Log.i("ExternalPartner", "start pay");
    		String info = params.get("order_info");
    		
    		Thread payThread = new PayThread(this, info);
    		payThread.start();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		Toast.makeText(context, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
    	}
	}
    
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_PAY_CHECK = 2;
    
}
