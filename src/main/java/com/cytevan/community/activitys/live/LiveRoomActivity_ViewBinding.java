/*
 * Binds five views of a LiveRoomActivity into its fields by id, and clears them again when the
 * screen is torn down. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one searches any root view it is given. Each binding object can be
 * unbound only once, because unbind drops its stored target first and throws on any later call.
 */
package com.cytevan.community.activitys.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrania.LivePlayerView;
import com.cytevan.community.R;

public final class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private LiveRoomActivity target;

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is absent from the source
    // view or the view has a different type.
    target.livePlayerView = Utils.findRequiredViewAsType(source, R.id.txv_liveroom_video, "field 'livePlayerView'", LivePlayerView.class);
    target.lyMain = Utils.findRequiredViewAsType(source, R.id.ly_liveroom_main, "field 'lyMain'", FrameLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_liveroom_bg, "field 'ivBg'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_liveroom_action, "field 'viewPager'", ViewPager.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveRoomActivity target = this.target;
    // A second unbind call lands here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livePlayerView = null;
    target.lyMain = null;
    target.ivBg = null;
    target.viewPager = null;
    target.tvTip = null;
  }
}
