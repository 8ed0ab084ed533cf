/*
 * Binding for PhotoTagFragment: the constructor looks up main_rl and sv_img in the source view and
 * assigns them to the fragment's fields, and unbind clears those fields again.
 */
package com.cytevan.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;

public class PhotoTagFragment_ViewBinding implements Unbinder {
  private PhotoTagFragment target;

  @UiThread
  public PhotoTagFragment_ViewBinding(PhotoTagFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, naming the field in the message.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'rlMain'", RelativeLayout.class);
    target.mLyimg = Utils.findRequiredViewAsType(source, R.id.sv_img, "field 'mLyimg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTagFragment target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.mLyimg = null;
  }
}
