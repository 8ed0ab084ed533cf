/*
 * Assigns the lesson-period fragment's view fields from an inflated layout and nulls them on
 * unbind. These are the subtitle container, the title, the tips label with its two dividers, the
 * assignment block, its text and its cover image. All lookups are required, and no listeners are
 * attached here. The fragment adds its own listeners and subtitle views later.
 */
package com.cytevan.education.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class YanXiSheLessonPeriodFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a second unbind finds it null and throws.
   */
  private YanXiSheLessonPeriodFragment target;

  @UiThread
  public YanXiSheLessonPeriodFragment_ViewBinding(YanXiSheLessonPeriodFragment target,
      View source) {
    this.target = target;

    // This container is filled at runtime with one TextView per subtitle entry, so the layout
    // needs only the empty LinearLayout.
    target.llSubTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_subtitle_container, "field 'llSubTitleContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The dividers are bound as plain Views with no type check, since the fragment only toggles
    // their visibility.
    target.vLeftDivider = Utils.findRequiredView(source, R.id.tips_left_divider, "field 'vLeftDivider'");
    target.vRightDivider = Utils.findRequiredView(source, R.id.tips_right_divider, "field 'vRightDivider'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.clAssignment = Utils.findRequiredViewAsType(source, R.id.cl_assignment, "field 'clAssignment'", ConstraintLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_assignment_content, "field 'tvContent'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_assignment_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YanXiSheLessonPeriodFragment target = this.target;
    // Throws on repeated calls, so each binding can be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSubTitleContainer = null;
    target.tvTitle = null;
    target.vLeftDivider = null;
    target.vRightDivider = null;
    target.tvTips = null;
    target.clAssignment = null;
    target.tvContent = null;
    target.ivCover = null;
  }
}
