/*
 * Binds one article per row into the article_adapter_item layout of a recycler list: a cover
 * image, the title, the summary, the first tag's name as the source, and the author's nickname.
 * All of this happens in convert, which the base adapter calls with the row view, its item and its
 * position.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.community.ArticleModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class ArticlesAdapter extends BaseRecyclerAdapter<ArticleModel> {

    public ArticlesAdapter(Context context, List<ArticleModel> list) {
        super(context, list, R.layout.article_adapter_item);
    }

    @Override
    public void convert(View view, ArticleModel item, int position) {
        ImageView ivCover = ViewHolder.get(view,R.id.tv_feed_article_onlyimage_image);
        TextView tvTitle = ViewHolder.get(view,R.id.tv_feed_article_onlyimage_title);
        // The cover is loaded from the M-size URL of the front cover, so the item must have a
        // front cover with an M entry.
        XImageLoader.get().load(ivCover,item.getFront_cover().getM().getUrl());
        tvTitle.setText(item.getTitle());
        TextView sTvSummary = ViewHolder.get(view, R.id.tv_feed_article_onlyimage_desc);
        sTvSummary.setText(item.getSummary());
        TextView sTvAuthors = ViewHolder.get(view,R.id.tv_feed_article_onlyimage_authorname);
        TextView sTvSource = ViewHolder.get(view,R.id.tv_feed_article_onlyimage_source);
        // Only the first tag is shown. With an empty tag list the source text is cleared,
        // and a null name shows as "null".
        if (item.getTags().size() != 0) {
            sTvSource.setText(String.valueOf(item.getTags().get(0).getName()));
        } else {
            sTvSource.setText("");
        }
        // The author's nickname is set on every bind, which overwrites any text left on a recycled
        // view.
        sTvAuthors.setText(item.getAuthor().getNickname());
    }
}
