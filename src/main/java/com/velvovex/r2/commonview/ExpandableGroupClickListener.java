/*
 * Declares a group-click callback that takes the same arguments as ExpandableListView's own
 * listener.
 */
package com.velvovex.r2.commonview;

import android.view.View;
import android.widget.ExpandableListView;

public interface ExpandableGroupClickListener {
    boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                         long id);
}
