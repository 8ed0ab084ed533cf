/*
 * Callbacks for review items: record clicks pass the whole model, delete clicks only its id.
 */
package com.cytevan.education.view.adapter.assignment_list.listeners;

import com.cytevan.core.business_center.models.education.IAssignmentReviewModel;

public interface OnSoundsPlayingListener<T extends IAssignmentReviewModel> {
    void onRecordClicked(T assignment);

    void onDeleteBtnClicked(String id);
}
