/*
 * Forwards each recording gesture and the write-review tap to an AssignmentRecordingListener,
 * along with the assignment id stored by the latest onBindView. The anonymous listeners read the
 * assignmentId field when a gesture fires, not when they are created. A recycled holder therefore
 * reports the row it currently shows. Touch is switched on and off from outside through
 * onEnableTouch and onDisEnableTouch.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.education.R;
import com.cytevan.lame.view.RecordingGestureLayout;

/**
 * The teacher's review controls under an assignment: hold to record a voice review, or tap to
 * write one. Every gesture is reported with the assignment id.
 */
public class SoundsRecordButtonViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<String> {

  private RecordingGestureLayout recordingView;
  private View sendMsgView;
  private View dividerView;
  private AssignmentRecordingListener listener;
  /**
   * Set only by onBindView, so it is null until the first bind and any gesture before then is
   * reported with null.
   */
  private String assignmentId;

  public static SoundsRecordButtonViewHolder create(Context context, ViewGroup parent, AssignmentRecordingListener listener) {
    return new SoundsRecordButtonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assignment_list_sounds_record_button, parent, false), listener, true);
  }

  /**
   * showDivider is applied once here and never changed afterwards; the create factory passes true,
   * while the subclass passes false.
   */
  SoundsRecordButtonViewHolder(View itemView, AssignmentRecordingListener listener, boolean showDivider) {
    super(itemView);
    this.listener = listener;
    recordingView = (RecordingGestureLayout) itemView.findViewById(R.id.rgl_recording);
    sendMsgView = itemView.findViewById(R.id.tv_send_msg);
    dividerView = itemView.findViewById(R.id.v_divider);
    dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    recordingView.setOnRecordingGestureListener(new RecordingGestureLayout.OnRecordingGestureListener() {
      @Override
      public void onActionDown() {
        if (SoundsRecordButtonViewHolder.this.listener != null) SoundsRecordButtonViewHolder.this.listener.onActionDown(assignmentId);
      }

      @Override
      public void onActionUp(int seconds) {
        if (SoundsRecordButtonViewHolder.this.listener != null) SoundsRecordButtonViewHolder.this.listener.onActionUp(assignmentId, seconds);
      }

      @Override
      public void onActionTooFast() {
        if (SoundsRecordButtonViewHolder.this.listener != null) SoundsRecordButtonViewHolder.this.listener.onActionTooFast(assignmentId);
      }

      @Override
      public boolean performDown() {
        return SoundsRecordButtonViewHolder.this.listener != null;
      }

      @Override
      public void onRecordTimeOut() {
        if (SoundsRecordButtonViewHolder.this.listener != null) SoundsRecordButtonViewHolder.this.listener.onRecordTimeOut(assignmentId);
      }
    });
    sendMsgView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (SoundsRecordButtonViewHolder.this.listener != null) SoundsRecordButtonViewHolder.this.listener.onSendMsgBtnClicked(assignmentId);
      }
    });
  }

  @Override
  public void onBindView(View itemView, String assignmentId) {
    this.assignmentId = assignmentId;
  }

  /**
   * The holder owns no resources or registrations, so there is nothing to release here or in
   * onViewRecycled.
   */
  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {
    recordingView.setEnable(true);
    sendMsgView.setClickable(true);
  }

  @Override
  public void onDisEnableTouch() {
    // The holder that is recording keeps its touch; the others are locked meanwhile.
    if (!recordingView.isRecording()) recordingView.setEnable(false);
    sendMsgView.setClickable(false);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

  }
}
