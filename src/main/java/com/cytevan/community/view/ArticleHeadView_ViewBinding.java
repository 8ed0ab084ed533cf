/*
 * Connects an ArticleHeadView's fields to views found by resource id under a source view, and
 * clears those fields again on unbind. All the lookups happen in the two-argument constructor. The
 * one-argument form uses the target itself as the place to search. unbind drops the target
 * reference before clearing the fields, so a second unbind call throws rather than touching the
 * view again.
 */
package com.cytevan.community.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.community.R;
import com.cytevan.core.business_center.widgets.GridTextviews;
import com.cytevan.core.business_center.widgets.UserAvatarView;
import com.cytevan.core.business_center.widgets.UserNameView;
import com.cytevan.core.business_center.widgets.webviews.MyWebView;

public final class ArticleHeadView_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the same instance; it becomes null after unbind, and that null
   * is how a repeated unbind is detected.
   */
  private ArticleHeadView target;

  @UiThread
  public ArticleHeadView_ViewBinding(ArticleHeadView target) {
    // Searches inside the target itself, so the target must already contain its inflated children
    // when this runs.
    this(target, target);
  }

  @UiThread
  public ArticleHeadView_ViewBinding(ArticleHeadView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class. A layout change that
    // drops or retypes one of these ids therefore fails here at construction, not later as a null
    // field. The quoted text only names the field in that error message.
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_articlehead_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_articlehead_title, "field 'tvTitle'", TextView.class);
    target.avAvatar = Utils.findRequiredViewAsType(source, R.id.riv_articlehead_avatar, "field 'avAvatar'", UserAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_articlehead_name, "field 'tvName'", TextView.class);
    target.tvTimeViewContent = Utils.findRequiredViewAsType(source, R.id.tv_articlehead_time, "field 'tvTimeViewContent'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_articlehead_webview, "field 'webView'", MyWebView.class);
    target.ivUserBg = Utils.findRequiredViewAsType(source, R.id.iv_articlehead_userbg, "field 'ivUserBg'", ImageView.class);
    target.avBigAvatar = Utils.findRequiredViewAsType(source, R.id.riv_articlehead_useravatar, "field 'avBigAvatar'", UserAvatarView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_articlehead_username, "field 'tvUserName'", UserNameView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_articlehead_follow, "field 'tvFollow'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_articlehead_content, "field 'tvContent'", TextView.class);
    target.gtvTags = Utils.findRequiredViewAsType(source, R.id.gv_articlehead_tags, "field 'gtvTags'", GridTextviews.class);
    target.clUserRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_recruitment_info, "field 'clUserRecruitmentInfo'", ConstraintLayout.class);
    target.tvUserRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_recruitment_info, "field 'tvUserRecruitmentInfo'", TextView.class);
    target.tvUserRecruitmentInfoTip = Utils.findRequiredViewAsType(source, R.id.tv_user_recruitment_info_tip, "field 'tvUserRecruitmentInfoTip'", TextView.class);
    target.tvRecommendRecruitmentInfo = Utils.findRequiredViewAsType(source, R.id.tv_recommend_recruitment_info, "field 'tvRecommendRecruitmentInfo'", TextView.class);
    // Bound as a plain View, so no class check is made for this divider.
    target.vDividerUserRecruitmentInfo = Utils.findRequiredView(source, R.id.v_divider_user_recruitment_info, "field 'vDividerUserRecruitmentInfo'");
  }

  @Override
  public void unbind() {
    ArticleHeadView target = this.target;
    // Guards against a second unbind; the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer reaches the target once unbind returns.
    this.target = null;

    // Nulling each field releases the views from the target; any later use of them in
    // ArticleHeadView gives a NullPointerException until a new binding is made.
    target.tvCommentCount = null;
    target.tvTitle = null;
    target.avAvatar = null;
    target.tvName = null;
    target.tvTimeViewContent = null;
    target.webView = null;
    target.ivUserBg = null;
    target.avBigAvatar = null;
    target.tvUserName = null;
    target.tvFollow = null;
    target.tvContent = null;
    target.gtvTags = null;
    target.clUserRecruitmentInfo = null;
    target.tvUserRecruitmentInfo = null;
    target.tvUserRecruitmentInfoTip = null;
    target.tvRecommendRecruitmentInfo = null;
    target.vDividerUserRecruitmentInfo = null;
  }
}
