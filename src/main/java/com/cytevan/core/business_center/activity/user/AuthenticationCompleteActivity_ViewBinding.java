/*
 * Binds AuthenticationCompleteActivity's four views with ButterKnife and routes clicks on the
 * submit view to the activity's onClick. unbind reverses this and may be called only once.
 */
package com.cytevan.core.business_center.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class AuthenticationCompleteActivity_ViewBinding implements Unbinder {
  private AuthenticationCompleteActivity target;

  private View submitView;

  @UiThread
  public AuthenticationCompleteActivity_ViewBinding(AuthenticationCompleteActivity target) {
    // This binds against the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationCompleteActivity_ViewBinding(final AuthenticationCompleteActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup with the type check and throws, naming the field,
    // if the view is missing or of another type.
    target.ivAuthenticationcompleteIcon = Utils.findRequiredViewAsType(source, R.id.iv_authenticationcomplete_icon, "field 'ivAuthenticationcompleteIcon'", ImageView.class);
    target.tvAuthenticationcompleteTitle = Utils.findRequiredViewAsType(source, R.id.tv_authenticationcomplete_title, "field 'tvAuthenticationcompleteTitle'", TextView.class);
    target.tvAuthenticationcompleteDesc = Utils.findRequiredViewAsType(source, R.id.tv_authenticationcomplete_desc, "field 'tvAuthenticationcompleteDesc'", TextView.class);
    View view;
    // Only the submit view also takes a click, so only it is kept in submitView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_authenticationcomplete_submit, "field 'tvAuthenticationcompleteSubmit' and method 'onClick'");
    target.tvAuthenticationcompleteSubmit = Utils.castView(view, R.id.tv_authenticationcomplete_submit, "field 'tvAuthenticationcompleteSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationCompleteActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthenticationcompleteIcon = null;
    target.tvAuthenticationcompleteTitle = null;
    target.tvAuthenticationcompleteDesc = null;
    target.tvAuthenticationcompleteSubmit = null;

    // Detaching the listener stops the view from holding a reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
