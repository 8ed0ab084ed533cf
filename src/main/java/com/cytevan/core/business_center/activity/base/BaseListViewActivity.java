/*
 * Base activity that supplies a shared pull-to-refresh list layout. It forwards the base lifecycle
 * hooks to abstract X-prefixed hooks that subclasses implement.
 */
package com.cytevan.core.business_center.activity.base;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshListView;

public abstract class BaseListViewActivity extends BusinessBaseActivity {
    public PullToRefreshListView mListView;
    @Override
    public int onCreateViewLayoutId() {
        return R.layout.listviewactivity_main;
    }

    @Override
    public void findViewByIds() {
        mListView = (PullToRefreshListView)findViewById(R.id.listview_view);
        // Runs after mListView is assigned, so subclasses can already use it in findXViewByIds.
        findXViewByIds();
    }

    public abstract void findXViewByIds();

    @Override
    public void initListener() {
        initXListener();
    }

    public abstract void initXListener();

    @Override
    public void initAllData() {
        initAllXData();
    }

    public abstract void initAllXData();

    /**
     * Exposes the id of the main container in the shared layout.
     */
    public int getMainLayouId(){
        return R.id.rl_listview_main;
    }

}
