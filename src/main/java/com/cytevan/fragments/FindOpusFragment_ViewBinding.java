/*
 * Extends the base search binding: super binds the base fields first, then ryTags is bound. unbind
 * clears ryTags and then delegates to the base unbind.
 */
package com.cytevan.fragments;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cytevan.activity.R;

public class FindOpusFragment_ViewBinding extends BaseSearchOpusFragment_ViewBinding {
  private FindOpusFragment target;

  @UiThread
  public FindOpusFragment_ViewBinding(FindOpusFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ryTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'ryTags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindOpusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryTags = null;

    // The base unbind runs last; a repeated call throws above before it is reached.
    super.unbind();
  }
}
