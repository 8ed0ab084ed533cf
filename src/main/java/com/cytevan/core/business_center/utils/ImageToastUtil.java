/*
 * Shows a centred toast with a text and an optional remote icon, and cancels it after a delay
 * given by the caller. The toast, handler and hide task are static, so every call reuses one Toast
 * and its inflated layout. Each call first removes any pending hide, so only the most recent
 * call's delay takes effect.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

public class ImageToastUtil {

    private static Toast toast;

    /**
     * The no-argument Handler binds to the Looper of the thread that first initialises this class.
     */
    private static Handler handler = new Handler();

    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    // 私有构造函数，
    private ImageToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    /**
     * @param context
     * @param message
     * @param durationMills 持续时间
     */
    public static void showToast(Context context, String message, String iconUrl, int durationMills) {
        // A null context or an empty message returns without showing anything or touching a
        // pending hide.
        if (context == null || XTextUtil.isEmpty(message) || message.equals("")) {
            return;
        }
        // Drops the previous call's pending cancel so an earlier, shorter timer cannot close this
        // newer message early.
        handler.removeCallbacks(hideRunnable);
        // The toast is built and inflated only on the first call, or when its view is missing.
        // Later calls keep the context from that first creation.
        if (toast == null || toast.getView() == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            View view = View.inflate(context, R.layout.mjb_toast, null);
            toast.setView(view);
        }
        ((TextView) XViewUtil.findById(toast.getView(),R.id.iv_toast_text)).setText(message);
        ImageView iconView =  XViewUtil.findById(toast.getView(), R.id.iv_toast_icon);
        if(XTextUtil.isEmpty(iconUrl)){
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            XImageLoader.get().load(iconView, iconUrl);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast is cancelled durationMills after this call, for example 1500 ms when called
        // through the overload below.
        handler.postDelayed(hideRunnable, durationMills);
        toast.show();
    }

    public static void showToast(Context context, String message, String iconUrl) {

        if (context == null) return;
        // Default display time of 1500 ms.
        showToast(context, message, iconUrl, 1500);
    }
}
