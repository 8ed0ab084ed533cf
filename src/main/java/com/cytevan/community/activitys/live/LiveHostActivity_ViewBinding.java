/*
 * Connects a LiveHostActivity to its pusher view, main frame layout and background image by id,
 * and releases those references on unbind. Lookups throw if an id is absent or its view is not the
 * expected class.
 */
package com.cytevan.community.activitys.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrania.LivePusherView;
import com.cytevan.community.R;

public class LiveHostActivity_ViewBinding implements Unbinder {
  private LiveHostActivity target;

  @UiThread
  public LiveHostActivity_ViewBinding(LiveHostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveHostActivity_ViewBinding(LiveHostActivity target, View source) {
    this.target = target;

    // The pusher view must be a LivePusherView subclass or the typed lookup throws.
    target.livePusherView = Utils.findRequiredViewAsType(source, R.id.txv_livehost_video, "field 'livePusherView'", LivePusherView.class);
    target.lyMain = Utils.findRequiredViewAsType(source, R.id.ly_livehost_main, "field 'lyMain'", FrameLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livePusherView = null;
    target.lyMain = null;
    target.ivBg = null;
  }
}
