package com.cytevan.core.support.widgets.pulltorefresh.huewu.pla.lib.internal;

import android.view.View;
import android.widget.Adapter;

/**
 * A view that shows the rows of an adapter and reports taps on them (PLA_ListView is one).
 */
public interface PLA_AdapterView<T extends Adapter> {

    /** Told which row of which list was tapped. */
    interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }

    T getAdapter();

    Object getItemAtPosition(int position);
}
