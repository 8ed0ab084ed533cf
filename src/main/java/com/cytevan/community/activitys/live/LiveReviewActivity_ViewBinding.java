/*
 * Binds the nine LiveReviewActivity view fields from a root view and nulls them on unbind. The
 * one-argument constructor searches the window's decor view, so it works only after the content
 * view is set; the two-argument form accepts any root. Each lookup throws if the id is absent or,
 * for typed fields, the view is of another class, so the layout ids and field types must stay in
 * step.
 */
package com.cytevan.community.activitys.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrania.SkinVideoView;
import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.UserAvatarView;

public class LiveReviewActivity_ViewBinding implements Unbinder {
  private LiveReviewActivity target;

  @UiThread
  public LiveReviewActivity_ViewBinding(LiveReviewActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveReviewActivity_ViewBinding(LiveReviewActivity target, View source) {
    this.target = target;

    // vMockStatus is declared as a plain View, so findRequiredView is used and no class check is
    // made.
    target.vMockStatus = Utils.findRequiredView(source, R.id.v_mock_status, "field 'vMockStatus'");
    target.skinVideoView = Utils.findRequiredViewAsType(source, R.id.sv_video, "field 'skinVideoView'", SkinVideoView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", UserAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvFollowByWechat = Utils.findRequiredViewAsType(source, R.id.tvFollowByWechat, "field 'tvFollowByWechat'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.ivGoods, "field 'ivGoods'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.vMockStatus = null;
    target.skinVideoView = null;
    target.ivClose = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvFollow = null;
    target.tvFollowByWechat = null;
    target.ivShare = null;
    target.ivGoods = null;
  }
}
