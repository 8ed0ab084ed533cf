/*
 * Butter Knife binding for the search-history view. The constructor looks up tv_search_text in the
 * source and assigns it to tvSearchText, failing if the view is missing or of another type. unbind
 * clears the field and may run only once.
 */
package com.cytevan.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;

public class SearchHistoryItemView_ViewBinding implements Unbinder {
  private SearchHistoryItemView target;

  @UiThread
  public SearchHistoryItemView_ViewBinding(SearchHistoryItemView target) {
    // The view serves as its own source, so the lookup searches its inflated children.
    this(target, target);
  }

  @UiThread
  public SearchHistoryItemView_ViewBinding(SearchHistoryItemView target, View source) {
    this.target = target;

    target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryItemView target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchText = null;
  }
}
