/*
 * Wires six CreateLiveActivity fields (upload label, background image, title input, playback
 * toggle text, share icon and submit button) to views found by id, and nulls them on unbind. Each
 * lookup is required: a missing id or a view of another class throws during construction, so the
 * layout and these field types must change together.
 */
package com.cytevan.community.activitys.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.support.widgets.DrawableCenterTextView;

public final class CreateLiveActivity_ViewBinding implements Unbinder {
  private CreateLiveActivity target;

  @UiThread
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target) {
    // Roots the search at the decor view, which only holds the layouts after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing or of
    // the wrong type.
    target.dctUploadImage = Utils.findRequiredViewAsType(source, R.id.tv_createlive_uploadimage, "field 'dctUploadImage'", DrawableCenterTextView.class);
    target.ivImageBg = Utils.findRequiredViewAsType(source, R.id.iv_createlive_imagebg, "field 'ivImageBg'", ImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.edt_createlive_title, "field 'etTitle'", EditText.class);
    target.tvPlayBackOpen = Utils.findRequiredViewAsType(source, R.id.tv_createlive_playback_open, "field 'tvPlayBackOpen'", TextView.class);
    target.ivShareIcon = Utils.findRequiredViewAsType(source, R.id.iv_createlive_shareicon, "field 'ivShareIcon'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_createlive_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail fast with
    // IllegalStateException.
    this.target = null;

    target.dctUploadImage = null;
    target.ivImageBg = null;
    target.etTitle = null;
    target.tvPlayBackOpen = null;
    target.ivShareIcon = null;
    target.tvSubmit = null;
  }
}
