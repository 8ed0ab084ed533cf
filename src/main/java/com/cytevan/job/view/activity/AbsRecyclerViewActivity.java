/*
 * Base for screens that show a single pull-to-refresh list: subclasses inherit the shared layout
 * and get its list view bound into listView.
 */
package com.cytevan.job.view.activity;

import butterknife.BindView;

import com.cytevan.core.business_center.mvp.AbsActivity;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.job.R;
import com.cytevan.job.R2;

public abstract class AbsRecyclerViewActivity extends AbsActivity {

    @BindView(R2.id.list) public PullToRefreshRecyclerView listView;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.recyclerview_activity_main;
    }
}
