/*
 * Hosts a PinnedSectionListView as the pulled content of PullToRefreshAdapterViewBase and passes
 * the shadow and letter-index switches straight through to it.
 */
package com.cytevan.core.support.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.cytevan.core.support.widgets.pulltorefresh.lib.PinnedSectionListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterViewBase;

/** Pull-to-refresh PinnedSectionListView: section rows stick to the top, with a letter index. */
public class PullToRefreshPinnedSectionListView extends PullToRefreshAdapterViewBase<PinnedSectionListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built without attrs, so XML attributes set on this view don't reach the inner list.
        return new PinnedSectionListView(context);
    }

    public void setShadowVisible(boolean visible) {
        getRefreshableView().setShadowVisible(visible);
    }

    /**
     * The letters only appear when the list's adapter is also a SectionIndexer that returns
     * sections.
     */
    public void setIndexScrollerShow(boolean show) {
        getRefreshableView().setIndexScrollerShow(show);
    }
}
