/*
 * ButterKnife binder for CreateAssignmentActivity. The constructor looks up the six @BindView
 * views under a root view and assigns them to the activity's fields, and unbind sets them back to
 * null. findRequiredViewAsType fails when an id is missing or its view has a different class, so
 * the layout ids and field types must agree.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class CreateAssignmentActivity_ViewBinding implements Unbinder {
  private CreateAssignmentActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set.
   */
  @UiThread
  public CreateAssignmentActivity_ViewBinding(CreateAssignmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAssignmentActivity_ViewBinding(CreateAssignmentActivity target, View source) {
    this.target = target;

    target.ivChoosePhoto = Utils.findRequiredViewAsType(source, R.id.iv_choose_assignment_photo, "field 'ivChoosePhoto'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_assignment_photo, "field 'ivPhoto'", ImageView.class);
    target.clPhoto = Utils.findRequiredViewAsType(source, R.id.cl_photo, "field 'clPhoto'", ConstraintLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.pbPhotoUpload = Utils.findRequiredViewAsType(source, R.id.pb_photo_upload, "field 'pbPhotoUpload'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAssignmentActivity target = this.target;
    // Because the target is cleared right after this check, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChoosePhoto = null;
    target.ivPhoto = null;
    target.clPhoto = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.pbPhotoUpload = null;
  }
}
