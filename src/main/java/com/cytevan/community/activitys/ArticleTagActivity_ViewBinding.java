/*
 * Attaches six views of an ArticleTagActivity layout to the activity's fields and releases them on
 * unbind: the header image, the tag name and description texts, the pull-to-refresh list, and the
 * collapsing toolbar with its app bar. Lookups run against a root view. Unbind clears the stored
 * activity before nulling each field, so each instance binds and unbinds once.
 */
package com.cytevan.community.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.community.R;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

public final class ArticleTagActivity_ViewBinding implements Unbinder {
  private ArticleTagActivity target;

  @UiThread
  public ArticleTagActivity_ViewBinding(ArticleTagActivity target) {
    // Defaults the root to the window's decor view, which holds these views only once the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleTagActivity_ViewBinding(ArticleTagActivity target, View source) {
    this.target = target;

    // If an id is missing or its view has another type, the lookup throws and the activity is left
    // partly bound, with earlier fields already assigned.
    target.ivArticleTagBg = Utils.findRequiredViewAsType(source, R.id.iv_article_tag_bg, "field 'ivArticleTagBg'", ImageView.class);
    target.tvArticleTagName = Utils.findRequiredViewAsType(source, R.id.tv_article_tag_name, "field 'tvArticleTagName'", TextView.class);
    target.tvArticleTagDesc = Utils.findRequiredViewAsType(source, R.id.tv_article_tag_desc, "field 'tvArticleTagDesc'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rc_article_tag_recyclerView, "field 'listView'", PullToRefreshRecyclerView.class);
    target.ctlCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.ctl_article_tag_collapsing_toolbar, "field 'ctlCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_article_tag_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ArticleTagActivity target = this.target;
    // Guards against repeated unbinding by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArticleTagBg = null;
    target.tvArticleTagName = null;
    target.tvArticleTagDesc = null;
    target.listView = null;
    target.ctlCollapsingToolbar = null;
    target.appBarLayout = null;
  }
}
