package com.cytevan.core.support.widgets.pulltorefresh.lib;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytevan.core.support.R;

/**
 * The strip shown above (header) or below (footer) the list while it is pulled: a spinner and a
 * label that follows the pull state.
 */
class LoadingLayout extends FrameLayout {
    private final boolean mFooter;
    private final ProgressBar mProgress;
    private final TextView mLabel;

    LoadingLayout(Context context, boolean footer) {
        super(context);
        mFooter = footer;
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        inner.addView(mProgress, new LinearLayout.LayoutParams(size, size));
        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabel.setTextColor(0xFF666666);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = size / 2;
        inner.addView(mLabel, lp);
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        reset();
    }

    /** The list is back at rest. */
    void reset() {
        mProgress.setVisibility(View.GONE);
        mLabel.setText(mFooter ? R.string.ptr_pull_up_label : R.string.ptr_pull_down_label);
    }

    /** Pulled, not yet far enough to trigger. */
    void pullToRefresh() {
        mProgress.setVisibility(View.GONE);
        mLabel.setText(mFooter ? R.string.ptr_pull_up_label : R.string.ptr_pull_down_label);
    }

    /** Pulled far enough: letting go triggers. */
    void releaseToRefresh() {
        mProgress.setVisibility(View.GONE);
        mLabel.setText(mFooter ? R.string.ptr_release_up_label : R.string.ptr_release_down_label);
    }

    /** The listener runs; the strip stays shown until the list is told it is done. */
    void refreshing() {
        mProgress.setVisibility(View.VISIBLE);
        mLabel.setText(mFooter ? R.string.ptr_loading_more_label : R.string.ptr_refreshing_label);
    }

    CharSequence getLabel() {
        return mLabel.getText();
    }
}
