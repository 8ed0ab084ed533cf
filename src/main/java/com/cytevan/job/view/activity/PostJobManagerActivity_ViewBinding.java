/*
 * Connects a PostJobManagerActivity to its job list and its create-job text view, looking each
 * required view up under a root view that defaults to the window's decor view. unbind nulls both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class PostJobManagerActivity_ViewBinding implements Unbinder {
  private PostJobManagerActivity target;

  @UiThread
  public PostJobManagerActivity_ViewBinding(PostJobManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostJobManagerActivity_ViewBinding(PostJobManagerActivity target, View source) {
    this.target = target;

    // This looks the list up by the app's rv_list id, the same view the activity's annotation
    // names through R2.
    target.rvJobList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvJobList'", RecyclerView.class);
    target.tvCreateJob = Utils.findRequiredViewAsType(source, R.id.tv_create_job, "field 'tvCreateJob'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostJobManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJobList = null;
    target.tvCreateJob = null;
  }
}
