/*
 * On a long press, asks for confirmation in a dialog titled with the comment's name field. It
 * passes a CommentDeleteCallback that carries the same list and position.
 */
package com.cytevan.adapter;

import android.view.View;

import com.cytevan.model.CategoryTree;
import com.cytevan.util.DialogHelper;

import java.util.List;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    private final List comments;
    private final int position;

    CommentLongClickListener(CommentAdapter adapter, List comments, int position) {
        this.adapter = adapter;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogHelper.getInstance().showConfirmDialog(adapter.context, "删除评论:" + ((CategoryTree) comments.get(position)).getImageUrl(), "删除",
                new CommentDeleteCallback(this, comments, position));
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // for it.
        return true;
    }
}
