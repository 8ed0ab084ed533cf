/*
 * Binds PlaybackListFragment's mRecyclerView to the required pull-to-refresh view found under the
 * source view. unbind nulls both the target reference and that field, and throws if it is called
 * again.
 */
package com.cytevan.community.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class PlaybackListFragment_ViewBinding implements Unbinder {
    private PlaybackListFragment target;

    @UiThread
    public PlaybackListFragment_ViewBinding(PlaybackListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_pull_to_refresh, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaybackListFragment target = this.target;
        // The target is cleared before the field, so a repeated unbind hits this check and throws
        // instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
