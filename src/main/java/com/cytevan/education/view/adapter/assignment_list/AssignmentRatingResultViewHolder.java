/*
 * Row holder that displays a finished assignment rating in a RatingBar. The bar is looked up once
 * in the constructor and each bind only sets its value from the Integer item; the touch, recycle
 * and destroy hooks do nothing.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.education.R;

public class AssignmentRatingResultViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<Integer> {
    private RatingBar ratingBar;
    private Context context;

    public AssignmentRatingResultViewHolder(Context context, View itemView) {
        super(itemView);
        // Looked up once here so that binding needs no further view lookups.
        ratingBar = itemView.findViewById(R.id.rb_rating);
    }


    public static AssignmentRatingResultViewHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assignment_rating_result,
                parent, false);
        return new AssignmentRatingResultViewHolder(context, itemView);
    }


    @Override
    public void onBindView(View convertView, Integer rating) {
        // The Integer is unboxed and widened to float, so a rating of 3 is set as 3.0.
        ratingBar.setRating(rating);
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
