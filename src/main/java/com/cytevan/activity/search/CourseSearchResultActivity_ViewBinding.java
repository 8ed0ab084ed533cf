/*
 * Binds the six annotated views of CourseSearchResultActivity by resource id and clears them again
 * on unbind. Each lookup requires the view to exist with the stated type, and the description
 * string names the field in the error raised when it does not.
 */
package com.cytevan.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.speech_recognizer.view.SpeechRecognizerMaskingLoading;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public class CourseSearchResultActivity_ViewBinding implements Unbinder {
  private CourseSearchResultActivity target;

  @UiThread
  public CourseSearchResultActivity_ViewBinding(CourseSearchResultActivity target) {
    // Delegates with the window's decor view, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSearchResultActivity_ViewBinding(CourseSearchResultActivity target, View source) {
    this.target = target;

    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", ConstraintLayout.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.masking_loading, "field 'mLoadingLayout'", SpeechRecognizerMaskingLoading.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_result, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSearchResultActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this call alone marks the binding as spent.
    this.target = null;

    target.ivCancel = null;
    target.etSearch = null;
    target.mEmptyView = null;
    target.tvEmptyTips = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
