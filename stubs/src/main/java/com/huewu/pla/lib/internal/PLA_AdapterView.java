/*
 * Extends the framework's ListView, not a bare ViewGroup as the library does; the click listener
 * is wrapped to receive this view.
 */
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Stand-in for PinterestLikeAdapterView (com.huewu.pla, not served): the list base, on the framework's ListView, with the
 * library's item click listener.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    public PLA_AdapterView(Context context) {
        super(context);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(PLA_AdapterView.this, view, position, id);
            }
        });
    }
}
