/*
 * Gives list screens a shared layout and hands the base activity's setup steps to three abstract
 * hooks. mXListView is looked up before findXViewByIds runs, so subclasses can use it there and in
 * the later listener and data hooks.
 */
package com.cytevan.activity.base;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.support.widgets.PullToRefreshXListView;

public abstract class BaseXListViewActivity extends BusinessBaseActivity{

    public PullToRefreshXListView mXListView;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.xlistviewactivity_main;
    }

    @Override
    public void findViewByIds() {
        mXListView = (PullToRefreshXListView) findViewById (R.id.xlv_xlistview_view);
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

    public int getMainLayouId(){
        return R.id.rl_xlistview_main;
    }
}
