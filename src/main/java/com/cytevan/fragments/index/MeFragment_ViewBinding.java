/*
 * Connects MeFragment's view fields and click handling to an inflated layout, and later
 * disconnects them. The constructor looks up each view by resource id under the given root, casts
 * it to the type of its field and writes it into the fragment. For clickable views it also
 * installs a debouncing listener that passes the clicked view to the fragment's single onClick
 * method. Those views are kept in this object's own fields, since several have no fragment field
 * and unbind needs them to remove the listeners. unbind may run once after construction: it clears
 * the fragment's fields, detaches every listener and drops the kept views, and a second call
 * throws.
 */
package com.cytevan.fragments.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.widgets.GuideBoxView;
import com.cytevan.core.business_center.widgets.UserMembershipCardLayout;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widgets.RoundedView;

/**
 * Holds one MeFragment between construction and unbind; target being null is the marker that
 * unbind has already run.
 */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each of these 26 fields keeps a view that received a click listener, so unbind can detach it.
   * The first 16 mirror fragment fields; the last 10, from settingView on, exist only here.
   */
  private View ivMessageView;
  private View tvUnpaidOrderView;
  private View tvUncommentOrderView;
  private View tvNotReceiveOrderView;
  private View llTalentView;
  private View tvReviewView;
  private View llMjbNewspaperView;
  private View tvCoinCountView;
  private View tvCartCountView;
  private View tvVoucherCountView;
  private View tvGoodsCollectCountView;
  private View flToolbarView;
  private View llGoodsEntryView;
  private View vMemberCardView;
  private View vGuideBoxView;
  private View tvGuideBoxTipView;
  private View settingView;
  private View userPostView;
  private View userCollectView;
  private View allOrderView;
  private View cartView;
  private View voucherView;
  private View goodsCollectView;
  private View coinsView;
  private View userStudyView;
  private View salesQualificationView;

  /**
   * Must run on the main thread, after the layout is inflated, because it reads views out of
   * source and sets listeners on them. Every lookup is required: a missing id or a view of the
   * wrong class throws at once, with the quoted field or method name in the message, so a layout
   * change fails here rather than later as a null field.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Views with no click handling are found and cast in one step and are only assigned to the
    // fragment; nothing keeps them here, because unbind only nulls the fragment field.
    target.llNavigators = Utils.findRequiredViewAsType(source, R.id.ll_navigators, "field 'llNavigators'", LinearLayout.class);
    // Reused scratch variable: each clickable view is first found as a plain View, then cast for
    // the fragment field, stored here and given its listener.
    View view;
    // The description names both the field and onClick, so an error message points at both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    // Stored separately from target.ivMessage because unbind nulls the fragment field first and
    // still needs the view to clear its listener.
    ivMessageView = view;
    // DebouncingOnClickListener drops further clicks that come in before the current click has
    // been handled and re-enabled, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the clicked view itself, so one onClick on the fragment serves
        // all 26 clickable views and has to tell them apart by the view it is given.
        target.onClick(v);
      }
    });
    target.llLoginInfo = Utils.findRequiredViewAsType(source, R.id.ll_login_info, "field 'llLoginInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_unpaid_order, "field 'tvUnpaidOrder' and method 'onClick'");
    target.tvUnpaidOrder = Utils.castView(view, R.id.tv_unpaid_order, "field 'tvUnpaidOrder'", TextView.class);
    tvUnpaidOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uncomment_order, "field 'tvUncommentOrder' and method 'onClick'");
    target.tvUncommentOrder = Utils.castView(view, R.id.tv_uncomment_order, "field 'tvUncommentOrder'", TextView.class);
    tvUncommentOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_receive_order, "field 'tvNotReceiveOrder' and method 'onClick'");
    target.tvNotReceiveOrder = Utils.castView(view, R.id.tv_not_receive_order, "field 'tvNotReceiveOrder'", TextView.class);
    tvNotReceiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Found as a plain View with no cast, since the fragment field needs nothing more specific
    // than View.
    target.vLineTopTalent = Utils.findRequiredView(source, R.id.v_line_top_talent, "field 'vLineTopTalent'");
    view = Utils.findRequiredView(source, R.id.ll_talent, "field 'llTalent' and method 'onClick'");
    target.llTalent = Utils.castView(view, R.id.ll_talent, "field 'llTalent'", LinearLayout.class);
    llTalentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name and the id differ here; the id tv_usercontent_talent_notice is what must
    // exist in the layout.
    target.tvTalentNotice = Utils.findRequiredViewAsType(source, R.id.tv_usercontent_talent_notice, "field 'tvTalentNotice'", TextView.class);
    target.vLineTopReview = Utils.findRequiredView(source, R.id.v_line_top_review, "field 'vLineTopReview'");
    view = Utils.findRequiredView(source, R.id.tv_review, "field 'tvReview' and method 'onClick'");
    target.tvReview = Utils.castView(view, R.id.tv_review, "field 'tvReview'", TextView.class);
    tvReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mjb_newspaper, "field 'llMjbNewspaper' and method 'onClick'");
    target.llMjbNewspaper = Utils.castView(view, R.id.ll_mjb_newspaper, "field 'llMjbNewspaper'", LinearLayout.class);
    llMjbNewspaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLatestNews = Utils.findRequiredViewAsType(source, R.id.tv_latest_news, "field 'tvLatestNews'", TextView.class);
    // RoundedView is a custom class, so the cast checks it; an ordinary ImageView at this id would
    // throw.
    target.ivLatestNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_latest_news_image, "field 'ivLatestNewsImage'", RoundedView.class);
    view = Utils.findRequiredView(source, R.id.tv_coins_count, "field 'tvCoinCount' and method 'onClick'");
    target.tvCoinCount = Utils.castView(view, R.id.tv_coins_count, "field 'tvCoinCount'", TextView.class);
    tvCoinCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart_count, "field 'tvCartCount' and method 'onClick'");
    target.tvCartCount = Utils.castView(view, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    tvCartCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voucher_count, "field 'tvVoucherCount' and method 'onClick'");
    target.tvVoucherCount = Utils.castView(view, R.id.tv_voucher_count, "field 'tvVoucherCount'", TextView.class);
    tvVoucherCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_collect_count, "field 'tvGoodsCollectCount' and method 'onClick'");
    target.tvGoodsCollectCount = Utils.castView(view, R.id.tv_goods_collect_count, "field 'tvGoodsCollectCount'", TextView.class);
    tvGoodsCollectCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_toolbar, "field 'flToolbar' and method 'onClick'");
    target.flToolbar = Utils.castView(view, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    flToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id comes from the R class of another package, so the view is looked up by an id declared
    // in that module's resources rather than this app's.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cytevan.lame.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAdSense = Utils.findRequiredViewAsType(source, R.id.ll_ad_sense, "field 'llAdSense'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_entry, "field 'llGoodsEntry' and method 'onClick'");
    // The field is typed ConstraintLayout although its name suggests a LinearLayout; the cast
    // follows the declared class, so the layout must use a ConstraintLayout here.
    target.llGoodsEntry = Utils.castView(view, R.id.ll_goods_entry, "field 'llGoodsEntry'", ConstraintLayout.class);
    llGoodsEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivGoodsEntry1 = Utils.findRequiredViewAsType(source, R.id.ivGoodsEntry1, "field 'ivGoodsEntry1'", RoundedView.class);
    target.ivGoodsEntry2 = Utils.findRequiredViewAsType(source, R.id.ivGoodsEntry2, "field 'ivGoodsEntry2'", RoundedView.class);
    target.ivGoodsEntry3 = Utils.findRequiredViewAsType(source, R.id.ivGoodsEntry3, "field 'ivGoodsEntry3'", RoundedView.class);
    target.vLineBottomAdSense = Utils.findRequiredView(source, R.id.v_line_bottom_ad_sense, "field 'vLineBottomAdSense'");
    // refreshLayout also takes its id from another package's R class and must be a
    // BaseRefreshLayout under source.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cytevan.core.mall.api.R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.vMemberCard, "field 'vMemberCard' and method 'onClick'");
    // Both the member card and the guide box below are custom view classes that are also
    // clickable, so they go through the find, cast, store and listener steps like the plain text
    // views.
    target.vMemberCard = Utils.castView(view, R.id.vMemberCard, "field 'vMemberCard'", UserMembershipCardLayout.class);
    vMemberCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivNoLoginLogo = Utils.findRequiredViewAsType(source, R.id.ivNoLoginLogo, "field 'ivNoLoginLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vGuideBox, "field 'vGuideBox' and method 'onClick'");
    target.vGuideBox = Utils.castView(view, R.id.vGuideBox, "field 'vGuideBox'", GuideBoxView.class);
    vGuideBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGuideBoxTip, "field 'tvGuideBoxTip' and method 'onClick'");
    target.tvGuideBoxTip = Utils.castView(view, R.id.tvGuideBoxTip, "field 'tvGuideBoxTip'", TextView.class);
    tvGuideBoxTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are needed only for clicks: the fragment has no field for them, so no
    // cast is done and the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_post, "method 'onClick'");
    userPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_collect, "method 'onClick'");
    userCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onClick'");
    allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'onClick'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voucher, "method 'onClick'");
    voucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_collect, "method 'onClick'");
    goodsCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coins, "method 'onClick'");
    coinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_study, "method 'onClick'");
    userStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; if this id is missing the constructor throws after all the earlier listeners
    // are already set, leaving those views wired to the fragment.
    view = Utils.findRequiredView(source, R.id.tvSalesQualification, "method 'onClick'");
    salesQualificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fragment keeps its views and
   * the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment can still be cleared after the field is set to null just
    // below.
    MeFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException with "Bindings
    // already cleared." instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a later failure in this method leaves the binding
    // marked as used.
    this.target = null;

    // Nulls all 31 view fields the constructor set on the fragment, so it no longer holds views
    // from a layout that is being torn down.
    target.llNavigators = null;
    target.ivMessage = null;
    target.llLoginInfo = null;
    target.tvUnpaidOrder = null;
    target.tvUncommentOrder = null;
    target.tvNotReceiveOrder = null;
    target.vLineTopTalent = null;
    target.llTalent = null;
    target.tvTalentNotice = null;
    target.vLineTopReview = null;
    target.tvReview = null;
    target.llMjbNewspaper = null;
    target.tvLatestNews = null;
    target.ivLatestNewsImage = null;
    target.tvCoinCount = null;
    target.tvCartCount = null;
    target.tvVoucherCount = null;
    target.tvGoodsCollectCount = null;
    target.flToolbar = null;
    target.tvTitle = null;
    target.llAdSense = null;
    target.llGoodsEntry = null;
    target.ivGoodsEntry1 = null;
    target.ivGoodsEntry2 = null;
    target.ivGoodsEntry3 = null;
    target.vLineBottomAdSense = null;
    target.refreshLayout = null;
    target.vMemberCard = null;
    target.ivNoLoginLogo = null;
    target.vGuideBox = null;
    target.tvGuideBoxTip = null;

    // Each listener is removed before its view is dropped. Otherwise the view would keep a
    // listener that calls into the fragment after unbind.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvUnpaidOrderView.setOnClickListener(null);
    tvUnpaidOrderView = null;
    tvUncommentOrderView.setOnClickListener(null);
    tvUncommentOrderView = null;
    tvNotReceiveOrderView.setOnClickListener(null);
    tvNotReceiveOrderView = null;
    llTalentView.setOnClickListener(null);
    llTalentView = null;
    tvReviewView.setOnClickListener(null);
    tvReviewView = null;
    llMjbNewspaperView.setOnClickListener(null);
    llMjbNewspaperView = null;
    tvCoinCountView.setOnClickListener(null);
    tvCoinCountView = null;
    tvCartCountView.setOnClickListener(null);
    tvCartCountView = null;
    tvVoucherCountView.setOnClickListener(null);
    tvVoucherCountView = null;
    tvGoodsCollectCountView.setOnClickListener(null);
    tvGoodsCollectCountView = null;
    flToolbarView.setOnClickListener(null);
    flToolbarView = null;
    llGoodsEntryView.setOnClickListener(null);
    llGoodsEntryView = null;
    vMemberCardView.setOnClickListener(null);
    vMemberCardView = null;
    vGuideBoxView.setOnClickListener(null);
    vGuideBoxView = null;
    tvGuideBoxTipView.setOnClickListener(null);
    tvGuideBoxTipView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    userPostView.setOnClickListener(null);
    userPostView = null;
    userCollectView.setOnClickListener(null);
    userCollectView = null;
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    voucherView.setOnClickListener(null);
    voucherView = null;
    goodsCollectView.setOnClickListener(null);
    goodsCollectView = null;
    coinsView.setOnClickListener(null);
    coinsView = null;
    userStudyView.setOnClickListener(null);
    userStudyView = null;
    // Last clean-up; afterwards this object refers to no view and no fragment, and calling unbind
    // again throws.
    salesQualificationView.setOnClickListener(null);
    salesQualificationView = null;
  }
}
