/*
 * Binds OpusIndexFragment's views from a source view in the constructor and releases them in
 * unbind. Thirteen target fields are filled. Seven views route clicks through a
 * DebouncingOnClickListener to the single target.click method, which must tell them apart by the
 * clicked view it receives. Each clickable view is also kept in its own field here, so unbind can
 * remove its listener after the target's fields are nulled. Ids are resolved against three R
 * classes, and any id missing from the inflated layout makes binding throw during construction.
 */
package com.cytevan.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.widgets.CustomTabLayout;
import com.cytevan.core.business_center.widgets.HeadLineView;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout;

public class OpusIndexFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private OpusIndexFragment target;

  /**
   * The seven view fields of this class hold only clickable views, kept so unbind can detach their
   * listeners. Six of them are also target fields; createOpusView is not.
   */
  private View searchView;

  private View classifyView;

  private View topView;

  private View selectShapeView;

  private View selectColorView;

  private View selectTagView;

  private View createOpusView;

  @UiThread
  public OpusIndexFragment_ViewBinding(final OpusIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used for views that need both a field and a
    // listener; the description names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'click'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // Taps that arrive while the debouncing listener is still disabled after a previous tap are
    // ignored, so click does not see every rapid tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // This id and refreshLayout's come from different R classes than most ids here, but both must
    // still be present in this fragment's layout.
    target.bvBanner = Utils.findRequiredViewAsType(source, com.cytevan.job.R.id.bv_banner, "field 'bvBanner'", MJBBannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_classify, "field 'ivClassify' and method 'click'");
    target.ivClassify = Utils.castView(view, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
    classifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // Views without click handling are found and type-checked in one step.
    target.hvLiveRoomHeadline = Utils.findRequiredViewAsType(source, R.id.tv_live_room_headline, "field 'hvLiveRoomHeadline'", HeadLineView.class);
    target.tpiIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_indicator, "field 'tpiIndicator'", CustomTabLayout.class);
    target.vpData = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'vpData'", ViewPager.class);
    target.slLayout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'slLayout'", ScrollableLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'click'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cytevan.svideo.R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ct_select_shape, "field 'ctSelectShape' and method 'click'");
    target.ctSelectShape = Utils.castView(view, R.id.ct_select_shape, "field 'ctSelectShape'", DrawableCenterTextView.class);
    selectShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_select_color, "field 'ctSelectColor' and method 'click'");
    target.ctSelectColor = Utils.castView(view, R.id.ct_select_color, "field 'ctSelectColor'", DrawableCenterTextView.class);
    selectColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_select_tag, "field 'ctSelecttag' and method 'click'");
    target.ctSelecttag = Utils.castView(view, R.id.ct_select_tag, "field 'ctSelecttag'", DrawableCenterTextView.class);
    selectTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.llSelectMain = Utils.findRequiredViewAsType(source, R.id.ll_select_main, "field 'llSelectMain'", LinearLayout.class);
    // The create button is bound for clicks only; no target field receives it.
    view = Utils.findRequiredView(source, R.id.ivCreateOpus, "method 'click'");
    createOpusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpusIndexFragment target = this.target;
    // A second unbind finds target null and throws instead of touching released views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Target fields are cleared first and listeners afterwards; after unbind, the fragment must
    // not use any of these views.
    target.tvSearch = null;
    target.bvBanner = null;
    target.ivClassify = null;
    target.hvLiveRoomHeadline = null;
    target.tpiIndicator = null;
    target.vpData = null;
    target.slLayout = null;
    target.ivTop = null;
    target.refreshLayout = null;
    target.ctSelectShape = null;
    target.ctSelectColor = null;
    target.ctSelecttag = null;
    target.llSelectMain = null;

    // Removing each listener drops the anonymous listener, and with it the target reference, from
    // the view; nulling the field drops this binding's reference to the view.
    searchView.setOnClickListener(null);
    searchView = null;
    classifyView.setOnClickListener(null);
    classifyView = null;
    topView.setOnClickListener(null);
    topView = null;
    selectShapeView.setOnClickListener(null);
    selectShapeView = null;
    selectColorView.setOnClickListener(null);
    selectColorView = null;
    selectTagView.setOnClickListener(null);
    selectTagView = null;
    createOpusView.setOnClickListener(null);
    createOpusView = null;
  }
}
