/*
 * Base for list screens: it supplies the recyclerview_activity_main layout and empty setup hooks,
 * and listView is filled from id list when BaseActivity runs ButterKnife.bind in onCreate.
 */
package com.cytevan.core.business_center.activity.base;

import butterknife.BindView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

/**
 * base activity
 */
public abstract class BaseRecyclerViewActivity extends BusinessBaseActivity {
    /**
     * Set before the hooks run; binding throws if the layout has no id list.
     */
    @BindView(R.id.list) public PullToRefreshRecyclerView listView;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.recyclerview_activity_main;
    }
    @Override
    public void findViewByIds() {
        
    }
    @Override
    public void initAllData() {
    }
    @Override
    public void initListener() {
    }
}
