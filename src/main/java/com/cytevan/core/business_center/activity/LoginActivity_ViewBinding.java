/*
 * Connects LoginActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id, stores it in the target's field, and gives six clickable views a debouncing
 * listener that forwards to target.onClick. unbind undoes this: it clears the fields, detaches the
 * listeners, and may run only once.
 */
package com.cytevan.core.business_center.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.views.PasswordLoginView;
import com.cytevan.core.business_center.views.VerificationCodeLoginView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the binding as cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewLoginMode;

  private View viewCountryCode;

  private View viewLoginWeibo;

  private View viewLoginQq;

  private View viewLoginWechat;

  private View viewBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has the wrong type this fails with an exception; the quoted text
    // names the field in that message.
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_codetitle, "field 'tvCodeTitle'", TextView.class);
    target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_passwordtitle, "field 'tvPasswordTitle'", TextView.class);
    // tv_loginmode is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_loginmode, "field 'tvLoginMode' and method 'onClick'");
    target.tvLoginMode = Utils.castView(view, R.id.tv_loginmode, "field 'tvLoginMode'", TextView.class);
    viewLoginMode = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap cannot start two logins
    // or switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loginVerificationcode = Utils.findRequiredViewAsType(source, R.id.login_verificationcode, "field 'loginVerificationcode'", VerificationCodeLoginView.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", PasswordLoginView.class);
    // The remaining views only get click handlers, without a field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_input_country_code, "method 'onClick'");
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weibo, "method 'onClick'");
    viewLoginWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wchat, "method 'onClick'");
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCodeTitle = null;
    target.tvPasswordTitle = null;
    target.tvLoginMode = null;
    target.loginVerificationcode = null;
    target.loginPassword = null;

    // Removing the listeners stops the views from holding anonymous classes that still reference
    // the activity.
    viewLoginMode.setOnClickListener(null);
    viewLoginMode = null;
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewLoginWeibo.setOnClickListener(null);
    viewLoginWeibo = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
