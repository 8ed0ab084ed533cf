/*
 * Binds the views of a fragment's layout to fields of UserFragment and detaches them again later.
 * The constructor looks up each view by id in the source tree, casts it to the declared widget
 * type and stores it in a fragment field. It also gives 22 views a debouncing click listener that
 * forwards to the fragment's single onClick method. Those 22 views are also kept in this object's
 * own fields, so that unbind can take the listeners off and then clear both the fragment's fields
 * and its own. The constructor runs first, and unbind may succeed only once for each binding.
 */
package com.cytevan.fragments.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.widgets.UserMembershipCardLayout;
import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.core.support.widgets.RoundedView;

/**
 * Implements the Unbinder contract, so whoever holds this object releases every binding it made by
 * calling unbind.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private UserFragment target;

  /**
   * Each view field here keeps a view that received a click listener, only so that unbind can
   * remove that listener again; these are separate from the fragment's own view fields.
   */
  private View viewIvMessage;

  private View viewLlTalent;

  private View viewLlReview;

  private View viewLlMjbNewspaper;

  private View viewTvCoinsCount;

  private View viewTvCartCount;

  private View viewTvVoucherCount;

  private View viewTvGoodsCollectCount;

  private View viewFlToolbar;

  private View viewLlGoodsEntry;

  private View viewVMemberCard;

  /**
   * From here on the views have no field in the fragment, only a listener, so these fields are the
   * sole references to them that this binding keeps.
   */
  private View viewIvSetting;

  private View viewLlUserPost;

  private View viewLlUserCollect;

  private View viewLlUnpaidOrder;

  private View viewLlNotReceiveOrder;

  private View viewLlUncommentOrder;

  private View viewLlAllOrder;

  private View viewTvCart;

  private View viewTvVoucher;

  private View viewTvGoodsCollect;

  private View viewTvCoins;

  /**
   * Annotated for the UI thread because it touches views and installs listeners. A missing id or a
   * wrong widget type makes a Utils call throw partway through, and the fragment fields assigned
   * before that point stay set.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the raw lookup result just long enough to cast it,
    // remember it and attach the listener.
    View view;
    // findRequiredViewAsType combines the lookup and the cast, and the quoted text only feeds the
    // error message; for example, if the layout lacks ll_navigators, the call throws
    // IllegalStateException naming field 'llNavigators'.
    target.llNavigators = Utils.findRequiredViewAsType(source, R.id.ll_navigators, "field 'llNavigators'", LinearLayout.class);
    // Clickable views are looked up untyped first, so that the same object can be both cast into
    // the fragment field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one too quickly, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the fragment has to tell
        // the sources apart by the view it receives, for instance by its id.
        target.onClick(v);
      }
    });
    target.llLoginInfo = Utils.findRequiredViewAsType(source, R.id.ll_login_info, "field 'llLoginInfo'", LinearLayout.class);
    target.tvUnpaidOrder = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_order, "field 'tvUnpaidOrder'", TextView.class);
    target.tvUncommentOrder = Utils.findRequiredViewAsType(source, R.id.tv_uncomment_order, "field 'tvUncommentOrder'", TextView.class);
    target.tvNotReceiveOrder = Utils.findRequiredViewAsType(source, R.id.tv_not_receive_order, "field 'tvNotReceiveOrder'", TextView.class);
    // Fields typed as plain View need no cast, so findRequiredView is used directly.
    target.vLineTopTalent = Utils.findRequiredView(source, R.id.v_line_top_talent, "field 'vLineTopTalent'");
    view = Utils.findRequiredView(source, R.id.ll_talent, "field 'llTalent' and method 'onClick'");
    target.llTalent = Utils.castView(view, R.id.ll_talent, "field 'llTalent'", LinearLayout.class);
    viewLlTalent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTalentNotice = Utils.findRequiredViewAsType(source, R.id.tv_usercontent_talent_notice, "field 'tvTalentNotice'", TextView.class);
    target.vLineTopReview = Utils.findRequiredView(source, R.id.v_line_top_review, "field 'vLineTopReview'");
    view = Utils.findRequiredView(source, R.id.ll_review, "field 'llReview' and method 'onClick'");
    target.llReview = Utils.castView(view, R.id.ll_review, "field 'llReview'", LinearLayout.class);
    viewLlReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mjb_newspaper, "field 'llMjbNewspaper' and method 'onClick'");
    target.llMjbNewspaper = Utils.castView(view, R.id.ll_mjb_newspaper, "field 'llMjbNewspaper'", LinearLayout.class);
    viewLlMjbNewspaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLatestNews = Utils.findRequiredViewAsType(source, R.id.tv_latest_news, "field 'tvLatestNews'", TextView.class);
    target.ivLatestNewsImage = Utils.findRequiredViewAsType(source, R.id.iv_latest_news_image, "field 'ivLatestNewsImage'", RoundedView.class);
    // The id is tv_coins_count while the fragment field is tvCoinCount; ids and field names are
    // paired only by this code, not by matching spelling.
    view = Utils.findRequiredView(source, R.id.tv_coins_count, "field 'tvCoinCount' and method 'onClick'");
    target.tvCoinCount = Utils.castView(view, R.id.tv_coins_count, "field 'tvCoinCount'", TextView.class);
    viewTvCoinsCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart_count, "field 'tvCartCount' and method 'onClick'");
    target.tvCartCount = Utils.castView(view, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    viewTvCartCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voucher_count, "field 'tvVoucherCount' and method 'onClick'");
    target.tvVoucherCount = Utils.castView(view, R.id.tv_voucher_count, "field 'tvVoucherCount'", TextView.class);
    viewTvVoucherCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_collect_count, "field 'tvGoodsCollectCount' and method 'onClick'");
    target.tvGoodsCollectCount = Utils.castView(view, R.id.tv_goods_collect_count, "field 'tvGoodsCollectCount'", TextView.class);
    viewTvGoodsCollectCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_toolbar, "field 'flToolbar' and method 'onClick'");
    target.flToolbar = Utils.castView(view, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    viewFlToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvTitle and refreshLayout take their ids from R classes other than the one used elsewhere,
    // so the layout must contain views carrying the ids declared in those packages.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cytevan.lame.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAdSense = Utils.findRequiredViewAsType(source, R.id.ll_ad_sense, "field 'llAdSense'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_entry, "field 'llGoodsEntry' and method 'onClick'");
    target.llGoodsEntry = Utils.castView(view, R.id.ll_goods_entry, "field 'llGoodsEntry'", ConstraintLayout.class);
    viewLlGoodsEntry = view;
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
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cytevan.core.business_center.R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.vMemberCard, "field 'vMemberCard' and method 'onClick'");
    // Cast to a custom widget type; if the view under vMemberCard is of some other class, castView
    // throws rather than handing back a mistyped reference.
    target.vMemberCard = Utils.castView(view, R.id.vMemberCard, "field 'vMemberCard'", UserMembershipCardLayout.class);
    viewVMemberCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivNoLoginLogo = Utils.findRequiredViewAsType(source, R.id.ivNoLoginLogo, "field 'ivNoLoginLogo'", ImageView.class);
    // The description names only the method because no fragment field receives this view; a
    // missing iv_setting still throws.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_post, "method 'onClick'");
    viewLlUserPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_collect, "method 'onClick'");
    viewLlUserCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unpaid_order, "method 'onClick'");
    viewLlUnpaidOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_receive_order, "method 'onClick'");
    viewLlNotReceiveOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_uncomment_order, "method 'onClick'");
    viewLlUncommentOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Order views are bound only for clicks here, while their count labels were bound earlier as
    // text fields without listeners.
    view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'onClick'");
    viewLlAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'onClick'");
    viewTvCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voucher, "method 'onClick'");
    viewTvVoucher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_collect, "method 'onClick'");
    viewTvGoodsCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last listener binding; a new clickable id needs a field, a lookup and a listener here, plus
    // a clearing pair in unbind, or its listener outlives the binding.
    view = Utils.findRequiredView(source, R.id.tv_coins, "method 'onClick'");
    viewTvCoins = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared at once while the fragment's fields stay
    // reachable for clearing.
    UserFragment target = this.target;
    // Guard against a repeated call: the first call leaves this.target null, so calling unbind
    // again throws "Bindings already cleared." instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these 29 assignments, code in the fragment sees null rather than views from the
    // discarded layout, so anything there that runs after unbind must check before using them.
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
    target.llReview = null;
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

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures the fragment; left in place, the view would keep the fragment reachable through it.
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewLlTalent.setOnClickListener(null);
    viewLlTalent = null;
    viewLlReview.setOnClickListener(null);
    viewLlReview = null;
    viewLlMjbNewspaper.setOnClickListener(null);
    viewLlMjbNewspaper = null;
    viewTvCoinsCount.setOnClickListener(null);
    viewTvCoinsCount = null;
    viewTvCartCount.setOnClickListener(null);
    viewTvCartCount = null;
    viewTvVoucherCount.setOnClickListener(null);
    viewTvVoucherCount = null;
    viewTvGoodsCollectCount.setOnClickListener(null);
    viewTvGoodsCollectCount = null;
    viewFlToolbar.setOnClickListener(null);
    viewFlToolbar = null;
    viewLlGoodsEntry.setOnClickListener(null);
    viewLlGoodsEntry = null;
    viewVMemberCard.setOnClickListener(null);
    viewVMemberCard = null;
    // These last 11 views were reachable only through this object, so this is the single place in
    // the binding where their listeners get removed.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLlUserPost.setOnClickListener(null);
    viewLlUserPost = null;
    viewLlUserCollect.setOnClickListener(null);
    viewLlUserCollect = null;
    viewLlUnpaidOrder.setOnClickListener(null);
    viewLlUnpaidOrder = null;
    viewLlNotReceiveOrder.setOnClickListener(null);
    viewLlNotReceiveOrder = null;
    viewLlUncommentOrder.setOnClickListener(null);
    viewLlUncommentOrder = null;
    viewLlAllOrder.setOnClickListener(null);
    viewLlAllOrder = null;
    viewTvCart.setOnClickListener(null);
    viewTvCart = null;
    viewTvVoucher.setOnClickListener(null);
    viewTvVoucher = null;
    viewTvGoodsCollect.setOnClickListener(null);
    viewTvGoodsCollect = null;
    // After this line every field of this object is null and it holds nothing; a later binding
    // needs a new instance from the constructor.
    viewTvCoins.setOnClickListener(null);
    viewTvCoins = null;
  }
}
