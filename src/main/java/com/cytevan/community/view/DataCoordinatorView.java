/*
 * Abstract frame that builds a scrolling detail screen with a collapsing app bar, toolbar, header
 * slot and pull-to-refresh list, and leaves the title and list setup to subclasses. Every
 * constructor runs initView, which inflates the layout, looks up the views and creates the offset
 * helper, then calls initData. initData shows the title, passes the list to initRecyclerView and
 * registers this view for offset callbacks. Because title and initRecyclerView first run inside
 * the superclass constructor, subclass field initializers have not yet run at that point.
 */
package com.cytevan.community.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.core.business_center.utils.AppBarLayoutOffsetChangedUtil;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public abstract class DataCoordinatorView extends FrameLayout implements AppBarLayoutOffsetChangedUtil.OffsetChangedListener {
    AppBarLayout appBarLayout;
    PullToRefreshRecyclerView xlvList;
    CollapsingToolbarLayout collapsingToolbarLayout;
    CoordinatorLayout coordinatorLayout;
    AppBarLayoutOffsetChangedUtil appBarLayoutOffsetChangedUtil;
    public MJBToolbar toolbar;
    FrameLayout flHeader;

    public DataCoordinatorView(Context context) {
        super(context);
        initView();
    }

    public DataCoordinatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DataCoordinatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called during construction and again each time the toolbar becomes visible. It must not rely
     * on subclass fields that are set by initializers or by the subclass constructor.
     */
    public abstract String title();

    @Override
    public void actionBarVisibility(boolean isVisible) {
        if (isVisible) {
            toolbar.setTitle(title());
            toolbar.showLine(true);
            collapsingToolbarLayout.setTitle("");
        } else {
            toolbar.setTitle("");
            toolbar.showLine(false);
            collapsingToolbarLayout.setTitle("");
        }
    }

    /**
     * Empty; it satisfies the listener interface, and no result is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void initView() {
        // Adds the layout's views as children of this frame. Every findViewById below depends on
        // this inflation running first.
        inflate(getContext(), R.layout.detailcoordinator_view, this);
        appBarLayout = findViewById(R.id.abl_appbar);
        toolbar = findViewById(R.id.toolbar);
        xlvList = findViewById(R.id.xlv_list);
        collapsingToolbarLayout = findViewById(R.id.ctl_collapsing_toolbar);
        coordinatorLayout = findViewById(R.id.cnl_coordinatorLayout);
        flHeader = findViewById(R.id.fl_header);
        // Created before initData, which attaches this view as the listener and starts it.
        appBarLayoutOffsetChangedUtil = new AppBarLayoutOffsetChangedUtil(appBarLayout);
        initData();
    }

    /**
     * Does nothing for a null view or a view without layout params. If the header is taller than
     * the toolbar, the collapsing layout takes the header's height: a 600px header with a 150px
     * toolbar sets it to 600. MATCH_PARENT and WRAP_CONTENT are negative values, so they never
     * exceed a positive toolbar height and cause no resize.
     */
    public void addHeaderView(View view) {
        if (view == null) return;
        if (flHeader != null && view.getLayoutParams() != null) {
            if (view.getLayoutParams().height > toolbar.getLayoutParams().height) {
                collapsingToolbarLayout.getLayoutParams().height = view.getLayoutParams().height;
            }
            flHeader.addView(view);
        }
    }

    protected void initData() {
        toolbar.setTitle(title());
        initRecyclerView(xlvList);
        // The listener is set before start, so the first offset callback already reaches
        // actionBarVisibility.
        appBarLayoutOffsetChangedUtil.setOffsetChangedListener(this).start();
    }

    /**
     * Receives the same list stored in xlvList, during construction.
     */
    public abstract void initRecyclerView(PullToRefreshRecyclerView xlvList);

    /**
     * Removes every child, including the inflated coordinator, and shows the given view full size
     * instead. The cached fields keep pointing at the removed views.
     */
    public void replaceView(View view) {
        removeAllViews();
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
}
