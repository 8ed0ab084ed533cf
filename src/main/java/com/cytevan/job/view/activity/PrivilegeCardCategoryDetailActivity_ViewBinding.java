/*
 * Looks up each widget of the privilege card category detail screen by id inside a root view,
 * stores it in the activity's fields, and sends clicks on the consume text and the three
 * expandable rows to the activity's single onClick(View). The one-argument constructor uses the
 * window's decor view as that root, so the activity's content view must already be set. unbind()
 * reverses the work: it nulls the same 17 fields the constructor assigned and detaches the four
 * listeners, and a second call throws because the target is cleared first.
 */
package com.cytevan.job.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.job.R;

public class PrivilegeCardCategoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(), and null afterwards; that null is how a repeated unbind is detected.
   */
  private PrivilegeCardCategoryDetailActivity target;

  /**
   * Click targets are kept apart from the activity's fields so unbind() can remove their
   * listeners; the three row layouts have no activity field at all.
   */
  private View consumeView;

  private View instructionsLayout;

  private View howToUseLayout;

  private View viewEffectLayout;

  @UiThread
  public PrivilegeCardCategoryDetailActivity_ViewBinding(
      PrivilegeCardCategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivilegeCardCategoryDetailActivity_ViewBinding(
      final PrivilegeCardCategoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from source or the
    // view has another type, so a layout mismatch shows up at bind time instead of as a later
    // null.
    target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", LinearLayout.class);
    target.ivItemBg = Utils.findRequiredViewAsType(source, R.id.iv_item_bg, "field 'ivItemBg'", ImageView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvCategoryDesc = Utils.findRequiredViewAsType(source, R.id.tv_category_desc, "field 'tvCategoryDesc'", TextView.class);
    target.tvCardCount = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'tvCardCount'", TextView.class);
    target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
    // tv_consume is both a field and a click target, so it is found once as a plain View and then
    // cast, and that same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_consume, "field 'tvConsume' and method 'onClick'");
    target.tvConsume = Utils.castView(view, R.id.tv_consume, "field 'tvConsume'", TextView.class);
    consumeView = view;
    // Every listener forwards to the same target.onClick, which has to tell the sources apart by
    // view id; the anonymous listener captures target, so the activity stays reachable until
    // unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    target.ivInstructions = Utils.findRequiredViewAsType(source, R.id.iv_instructions, "field 'ivInstructions'", ImageView.class);
    target.ivInstructionsArrow = Utils.findRequiredViewAsType(source, R.id.iv_instructions_arrow, "field 'ivInstructionsArrow'", ImageView.class);
    target.tvHowToUse = Utils.findRequiredViewAsType(source, R.id.tv_how_to_use, "field 'tvHowToUse'", TextView.class);
    target.ivHowToUse = Utils.findRequiredViewAsType(source, R.id.iv_how_to_use, "field 'ivHowToUse'", ImageView.class);
    target.ivHowToUseArrow = Utils.findRequiredViewAsType(source, R.id.iv_how_to_use_arrow, "field 'ivHowToUseArrow'", ImageView.class);
    target.tvViewEffect = Utils.findRequiredViewAsType(source, R.id.tv_view_effect, "field 'tvViewEffect'", TextView.class);
    target.ivViewEffect = Utils.findRequiredViewAsType(source, R.id.iv_view_effect, "field 'ivViewEffect'", ImageView.class);
    target.ivViewEffectArrow = Utils.findRequiredViewAsType(source, R.id.iv_view_effect_arrow, "field 'ivViewEffectArrow'", ImageView.class);
    // Bound as a plain View with no cast, so any widget type may carry this id.
    target.lytNoPrivilegeCard = Utils.findRequiredView(source, R.id.lyt_no_privilege_card, "field 'lytNoPrivilegeCard'");
    view = Utils.findRequiredView(source, R.id.cl_instructions, "method 'onClick'");
    instructionsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_how_to_use, "method 'onClick'");
    howToUseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_effect, "method 'onClick'");
    viewEffectLayout = view;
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
    PrivilegeCardCategoryDetailActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind() stops here with an exception
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytMain = null;
    target.ivItemBg = null;
    target.tvCategoryName = null;
    target.tvCategoryDesc = null;
    target.tvCardCount = null;
    target.tvValidTime = null;
    target.tvConsume = null;
    target.tvInstructions = null;
    target.ivInstructions = null;
    target.ivInstructionsArrow = null;
    target.tvHowToUse = null;
    target.ivHowToUse = null;
    target.ivHowToUseArrow = null;
    target.tvViewEffect = null;
    target.ivViewEffect = null;
    target.ivViewEffectArrow = null;
    target.lytNoPrivilegeCard = null;

    // Detaching each listener drops its captured reference to the activity; these four fields are
    // non-null here because the constructor either assigned all of them or threw.
    consumeView.setOnClickListener(null);
    consumeView = null;
    instructionsLayout.setOnClickListener(null);
    instructionsLayout = null;
    howToUseLayout.setOnClickListener(null);
    howToUseLayout = null;
    viewEffectLayout.setOnClickListener(null);
    viewEffectLayout = null;
  }
}
