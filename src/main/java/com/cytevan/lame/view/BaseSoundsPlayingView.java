/*
 * Holds the audio source string, and whether that source is a URL (true by default), for concrete
 * player views, which must also render a duration text. The setters here only store values;
 * subclasses may override them to push changes to a live player.
 */
package com.cytevan.lame.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * discription: 统一的声音播放页面
 */

public abstract class BaseSoundsPlayingView extends ConstraintLayout {
    protected String dataSource;
    protected boolean isPlayUrl = true;

    public BaseSoundsPlayingView(Context context) {
        super(context);
    }

    public BaseSoundsPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSoundsPlayingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isPlayUrl() {
        return isPlayUrl;
    }

    public abstract void setDuration(String duration);

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setPlayUrl(boolean playUrl) {
        isPlayUrl = playUrl;
    }
}
