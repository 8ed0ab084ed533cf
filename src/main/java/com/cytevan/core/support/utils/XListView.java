package com.cytevan.core.support.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.velvovex.r2.commonview.MyListView;

/**
 * A ListView that is as tall as all its rows, for lists inside list rows and scroll views: the
 * project's MyListView under the name the support package's callers import.
 */
public class XListView extends MyListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
