/*
 * Copies the community fragment's views out of an inflated layout into the fragment's fields, and
 * sends clicks on four of them to the fragment's one menu handler. The constructor looks up each
 * view by id and fails if it is missing. Where a field needs a specific widget type it casts the
 * view, and it keeps its own references to the clickable views. unbind undoes this exactly once:
 * it clears the fragment's fields and detaches every listener, and a second call throws.
 */
package com.cytevan.fragments.index;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.support.widgets.titleindicator.UnderlineTitleIndicator;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind nulls it, and a null value means the bindings were
   * already cleared.
   */
  private CommunityFragment target;

  /**
   * Held only so unbind can detach the listener; the sign-in and message views have no field on
   * the fragment, so these references are the only way back to them.
   */
  private View viewSearch;

  private View viewCommunityCreate;

  private View viewCommunitySignIn;

  private View viewCommunityMessage;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so it must be captured into its own field before being
    // reassigned.
    View view;
    target.tpiIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_communityindex_indicator, "field 'tpiIndicator'", UnderlineTitleIndicator.class);
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // The description string ends up in the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onMenuItemClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    // Debounced listener: a second click arriving before the first is handled is dropped, so one
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuItemClick(clicked);
      }
    });
    target.tvMsgHint = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'tvMsgHint'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_communityindex_content, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_community_create, "field 'ivCommunityPost' and method 'onMenuItemClick'");
    target.ivCommunityPost = Utils.castView(view, R.id.iv_community_create, "field 'ivCommunityPost'", ImageView.class);
    viewCommunityCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuItemClick(clicked);
      }
    });
    target.vsFollowGuide = Utils.findRequiredViewAsType(source, R.id.vsFollowGuide, "field 'vsFollowGuide'", ViewStub.class);
    // Only a listener is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_community_sign_in, "method 'onMenuItemClick'");
    viewCommunitySignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuItemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_community_message, "method 'onMenuItemClick'");
    viewCommunityMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMenuItemClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind fail at the check below
    // instead of touching stale fields.
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpiIndicator = null;
    target.ivBack = null;
    target.tvSearch = null;
    target.tvMsgHint = null;
    target.viewPager = null;
    target.ivCommunityPost = null;
    target.vsFollowGuide = null;

    // The anonymous listeners capture the fragment, so they are removed before the view references
    // are dropped.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCommunityCreate.setOnClickListener(null);
    viewCommunityCreate = null;
    viewCommunitySignIn.setOnClickListener(null);
    viewCommunitySignIn = null;
    viewCommunityMessage.setOnClickListener(null);
    viewCommunityMessage = null;
  }
}
