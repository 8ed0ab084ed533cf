package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for PinterestLikeAdapterView (com.huewu.pla, not served): the list base, on the framework's ListView. The one-letter members are the names the legacy
 * code's obfuscated build of the library calls (a = setAdapter / setOnItemClickListener, with
 * either listener type, d =
 * addHeaderView, g = addFooterView, s = getItemAtPosition, P / Q = first / last visible position,
 * X = getAdapter, r = setSelection).
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    /** The item click listener under its short name. */
    public interface c {
        void a(PLA_AdapterView<?> parent, View view, int position, long id);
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

    /** Goes through a(adapter), which subclasses override. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        a(adapter);
    }

    public void a(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(PLA_AdapterView.this, view, position, id);
            }
        });
    }

    /** setOnItemClickListener under the short name, with the readable listener. */
    public void a(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void a(final c listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.a(PLA_AdapterView.this, view, position, id);
            }
        });
    }

    public void d(View header) {
        addHeaderView(header);
    }

    public void g(View footer) {
        addFooterView(footer);
    }

    public Object s(int position) {
        return getItemAtPosition(position);
    }

    public int P() {
        return getFirstVisiblePosition();
    }

    public int Q() {
        return getLastVisiblePosition();
    }

    public ListAdapter X() {
        return getAdapter();
    }

    public void r(int position) {
        setSelection(position);
    }
}
