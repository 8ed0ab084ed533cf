/*
 * Binds the main frame of LiveRoomActionFragment from its inflated layout through ButterKnife, and
 * clears it again on unbind.
 */
package com.cytevan.community.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;

public class LiveRoomActionFragment_ViewBinding implements Unbinder {
  private LiveRoomActionFragment target;

  @UiThread
  public LiveRoomActionFragment_ViewBinding(LiveRoomActionFragment target, View source) {
    this.target = target;

    target.lyMain = Utils.findRequiredViewAsType(source, R.id.fl_liveroomactionfragment_mian, "field 'lyMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomActionFragment target = this.target;
    // A second unbind throws, because the first one nulls target; lyMain is cleared so the
    // fragment keeps no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyMain = null;
  }
}
