package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

/** Stand-in for Tencent LiteAV (com.tencent.rtmp): the view players and the pusher draw into. No video is drawn here: it stays black. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The surface video is drawn on: none here. */
    public TextureView getHWVideoView() {
        return null;
    }

    public void showLog(boolean show) {
    }

    public void removeVideoView() {
        removeAllViews();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
