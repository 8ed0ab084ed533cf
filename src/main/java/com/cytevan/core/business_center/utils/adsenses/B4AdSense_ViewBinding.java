/*
 * Connects B4AdSense's view fields to one inflated layout and can clear them again. The
 * constructor looks up each of the thirteen ids under source and stores the typed view in the
 * matching field of target. ButterKnife's Utils.findRequiredViewAsType throws when an id is
 * missing or the view has another type, and uses the quoted field text in its message. unbind
 * nulls the same thirteen fields and drops target, so a second unbind throws
 * IllegalStateException. B4AdSense.bindView reaches this class through ButterKnife.bind.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.R;

public class B4AdSense_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until the first unbind. A null value marks that the
   * bindings were cleared.
   */
  private B4AdSense target;

  /**
   * Annotated to run on the UI thread, because it reads views from the hierarchy.
   */
  @UiThread
  public B4AdSense_ViewBinding(B4AdSense target, View source) {
    this.target = target;

    // The string argument is used only to name the field in the exception when the lookup fails.
    target.ivUserNavigatorsAdapterItemImage1 = Utils.findRequiredViewAsType(source, R.id.iv_user_navigators_adapter_item_image1, "field 'ivUserNavigatorsAdapterItemImage1'", ImageView.class);
    target.tvUserNavigatorsAdapterItemName1 = Utils.findRequiredViewAsType(source, R.id.tv_user_navigators_adapter_item_name1, "field 'tvUserNavigatorsAdapterItemName1'", TextView.class);
    target.rlUserNavigatorsAdapterItem1 = Utils.findRequiredViewAsType(source, R.id.rl_user_navigators_adapter_item1, "field 'rlUserNavigatorsAdapterItem1'", RelativeLayout.class);
    target.ivUserNavigatorsAdapterItemImage2 = Utils.findRequiredViewAsType(source, R.id.iv_user_navigators_adapter_item_image2, "field 'ivUserNavigatorsAdapterItemImage2'", ImageView.class);
    target.tvUserNavigatorsAdapterItemName2 = Utils.findRequiredViewAsType(source, R.id.tv_user_navigators_adapter_item_name2, "field 'tvUserNavigatorsAdapterItemName2'", TextView.class);
    target.rlUserNavigatorsAdapterItem2 = Utils.findRequiredViewAsType(source, R.id.rl_user_navigators_adapter_item2, "field 'rlUserNavigatorsAdapterItem2'", RelativeLayout.class);
    target.ivUserNavigatorsAdapterItemImage3 = Utils.findRequiredViewAsType(source, R.id.iv_user_navigators_adapter_item_image3, "field 'ivUserNavigatorsAdapterItemImage3'", ImageView.class);
    target.tvUserNavigatorsAdapterItemName3 = Utils.findRequiredViewAsType(source, R.id.tv_user_navigators_adapter_item_name3, "field 'tvUserNavigatorsAdapterItemName3'", TextView.class);
    target.rlUserNavigatorsAdapterItem3 = Utils.findRequiredViewAsType(source, R.id.rl_user_navigators_adapter_item3, "field 'rlUserNavigatorsAdapterItem3'", RelativeLayout.class);
    target.ivUserNavigatorsAdapterItemImage4 = Utils.findRequiredViewAsType(source, R.id.iv_user_navigators_adapter_item_image4, "field 'ivUserNavigatorsAdapterItemImage4'", ImageView.class);
    target.tvUserNavigatorsAdapterItemName4 = Utils.findRequiredViewAsType(source, R.id.tv_user_navigators_adapter_item_name4, "field 'tvUserNavigatorsAdapterItemName4'", TextView.class);
    target.rlUserNavigatorsAdapterItem4 = Utils.findRequiredViewAsType(source, R.id.rl_user_navigators_adapter_item4, "field 'rlUserNavigatorsAdapterItem4'", RelativeLayout.class);
    target.llSectionMain = Utils.findRequiredViewAsType(source, R.id.ll_section_main, "field 'llSectionMain'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides this method must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled before the views are cleared, so a repeated
    // call finds it null and throws.
    B4AdSense target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list has to mirror the constructor's assignments; a field set there but not cleared
    // here stays referenced after unbind.
    target.ivUserNavigatorsAdapterItemImage1 = null;
    target.tvUserNavigatorsAdapterItemName1 = null;
    target.rlUserNavigatorsAdapterItem1 = null;
    target.ivUserNavigatorsAdapterItemImage2 = null;
    target.tvUserNavigatorsAdapterItemName2 = null;
    target.rlUserNavigatorsAdapterItem2 = null;
    target.ivUserNavigatorsAdapterItemImage3 = null;
    target.tvUserNavigatorsAdapterItemName3 = null;
    target.rlUserNavigatorsAdapterItem3 = null;
    target.ivUserNavigatorsAdapterItemImage4 = null;
    target.tvUserNavigatorsAdapterItemName4 = null;
    target.rlUserNavigatorsAdapterItem4 = null;
    target.llSectionMain = null;
  }
}
