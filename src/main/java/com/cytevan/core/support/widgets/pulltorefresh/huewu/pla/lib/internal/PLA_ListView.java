package com.cytevan.core.support.widgets.pulltorefresh.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A vertical list with header and footer rows, whose row taps go to a PLA_AdapterView listener.
 */
public class PLA_ListView extends ListView implements PLA_AdapterView<ListAdapter> {

    public PLA_ListView(Context context) {
        super(context);
    }

    public PLA_ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Taps on rows (header and footer rows included, by list position). */
    public void setOnItemClickListener(final PLA_AdapterView.OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(PLA_ListView.this, view, position, id);
            }
        });
    }
}
