/*
 * Callback reporting a delete click on the comment with given id.
 */
package com.cytevan.education.view.adapter.assignment_list.listeners;

public interface ReviewCommentDeleteListener {
    void onDeleteBtnClicked(String id);
}
