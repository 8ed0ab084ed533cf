/*
 * A full-screen loading popup with a transparent background, kept as one shared instance built on
 * the application context. Tapping the title bar or pressing back calls dismiss. dismiss does not
 * close the popup at once but posts a DismissRunnable, which closes it 100 ms later through
 * dismissImmediately.
 */
package com.cytevan.ui.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadingPopup extends PopupWindow {

    /**
     * Created on first use and reused afterwards, and the static field keeps it for the life of
     * the process.
     */
    public static LoadingPopup getInstance() {
        if (instance == null) {
            instance = new LoadingPopup();
        }
        return instance;
    }
    private static LoadingPopup instance;
    private View contentView;
    private static GifImageView loadingGif;
    private GifDrawable gifDrawable;
    private RelativeLayout titleBar;
    private LinearLayout popLayout;

    private int timeoutMs=40000;

    private LoadingPopup() {
        super(MJLApplication.appContext);
        LayoutInflater inflater = (LayoutInflater) MJLApplication.appContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.alert_loading_dialog,
                null);
        titleBar = (RelativeLayout) contentView
                .findViewById(R.id.layout_title_bar);
        popLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
        loadingGif = (GifImageView) contentView.findViewById(R.id.loading_gif);

        titleBar.setOnClickListener(new DismissClickListener(this));

        // 设置弹出窗体的View
        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The focusable window and the focusable content view let the back key reach
        // BackKeyListener.
        setOutsideTouchable(false);
        setFocusable(true);

        // 实例化一个ColorDrawable颜色为透明

        setBackgroundDrawable(new ColorDrawable(0x00000000));

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new BackKeyListener(this));
    }
    @Override
    public void dismiss() {
      // The Handler uses the calling thread's Looper, so dismiss must be called from a thread that
      // has one, such as the main thread. Each call posts its own close, so two calls within 100
      // ms post two.
      new Handler().postDelayed(new DismissRunnable(this),100);
    }

    /**
     * Package-private so that DismissRunnable can reach PopupWindow's own dismiss, which the
     * override above no longer calls directly.
     */
    final void dismissImmediately() {
        super.dismiss();
    }
}
