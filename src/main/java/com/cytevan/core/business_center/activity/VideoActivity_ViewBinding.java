/*
 * Butter Knife binding that sets skinVideoView and ivBack on a VideoActivity from the views with
 * ids sv_video and iv_back, and nulls both on unbind.
 */
package com.cytevan.core.business_center.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrania.SkinVideoView;
import com.cytevan.core.business_center.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.skinVideoView = Utils.findRequiredViewAsType(source, R.id.sv_video, "field 'skinVideoView'", SkinVideoView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // Only the first unbind clears the fields; later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skinVideoView = null;
    target.ivBack = null;
  }
}
