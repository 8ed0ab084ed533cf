/*
 * Callbacks keyed by a comment message id, for press, release with a duration, timeout, too-fast
 * release and send-button events.
 */
package com.cytevan.education.view.adapter.assignment_list;

public interface AssignmentRecordingListener {
    void onActionDown(String commentMsgID);
    void onActionUp(String commentMsgID, int duration);
    void onRecordTimeOut(String commentMsgID);
    void onActionTooFast(String commentMsgID);
    void onSendMsgBtnClicked(String commentMsgID);

}
