/*
 * Binds the SkinVideoView field of SchoolDetailVideoActivity to its layout view by id and clears
 * it on unbind.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrania.SkinVideoView;
import com.cytevan.education.R;

public class SchoolDetailVideoActivity_ViewBinding implements Unbinder {
  private SchoolDetailVideoActivity target;

  @UiThread
  public SchoolDetailVideoActivity_ViewBinding(SchoolDetailVideoActivity target) {
    // Looks the view up anywhere in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolDetailVideoActivity_ViewBinding(SchoolDetailVideoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SkinVideoView.
    target.mSkinView = Utils.findRequiredViewAsType(source, R.id.vps_play_skin, "field 'mSkinView'", SkinVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailVideoActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkinView = null;
  }
}
