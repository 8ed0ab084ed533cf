/*
 * Binds the search bar and list fields of ShareRecommendKeywordGroupsActivity and clears them
 * again through ButterKnife's Unbinder contract. The one-argument constructor looks the views up
 * in the activity's decor view, and unbind may succeed only once.
 */
package com.cytevan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.R;
import com.cytevan.core.business_center.widgets.MJBSearchBar;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class ShareRecommendKeywordGroupsActivity_ViewBinding implements Unbinder {
    private ShareRecommendKeywordGroupsActivity target;

    @UiThread
    public ShareRecommendKeywordGroupsActivity_ViewBinding(ShareRecommendKeywordGroupsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareRecommendKeywordGroupsActivity_ViewBinding(ShareRecommendKeywordGroupsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", MJBSearchBar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareRecommendKeywordGroupsActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchBar = null;
        target.listView = null;
    }
}
