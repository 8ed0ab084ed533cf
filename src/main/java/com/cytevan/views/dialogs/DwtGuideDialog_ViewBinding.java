/*
 * Connects DwtGuideDialog's view fields to views found by id in a source view, and clears them
 * again on unbind. Each lookup is required and typed, so a missing id or wrong view class fails at
 * bind time with the field name in the message.
 */
package com.cytevan.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class DwtGuideDialog_ViewBinding implements Unbinder {
  private DwtGuideDialog target;

  @UiThread
  public DwtGuideDialog_ViewBinding(DwtGuideDialog target) {
    // Uses the dialog window's decor view as the source, which holds the content only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DwtGuideDialog_ViewBinding(DwtGuideDialog target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.ivClose = Utils.findRequiredViewAsType(source, com.cytevan.mall.R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cytevan.lame.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivGuidePhoto = Utils.findRequiredViewAsType(source, com.cytevan.activity.R.id.iv_guide_photo, "field 'ivGuidePhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DwtGuideDialog target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.ivClose = null;
    target.tvConfirm = null;
    target.tvTitle = null;
    target.ivGuidePhoto = null;
  }
}
