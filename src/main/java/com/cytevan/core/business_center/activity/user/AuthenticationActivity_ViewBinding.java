/*
 * Binds AuthenticationActivity's views with ButterKnife. The constructor finds each required view
 * in source, assigns the three annotated fields, and sends clicks on five views to the activity's
 * onClick through debouncing listeners. The View references kept here exist so that unbind can
 * detach those listeners. unbind also nulls the activity's fields and may be called only once.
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

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * This holds the bound activity until unbind; null here means the bindings are already cleared.
   */
  private AuthenticationActivity target;

  private View businessImageView;
  private View idcardImageView;
  private View submitView;
  private View uploadBusinessView;
  private View uploadIdcardView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string becomes the text of
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_authentication_business, "field 'ivAuthenticationBusiness' and method 'onClick'");
    // castView checks that the view really is an ImageView before it is stored in the activity's
    // field.
    target.ivAuthenticationBusiness = Utils.castView(view, R.id.iv_authentication_business, "field 'ivAuthenticationBusiness'", ImageView.class);
    businessImageView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_authentication_idcard, "field 'ivAuthenticationIdcard' and method 'onClick'");
    target.ivAuthenticationIdcard = Utils.castView(view, R.id.iv_authentication_idcard, "field 'ivAuthenticationIdcard'", ImageView.class);
    idcardImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authentication_submit, "field 'tvAuthenticationSubmit' and method 'onClick'");
    target.tvAuthenticationSubmit = Utils.castView(view, R.id.tv_authentication_submit, "field 'tvAuthenticationSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two upload buttons only get a click handler and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_authentication_uploadbusiness, "method 'onClick'");
    uploadBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authentication_uploadidcard, "method 'onClick'");
    uploadIdcardView = view;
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
    AuthenticationActivity target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuthenticationBusiness = null;
    target.ivAuthenticationIdcard = null;
    target.tvAuthenticationSubmit = null;

    // Removing each listener drops the view's reference to the activity, which the anonymous
    // listener held through target.
    businessImageView.setOnClickListener(null);
    businessImageView = null;
    idcardImageView.setOnClickListener(null);
    idcardImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    uploadBusinessView.setOnClickListener(null);
    uploadBusinessView = null;
    uploadIdcardView.setOnClickListener(null);
    uploadIdcardView = null;
  }
}
