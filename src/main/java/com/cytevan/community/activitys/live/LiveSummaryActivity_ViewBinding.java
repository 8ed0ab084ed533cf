/*
 * Binds four views of LiveSummaryActivity to its fields by id and clears those fields again on
 * unbind. Each lookup requires the view to exist and to have the stated type.
 */
package com.cytevan.community.activitys.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;

public final class LiveSummaryActivity_ViewBinding implements Unbinder {
  private LiveSummaryActivity target;

  @UiThread
  public LiveSummaryActivity_ViewBinding(LiveSummaryActivity target) {
    // With no view given, lookups search the activity window's decor view, which covers the whole
    // content tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveSummaryActivity_ViewBinding(LiveSummaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change fails at bind time.
    target.tvGotoLiveRoom = Utils.findRequiredViewAsType(source, R.id.iv_goto_live_room, "field 'tvGotoLiveRoom'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_live_summary, "field 'mIndicator'", TitleIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_live_summary, "field 'mViewPager'", ViewPager.class);
    target.clLiveDoingTips = Utils.findRequiredViewAsType(source, R.id.cl_live_doing_tips, "field 'clLiveDoingTips'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    LiveSummaryActivity target = this.target;
    // target is cleared before the fields, so the binding can be undone only once; a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGotoLiveRoom = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.clLiveDoingTips = null;
  }
}
