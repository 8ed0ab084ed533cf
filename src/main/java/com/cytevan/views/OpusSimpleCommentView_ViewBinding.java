/*
 * Butter Knife binding for the comment view. The constructor looks up tv_content in the source and
 * assigns it to tvContent, failing if the view is missing or of another type. unbind clears the
 * field and may run only once.
 */
package com.cytevan.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class OpusSimpleCommentView_ViewBinding implements Unbinder {
  private OpusSimpleCommentView target;

  @UiThread
  public OpusSimpleCommentView_ViewBinding(OpusSimpleCommentView target) {
    // The view serves as its own source, so the lookup searches its inflated children.
    this(target, target);
  }

  @UiThread
  public OpusSimpleCommentView_ViewBinding(OpusSimpleCommentView target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpusSimpleCommentView target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
