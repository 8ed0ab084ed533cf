/*
 * Row holder with an editable RatingBar that reports a new rating for one assignment id. Each bind
 * sets the bar back to zero and attaches a fresh change listener that carries that row's id. Zero
 * ratings are never reported, which lets both the bind and resetRating clear the bar quietly, and
 * recycling detaches the listener so a reused view cannot report for its old id.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.education.R;
import com.cytevan.education.view.adapter.assignment_list.listeners.AssignmentRatingChangedListener;

public class AssignmentRatingViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<String> {
    private RatingBar ratingBar;
    /**
     * May be null; the change callback then returns without reporting.
     */
    private AssignmentRatingChangedListener ratingChangedListener;

    public AssignmentRatingViewHolder(Context context, View itemView, AssignmentRatingChangedListener ratingChangedListener) {
        super(itemView);
        ratingBar = itemView.findViewById(R.id.rb_rating);
        this.ratingChangedListener = ratingChangedListener;
    }

    public static AssignmentRatingViewHolder create(Context context, ViewGroup parent, AssignmentRatingChangedListener ratingChangedListener) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assignment_rating, parent, false);
        return new AssignmentRatingViewHolder(context, itemView, ratingChangedListener);
    }

    @Override
    public void onBindView(View convertView, final String assignmentId) {
        // Zeroed before the new listener is attached, so a reused view does not show the previous
        // row's rating.
        ratingBar.setRating(0);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (null == ratingChangedListener) {
                    return;
                }
                // Zero is skipped so that resets from binding or resetRating never reach the
                // listener as a rating.
                if (0 == rating) {
                    return;
                }
                // The float is truncated to int, so 4.0 is reported as 4 and a fractional 3.5 as
                // 3; the holder is passed along so the receiver can call resetRating on it.
                ratingChangedListener.onAssignmentRatingChanged(AssignmentRatingViewHolder.this, assignmentId, (int) rating);
            }
        });
    }

    /**
     * Clears the bar without notifying, since the change callback drops a rating of 0.
     */
    public void resetRating() {
        ratingBar.setRating(0);
    }

    @Override
    public void onDisEnableTouch() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Detaching here keeps a recycled view from firing for the assignment id it was last bound
        // to.
        ratingBar.setOnRatingBarChangeListener(null);
    }

    @Override
    public void onEnableTouch() {

    }
}
