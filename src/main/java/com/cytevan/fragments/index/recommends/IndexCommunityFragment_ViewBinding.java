/*
 * Butter Knife view binding for IndexCommunityFragment: the constructor finds the indicator and
 * the frame container in the source view and assigns them to the fragment's fields, throwing if
 * either id is missing or has the wrong type, and unbind sets both fields back to null.
 */
package com.cytevan.fragments.index.recommends;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.views.widgets.ClickSelectIndicatorView;

public class IndexCommunityFragment_ViewBinding implements Unbinder {
  private IndexCommunityFragment target;

  @UiThread
  public IndexCommunityFragment_ViewBinding(IndexCommunityFragment target, View source) {
    this.target = target;

    target.csiIndexcommunitySelect = Utils.findRequiredViewAsType(source, R.id.csi_indexcommunity_select, "field 'csiIndexcommunitySelect'", ClickSelectIndicatorView.class);
    target.llIndexcommunityMain = Utils.findRequiredViewAsType(source, R.id.ll_indexcommunity_view, "field 'llIndexcommunityMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing the fragment's fields
    // twice.
    this.target = null;

    target.csiIndexcommunitySelect = null;
    target.llIndexcommunityMain = null;
  }
}
