/*
 * Binds TopicSearchResultActivity's annotated view fields. The constructor looks up each view by
 * id under a root view and assigns it to the target's package-private fields. unbind clears those
 * fields and drops the target, and a second call throws.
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

public class TopicSearchResultActivity_ViewBinding implements Unbinder {
  private TopicSearchResultActivity target;

  @UiThread
  public TopicSearchResultActivity_ViewBinding(TopicSearchResultActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSearchResultActivity_ViewBinding(TopicSearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the description
    // string names the field in that error.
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
    TopicSearchResultActivity target = this.target;
    // Clearing this.target makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding its views after unbinding.
    target.ivCancel = null;
    target.etSearch = null;
    target.mEmptyView = null;
    target.tvEmptyTips = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
