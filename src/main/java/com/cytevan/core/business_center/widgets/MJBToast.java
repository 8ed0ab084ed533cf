/*
 * Shows a custom, centred toast with text and an optional network icon, reusing one static Toast
 * across calls. Each call cancels any default toast, resets the pending hide task and re-binds the
 * shared view, so the latest message replaces the previous one. A Handler cancels the toast after
 * the given duration in milliseconds, whatever the Toast's own length.
 */
package com.cytevan.core.business_center.widgets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.widget.XImageLoader;

public class MJBToast {

    /**
     * Shared by all calls; recreated only when it is missing or has no view.
     */
    private static Toast toast;

    private MJBToast() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static Handler handler = new Handler();
    /**
     * Cancels whichever toast is current when it runs.
     */
    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    /**
     * 显示toast
     */
    @SuppressLint("NewApi")
    public static void showToast(String text, String iconUrl, int duration) {
        // Without an app context nothing can be shown, so the call is silently ignored.
        if (AppContextHelper.getContext() == null)
            return;

        if (XTextUtil.isEmpty(text)) {
            return;
        }

        if (text.equals("")) {
            return;
        }
        //取消默认toast
        XToastUtil.cancelToast();

        // Removing the earlier hide task restarts the timer from this call; otherwise an older
        // task could cancel the new message early.
        handler.removeCallbacks(hideToastTask);

        if (toast == null || toast.getView() == null) {
             toast = Toast.makeText(AppContextHelper.getContext(), text, Toast.LENGTH_SHORT);// 实例化Toast
            View contentView = View.inflate(AppContextHelper.getContext(), R.layout.mjb_toast, null);
            toast.setView(contentView);
        }

        TextView tvContent = ViewHolder.get(toast.getView(), R.id.iv_toast_text);
        tvContent.setText(text);
        final ImageView icon = ViewHolder.get(toast.getView(), R.id.iv_toast_icon);
        // An empty URL hides the icon. Otherwise the icon loads asynchronously and is set when
        // ready, possibly after the toast is already visible. A failed load leaves the reused
        // view's previous bitmap in place.
        if (XTextUtil.isEmpty(iconUrl)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            XImageLoader.get().load(AppContextHelper.getContext(), iconUrl, null, new MJBRequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable Exception e) {
                    return false;
                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if(icon != null){
                        icon.setImageBitmap(bitmap);
                    }
                }
            });
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        // With the default 1500 ms, the toast is cancelled at 1.5 s, before a LENGTH_SHORT toast
        // would end on its own.
        handler.postDelayed(hideToastTask, duration);
        XToastUtil.hookToast(toast);
        toast.show();
    }

    /**
     * 显示toast
     */
    public static void showToast(String text,String iconUrl){
        // Uses a 1500 ms display time.
        showToast(text,iconUrl,1500);
    }
}
