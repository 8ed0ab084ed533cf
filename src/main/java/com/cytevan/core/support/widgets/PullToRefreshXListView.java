/*
 * Pull-to-refresh wrapper whose refreshable view is a PLA_ListView; the item-click and footer
 * methods pass straight through to that inner list.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cytevan.core.support.widgets.pulltorefresh.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.core.support.widgets.pulltorefresh.huewu.pla.lib.internal.PLA_ListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterViewBase;

/** Pull-to-refresh PLA_ListView. */
public class PullToRefreshXListView extends PullToRefreshAdapterViewBase<PLA_ListView> {

    public PullToRefreshXListView(Context context) {
        super(context);
    }

    public PullToRefreshXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PLA_ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list is built from the context alone; attrs set on the wrapper are not passed to it.
        return new PLA_ListView(context);
    }

    public void setOnItemClickListener(PLA_AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void addFooterView(View footer) {
        getRefreshableView().addFooterView(footer);
    }
}
