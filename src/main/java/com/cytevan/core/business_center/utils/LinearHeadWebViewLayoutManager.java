/*
 * A LinearLayoutManager that stops RecyclerView from scrolling to a child when the newly focused
 * view is a WebView, GridView or RecyclerView. Focus moving into such embedded content then does
 * not jump the list.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearHeadWebViewLayoutManager extends LinearLayoutManager{
    public LinearHeadWebViewLayoutManager(Context context) {
        super(context);
    }

    public LinearHeadWebViewLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearHeadWebViewLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Returning true tells RecyclerView the request was handled, which suppresses its default
        // scroll-to-focus. Any other focused view falls back to the normal behaviour.
        return (focused != null && (focused instanceof WebView || focused instanceof GridView || focused instanceof RecyclerView)) || super.onRequestChildFocus(parent, state, child, focused);
    }
}
