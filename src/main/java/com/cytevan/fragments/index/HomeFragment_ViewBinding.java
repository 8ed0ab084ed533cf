/*
 * Binds the fragment's views from a root view into HomeFragment fields when constructed, and
 * routes clicks on four of them to the fragment's single onClick through debouncing listeners. The
 * four clickable views are also kept here so that unbind can detach their listeners after the
 * fragment's own fields are cleared. unbind nulls the target first, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.cytevan.fragments.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.core.support.widget.refresh.BaseRefreshLayout;
import com.cytevan.job.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how an earlier unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * These four views are held only so unbind can remove their click listeners, because the
   * matching fragment fields are nulled before that step.
   */
  private View tvIndexSearchView;
  private View ivNewUserGiftView;
  private View ivNewUserGiftCloseView;
  private View vIndexSoundView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // The required lookup fails with an error naming the quoted field if the id is absent or the
    // view has another type.
    target.rvList = Utils.findRequiredViewAsType(source, com.cytevan.job.R.id.rvList, "field 'rvList'", RecyclerView.class);
    // The ids come from R classes of several modules, so each must exist in the merged resources
    // of the layout that is bound.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.cytevan.core.mall.api.R.id.refreshLayout, "field 'refreshLayout'", BaseRefreshLayout.class);
    View tlIndexSearch = Utils.findRequiredView(source, com.cytevan.activity.R.id.tv_index_search, "field 'tvIndexSearch' and method 'onClick'");
    target.tvIndexSearch = Utils.castView(tlIndexSearch, com.cytevan.activity.R.id.tv_index_search, "field 'tvIndexSearch'", TextView.class);
    tvIndexSearchView = tlIndexSearch;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the fragment's
    // shared onClick, which has to tell the views apart by the view it is given.
    tlIndexSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
View ivNewUserGift = Utils.findRequiredView(source, com.cytevan.activity.R.id.iv_new_usr_gift, "field 'ivNewUserGift' and method 'onClick'");
    target.ivNewUserGift = Utils.castView(ivNewUserGift, com.cytevan.activity.R.id.iv_new_usr_gift, "field 'ivNewUserGift'", ImageView.class);
    ivNewUserGiftView = ivNewUserGift;
    ivNewUserGift.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
View ivNewUserGiftClose = Utils.findRequiredView(source, com.cytevan.activity.R.id.iv_new_usr_gift_close, "field 'ivNewUserGiftClose' and method 'onClick'");
    target.ivNewUserGiftClose = Utils.castView(ivNewUserGiftClose, com.cytevan.activity.R.id.iv_new_usr_gift_close, "field 'ivNewUserGiftClose'", ImageView.class);
    ivNewUserGiftCloseView = ivNewUserGiftClose;
    ivNewUserGiftClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRootView'", RelativeLayout.class);
    // Bound as a plain View with no cast, unlike the other clickable views.
    View v_index_sound = Utils.findRequiredView(source, com.cytevan.activity.R.id.v_index_sound, "field 'vIndexSound' and method 'onClick'");
    target.vIndexSound = v_index_sound;
    vIndexSoundView = v_index_sound;
    v_index_sound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading and nulling target before any other step makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.tvIndexSearch = null;
    target.ivNewUserGift = null;
    target.ivNewUserGiftClose = null;
    target.rlRootView = null;
    target.vIndexSound = null;

    // Removing the listeners drops the anonymous listeners that captured the fragment, so the
    // views no longer keep it reachable.
    tvIndexSearchView.setOnClickListener(null);
    tvIndexSearchView = null;
    ivNewUserGiftView.setOnClickListener(null);
    ivNewUserGiftView = null;
    ivNewUserGiftCloseView.setOnClickListener(null);
    ivNewUserGiftCloseView = null;
    vIndexSoundView.setOnClickListener(null);
    vIndexSoundView = null;
  }
}
