/*
 * Contract for assignment-list row holders: bind an item of type T, plus touch enable and disable,
 * recycle and destroy hooks, and a shared page-name constant.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface IAssignmentViewHolder<T> {
    String PAGE_NAME = "作业列表";

    void onBindView(View convertView, T item);


    void onDisEnableTouch();


    void onDestroy();


    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onEnableTouch();
}
