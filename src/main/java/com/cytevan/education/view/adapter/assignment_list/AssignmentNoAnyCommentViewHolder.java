/*
 * Row holder for the assignment-list placeholder shown when there is no comment. It only inflates
 * a fixed layout, so binding, touch toggles, recycling and destroy are all empty.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.education.R;

public class AssignmentNoAnyCommentViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<Void> {

    public AssignmentNoAnyCommentViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * Inflates against the parent without attaching, leaving the RecyclerView to add the view
     * itself.
     */
    public static AssignmentNoAnyCommentViewHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assignment_no_comment_layout,
                parent,
                false);
        return new AssignmentNoAnyCommentViewHolder(context, itemView);
    }


    /**
     * The item type is Void; the layout is static and there is nothing to fill in.
     */
    @Override
    public void onBindView(View itemView, Void noComment) {

    }

    @Override
    public void onDisEnableTouch() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onEnableTouch() {

    }
}
