/*
 * Binds seven views of LiveLessonIMFragment to its fields by resource ID when constructed, and
 * sets them all back to null in unbind. The binding keeps the fragment in target until unbind
 * clears it.
 */
package com.cytevan.education.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.education.R;

public class LiveLessonIMFragment_ViewBinding implements Unbinder {
  private LiveLessonIMFragment target;

  @UiThread
  public LiveLessonIMFragment_ViewBinding(LiveLessonIMFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent from source or the view is not of the given
    // class; the quoted field name is used in that error.
    target.rlHost = Utils.findRequiredViewAsType(source, R.id.rl_host, "field 'rlHost'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_host_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.xlv_im_list, "field 'listView'", RecyclerView.class);
    target.ivSendMsg = Utils.findRequiredViewAsType(source, R.id.iv_send_msg_action, "field 'ivSendMsg'", ImageView.class);
    target.tvPeopleEnter = Utils.findRequiredViewAsType(source, R.id.tv_people_enter, "field 'tvPeopleEnter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonIMFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding drops its reference to the fragment even
    // though the fields are reset next.
    this.target = null;

    target.rlHost = null;
    target.ivAvatar = null;
    target.tvHostName = null;
    target.tvFollow = null;
    target.listView = null;
    target.ivSendMsg = null;
    target.tvPeopleEnter = null;
  }
}
