/*
 * Looks up the views of BaseFindDataFragment inside a given root view and stores them in the
 * fragment's fields. It attaches debouncing click listeners to the three sort text views, each
 * forwarding to the fragment's onClick. unbind clears both the fragment's fields and those
 * listeners. The constructor must run before the fields are used, and unbind may run only once.
 */
package com.cytevan.job.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SwipeRefreshRecyclerView;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.job.R;

public class BaseFindDataFragment_ViewBinding implements Unbinder {
  private BaseFindDataFragment target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners after the
   * fragment's fields have been set to null.
   */
  private View viewSortCity;

  private View viewSortArea;

  private View viewSortWork;

  @UiThread
  public BaseFindDataFragment_ViewBinding(final BaseFindDataFragment target, View source) {
    this.target = target;

    View view;
    target.vRefresh = Utils.findRequiredViewAsType(source, R.id.lyt_refresh, "field 'vRefresh'", SwipeRefreshRecyclerView.class);
    // One lookup serves both the field and the listener: the view is found once, cast to
    // DrawableCenterTextView, then kept in viewSortCity.
    view = Utils.findRequiredView(source, R.id.tv_job_sort_city, "field 'tvJobSortCity' and method 'onClick'");
    target.tvJobSortCity = Utils.castView(view, R.id.tv_job_sort_city, "field 'tvJobSortCity'", DrawableCenterTextView.class);
    viewSortCity = view;
    // DebouncingOnClickListener calls doClick, which passes the clicked view to the fragment's
    // single onClick handler; the same pattern repeats for the area and work sort views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_sort_area, "field 'tvJobSortArea' and method 'onClick'");
    target.tvJobSortArea = Utils.castView(view, R.id.tv_job_sort_area, "field 'tvJobSortArea'", DrawableCenterTextView.class);
    viewSortArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_sort_work, "field 'tvJobSortWork' and method 'onClick'");
    target.tvJobSortWork = Utils.castView(view, R.id.tv_job_sort_work, "field 'tvJobSortWork'", DrawableCenterTextView.class);
    viewSortWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llJobSort = Utils.findRequiredViewAsType(source, R.id.ll_job_sort, "field 'llJobSort'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFindDataFragment target = this.target;
    // A second call to unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRefresh = null;
    target.tvJobSortCity = null;
    target.tvJobSortArea = null;
    target.tvJobSortWork = null;
    target.llJobSort = null;
    target.vLine = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    viewSortCity.setOnClickListener(null);
    viewSortCity = null;
    viewSortArea.setOnClickListener(null);
    viewSortArea = null;
    viewSortWork.setOnClickListener(null);
    viewSortWork = null;
  }
}
