/*
 * Links LiveHostPopupWindow to its inflated layout by filling the annotated view fields and
 * installing two click handlers. The submit text calls submit, and the outside area calls dismiss.
 * The constructor does all lookups at bind time. unbind, allowed once, nulls the fields and
 * removes both listeners so the views no longer call into the popup.
 */
package com.cytevan.community.view.popupwindows;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.UserAvatarView;

public class LiveHostPopupWindow_ViewBinding implements Unbinder {
  private LiveHostPopupWindow target;

  /**
   * The clicked views are kept here only so that unbind can remove their listeners.
   */
  private View submitView;

  private View outsideView;

  @UiThread
  public LiveHostPopupWindow_ViewBinding(LiveHostPopupWindow target, View source) {
    this.target = target;

    View view;
    target.rivLivehostpopupAvatar = Utils.findRequiredViewAsType(source, R.id.riv_livehostpopup_avatar, "field 'rivLivehostpopupAvatar'", UserAvatarView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_livehostpopup_main, "field 'frameLayout'", FrameLayout.class);
    target.tvLivehostpopupName = Utils.findRequiredViewAsType(source, R.id.tv_livehostpopup_name, "field 'tvLivehostpopupName'", TextView.class);
    target.tvLivehostpopupDes = Utils.findRequiredViewAsType(source, R.id.tv_livehostpopup_des, "field 'tvLivehostpopupDes'", TextView.class);
    // The submit view is looked up once, then used both for the field, after a type-checked cast,
    // and for the click handler.
    view = Utils.findRequiredView(source, R.id.tv_livehostpopup_submit, "field 'tvLivehostpopupSubmit' and method 'submit'");
    target.tvLivehostpopupSubmit = Utils.castView(view, R.id.tv_livehostpopup_submit, "field 'tvLivehostpopupSubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing the click to submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The outside area has no field; it is bound only for its click, which goes to the popup's
    // animated dismiss.
    view = Utils.findRequiredView(source, R.id.fl_livehostpopup_outside, "method 'dismiss'");
    outsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHostPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivLivehostpopupAvatar = null;
    target.frameLayout = null;
    target.tvLivehostpopupName = null;
    target.tvLivehostpopupDes = null;
    target.tvLivehostpopupSubmit = null;

    // Listeners are cleared before the view references are dropped.
    submitView.setOnClickListener(null);
    submitView = null;
    outsideView.setOnClickListener(null);
    outsideView = null;
  }
}
