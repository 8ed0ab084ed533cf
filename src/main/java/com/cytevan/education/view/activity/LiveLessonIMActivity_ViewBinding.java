/*
 * Wires LiveLessonIMActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup requires the id to be
 * present and the view to have the named type; otherwise it throws, and the message names the
 * field. unbind drops the target reference and sets each of the seven bound fields back to null,
 * so the activity stops holding the views.
 */
package com.cytevan.education.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.education.R;

public class LiveLessonIMActivity_ViewBinding implements Unbinder {
  private LiveLessonIMActivity target;

  @UiThread
  public LiveLessonIMActivity_ViewBinding(LiveLessonIMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveLessonIMActivity_ViewBinding(LiveLessonIMActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.xlv_im_list, "field 'listView'", PullToRefreshRecyclerView.class);
    target.edtSendMsg = Utils.findRequiredViewAsType(source, R.id.edt_send_msg, "field 'edtSendMsg'", EditText.class);
    target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSendMsg'", TextView.class);
    target.tvMsgLength = Utils.findRequiredViewAsType(source, R.id.tv_msg_length, "field 'tvMsgLength'", TextView.class);
    target.rlSendMsg = Utils.findRequiredViewAsType(source, R.id.rl_send_msg, "field 'rlSendMsg'", RelativeLayout.class);
    target.ivCloseTip = Utils.findRequiredViewAsType(source, R.id.iv_close_tip, "field 'ivCloseTip'", ImageView.class);
    target.rlQuestionTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlQuestionTip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonIMActivity target = this.target;
    // A second call to unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call sees these bindings as already
    // spent.
    this.target = null;

    target.listView = null;
    target.edtSendMsg = null;
    target.tvSendMsg = null;
    target.tvMsgLength = null;
    target.rlSendMsg = null;
    target.ivCloseTip = null;
    target.rlQuestionTip = null;
  }
}
