/*
 * Builds the same review-control row from the same layout, differing only in passing false as the
 * divider flag. As a result the divider view is set to GONE at construction.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.education.R;

/**
 * SoundsRecordButtonViewHolder without the divider above it.
 */
public class SoundsRecordButtonWithOutDividerViewHolder extends SoundsRecordButtonViewHolder {

  /**
   * Inflates without attaching to parent, leaving the RecyclerView to attach the row itself.
   */
  public static SoundsRecordButtonWithOutDividerViewHolder create(Context context, ViewGroup parent, AssignmentRecordingListener listener) {
    return new SoundsRecordButtonWithOutDividerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assignment_list_sounds_record_button, parent, false), listener);
  }

  SoundsRecordButtonWithOutDividerViewHolder(View itemView, AssignmentRecordingListener listener) {
    super(itemView, listener, false);
  }
}
