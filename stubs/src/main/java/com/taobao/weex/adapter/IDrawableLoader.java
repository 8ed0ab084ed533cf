package com.taobao.weex.adapter;

import android.graphics.drawable.Drawable;

/** Stand-in for the Weex SDK (com.taobao.weex): the app's loader of drawables by URL. */
public interface IDrawableLoader {
    void setDrawable(String url, DrawableTarget target, DrawableStrategy strategy);

    interface DrawableTarget {
        void setDrawable(Drawable drawable, boolean resetBounds);
    }
}
