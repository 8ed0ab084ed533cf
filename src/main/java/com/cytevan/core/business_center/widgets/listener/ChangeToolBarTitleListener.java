/*
 * Shows a title on the toolbar when the app bar reaches the collapsed state, and blanks it on the
 * return to expanded unless keepTitleShow was called. The base class calls these hooks only when
 * the state changes.
 */
package com.cytevan.core.business_center.widgets.listener;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 折叠滚动toolbar监听改变
 */
public class ChangeToolBarTitleListener extends OnOffsetChangedImpl implements AppBarLayout.OnOffsetChangedListener {

    private Toolbar toolbar;
    private String title;
    private boolean keepTitle;

    /**
     * @param toolbar     toolbar
     * @param title       折叠的title
     */
    public ChangeToolBarTitleListener(Toolbar toolbar, String title) {
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    protected void changeCollapsed() {
        if (toolbar == null) return;

        // A null or empty title leaves whatever title the toolbar already has.
        if (XTextUtil.isNotEmpty(title)){
            toolbar.setTitle(title);
        }

    }

    @Override
    protected void changeExpanded() {
        if (toolbar == null) return;
        if (keepTitle) return;
        toolbar.setTitle("");
    }

    /**
     * 设置标题
     * @param title title
     */
    public void setTitle(String title) {
        // Only stores the value, which takes effect on the next transition to collapsed.
        this.title = title;
    }

    /***
     * 保持标题显示
     */
    public void keepTitleShow(){
        this.keepTitle = true;
    }

    @Override
    public void clear() {
        // After this, both hooks return early because the toolbar is null.
        this.toolbar = null;
    }
}
