/*
 * Connects the fragment's view fields to views in its inflated layout. The constructor looks up
 * each id in the root view and stores the view on the fragment, and unbind clears the same fields
 * so the fragment holds no views afterwards. The WebView field is not in the list because the
 * fragment creates it itself.
 */
package com.cytevan.mall.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.mall.R;

public class GoodsDescFragment_ViewBinding implements Unbinder {
  private GoodsDescFragment target;

  @UiThread
  public GoodsDescFragment_ViewBinding(GoodsDescFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.flWebLayout = Utils.findRequiredViewAsType(source, R.id.flWeb, "field 'flWebLayout'", FrameLayout.class);
    target.ivReturnTop = Utils.findRequiredViewAsType(source, R.id.iv_goodsdesc_top, "field 'ivReturnTop'", ImageView.class);
    target.rbRecommend = Utils.findRequiredViewAsType(source, R.id.rb_goodsdesc_recommend, "field 'rbRecommend'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_goodsdesc_tab, "field 'radioGroup'", RadioGroup.class);
    target.rbEvaluation = Utils.findRequiredViewAsType(source, R.id.rb_goodsdesc_evaluation, "field 'rbEvaluation'", RadioButton.class);
    target.rbParams = Utils.findRequiredViewAsType(source, R.id.rb_goodsdesc_params, "field 'rbParams'", RadioButton.class);
    // vSpace is bound as a plain View, so no type check is made.
    target.vSpace = Utils.findRequiredView(source, R.id.v_space, "field 'vSpace'");
    target.rvGoodsContent = Utils.findRequiredViewAsType(source, R.id.rvGoodsContent, "field 'rvGoodsContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDescFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWebLayout = null;
    target.ivReturnTop = null;
    target.rbRecommend = null;
    target.radioGroup = null;
    target.rbEvaluation = null;
    target.rbParams = null;
    target.vSpace = null;
    target.rvGoodsContent = null;
  }
}
