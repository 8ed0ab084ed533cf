/*
 * Binds the sv_video view into the activity's skinVideoView field and clears that field again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.cytevan.education.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrania.SkinVideoView;
import com.cytevan.education.R;

public class LiveLessonReviewActivity_ViewBinding implements Unbinder {
  private LiveLessonReviewActivity target;

  @UiThread
  public LiveLessonReviewActivity_ViewBinding(LiveLessonReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonReviewActivity_ViewBinding(LiveLessonReviewActivity target, View source) {
    this.target = target;

    target.skinVideoView = Utils.findRequiredViewAsType(source, R.id.sv_video, "field 'skinVideoView'", SkinVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonReviewActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skinVideoView = null;
  }
}
