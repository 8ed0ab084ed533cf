/*
 * Row holder that only shows a divider in the assignment list. It inflates its layout and has
 * nothing to bind, so every interface method is empty.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.education.R;

public class AssignmentDividerViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<Void> {

    public AssignmentDividerViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * Inflates against the parent without attaching, leaving the RecyclerView to add the view
     * itself.
     */
    public static AssignmentDividerViewHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assignment_list_divider, parent, false);
        return new AssignmentDividerViewHolder(context, itemView);
    }

    /**
     * The item type is Void, so callers pass null and nothing is bound.
     */
    @Override
    public void onBindView(View convertView, Void item) {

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
