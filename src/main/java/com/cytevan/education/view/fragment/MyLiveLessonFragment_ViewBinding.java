/*
 * Binds MyLiveLessonFragment's view fields to views found by id in the given root, and sends
 * clicks on the empty-state button to the fragment's onEmptyMore. unbind undoes both. The
 * constructor runs on the UI thread once the layout exists, and unbind may be called only once per
 * binding.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.SwipeRefreshView;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class MyLiveLessonFragment_ViewBinding implements Unbinder {
  private MyLiveLessonFragment target;

  /**
   * Kept here so unbind can still detach the click listener after the fragment's own btnEmptyMore
   * field has been cleared.
   */
  private View btnEmptyMoreView;

  @UiThread
  public MyLiveLessonFragment_ViewBinding(final MyLiveLessonFragment target, View source) {
    this.target = target;

    View view;
    target.lytRefresh = Utils.findRequiredViewAsType(source, R.id.v_refresh, "field 'lytRefresh'", SwipeRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    // Looked up once as a plain View because the same view is cast into the field and also given
    // the click listener. The description string names both uses in the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_empty_more, "field 'btnEmptyMore' and method 'onEmptyMore'");
    target.btnEmptyMore = Utils.castView(view, R.id.btn_empty_more, "field 'btnEmptyMore'", Button.class);
    btnEmptyMoreView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not call onEmptyMore
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmptyMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLiveLessonFragment target = this.target;
    // A null target means unbind already ran. Target is cleared before the fields, so any repeat
    // call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytRefresh = null;
    target.recyclerView = null;
    target.vEmpty = null;
    target.ivEmptyImage = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDesc = null;
    target.btnEmptyMore = null;

    btnEmptyMoreView.setOnClickListener(null);
    btnEmptyMoreView = null;
  }
}
