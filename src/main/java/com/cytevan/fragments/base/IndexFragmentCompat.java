/*
 * Base for index-screen fragments: an MVP fragment that also acts as a recycler view host, reacts
 * to top clicks and can hold one header view.
 */
package com.cytevan.fragments.base;

import android.view.View;

import com.cytevan.core.business_center.listeners.OnTopClickCallback;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.interfaces.RecyclerViewInterface;

public abstract class IndexFragmentCompat<P extends BasePresenter>
        extends BaseMvpFragment<P>
        implements RecyclerViewInterface, OnTopClickCallback{

    public View tempHeaderView;

    /**
     * Only stores the view and returns this so calls can chain; nothing here attaches it.
     */
    public IndexFragmentCompat addHeaderView(View headerView) {
        this.tempHeaderView = headerView;
        return this;
    }
}
