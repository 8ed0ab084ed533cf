/*
 * Callback reporting a new integer rating for an item id and its view holder.
 */
package com.cytevan.education.view.adapter.assignment_list.listeners;

import com.cytevan.education.view.adapter.assignment_list.AssignmentRatingViewHolder;

public interface AssignmentRatingChangedListener {
    void onAssignmentRatingChanged(AssignmentRatingViewHolder viewHolder, String id, int rating);
}
