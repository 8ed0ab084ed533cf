/*
 * Finds the feed screen's views under a root view, stores them into the activity's fields, and
 * sends clicks on seven of them to the activity's single click(View) method through debouncing
 * listeners. Each lookup is required, so construction throws if an id is absent or a view has the
 * wrong type. The binding keeps its own references to the clickable views so that unbind can take
 * their listeners off. unbind also nulls the activity's fields and may run only once.
 */
package com.cytevan.community.activitys;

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

import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.HeadLineView;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widgets.DrawableCenterTextView;
import com.cytevan.core.support.widgets.scrollablelayout.ScrollableLayout;
import com.cytevan.core.support.widgets.titleindicator.TitleIndicator;

public class FeedActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is null once unbind has run, which is how a second
   * unbind is detected.
   */
  private FeedActivity target;
  /**
   * The clickable views are kept here only so unbind can remove their listeners; the activity's
   * own fields are cleared separately.
   */
  private View tvSearchView;
  private View ivClassifyView;
  private View ivPhotoView;
  private View ivTopView;
  private View ctSelectShapeView;
  private View ctSelectColorView;
  private View ivCreateOpusView;

  @UiThread
  public FeedActivity_ViewBinding(FeedActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedActivity_ViewBinding(final FeedActivity target, View source) {
    this.target = target;
    // Looks up a view that must exist. The description text goes into the exception thrown when
    // the id is missing, and castView likewise throws if the view is not a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'click'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    this.tvSearchView = view;
    // Every clickable view shares one handler, the activity's click(View), which must tell them
    // apart by the view passed in. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    // Views bound without a click handler use the combined find-and-cast call and need no entry in
    // this binding.
    target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bvBanner'", MJBBannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_classify, "field 'ivClassify' and method 'click'");
    target.ivClassify = Utils.castView(view, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
    this.ivClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'click'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    this.ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.hvLiveRoomHeadline = Utils.findRequiredViewAsType(source, R.id.tv_live_room_headline, "field 'hvLiveRoomHeadline'", HeadLineView.class);
    target.tpiIndicator = Utils.findRequiredViewAsType(source, R.id.tpi_indicator, "field 'tpiIndicator'", TitleIndicator.class);
    target.vpData = Utils.findRequiredViewAsType(source, R.id.vp_data, "field 'vpData'", ViewPager.class);
    target.slLayout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'slLayout'", ScrollableLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'click'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    this.ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ct_select_shape, "field 'ctSelectShape' and method 'click'");
    target.ctSelectShape = Utils.castView(view, R.id.ct_select_shape, "field 'ctSelectShape'", DrawableCenterTextView.class);
    this.ctSelectShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_select_color, "field 'ctSelectColor' and method 'click'");
    target.ctSelectColor = Utils.castView(view, R.id.ct_select_color, "field 'ctSelectColor'", DrawableCenterTextView.class);
    this.ctSelectColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.llSelectMain = Utils.findRequiredViewAsType(source, R.id.ll_select_main, "field 'llSelectMain'", LinearLayout.class);
    // This view is bound for its click only: no activity field receives it, so unbind just removes
    // its listener.
    view = Utils.findRequiredView(source, R.id.ivCreateOpus, "method 'click'");
    this.ivCreateOpusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.tvSearch = null;
      target.bvBanner = null;
      target.ivClassify = null;
      target.ivPhoto = null;
      target.hvLiveRoomHeadline = null;
      target.tpiIndicator = null;
      target.vpData = null;
      target.slLayout = null;
      target.ivTop = null;
      target.refreshLayout = null;
      target.ctSelectShape = null;
      target.ctSelectColor = null;
      target.llSelectMain = null;
      // Removing each listener drops the anonymous listener that holds the activity, so the views
      // no longer keep it reachable.
      this.tvSearchView.setOnClickListener(null);
      this.tvSearchView = null;
      this.ivClassifyView.setOnClickListener(null);
      this.ivClassifyView = null;
      this.ivPhotoView.setOnClickListener(null);
      this.ivPhotoView = null;
      this.ivTopView.setOnClickListener(null);
      this.ivTopView = null;
      this.ctSelectShapeView.setOnClickListener(null);
      this.ctSelectShapeView = null;
      this.ctSelectColorView.setOnClickListener(null);
      this.ctSelectColorView = null;
      this.ivCreateOpusView.setOnClickListener(null);
      this.ivCreateOpusView = null;
    }
  }
}
