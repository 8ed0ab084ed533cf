/*
 * Runs when the first choice of the delete-confirmation dialog is picked. It deletes the comment
 * at the stored position on the server and removes it from the shared list.
 */
package com.cytevan.adapter;

import com.cytevan.api.request.CommentApi;
import com.cytevan.model.CategoryTree;
import com.cytevan.util.DialogHelper;

import java.util.List;

class CommentDeleteCallback implements DialogHelper.BlacklistAction {
    final CommentLongClickListener listener;
    private final List comments;
    private final int position;

    CommentDeleteCallback(CommentLongClickListener listener, List comments, int position) {
        this.listener = listener;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public void onFirstItem() {
        // The id is read before the list entry is removed, and the adapter's objType is sent with
        // it. notifyDataSetChanged then redraws the rows.
        CommentApi.getInstance().deleteComment(((CategoryTree) comments.get(position)).getId(), listener.adapter.objType);
        comments.remove(position);
        listener.adapter.notifyDataSetChanged();
    }
}
