/*
 * A section view holder for a recommendation title row: create inflates a fixed layout, and
 * binding, recycling and destroy do nothing, so the row shows only what the layout itself
 * contains.
 */
package com.cytevan.views.adapters.main_course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;

public class RecommendTitleViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<String> {

    public static final String TAG =  "RecommendTitleViewHolder";

    public RecommendTitleViewHolder(View itemView) {
        super(itemView);
    }

    public static RecommendTitleViewHolder create(Context context, ViewGroup parent) {
        return new RecommendTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_home_recommend_title, parent, false));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public int getViewType() {
        // Every call returns 0, the same value the other main-course section holders here return.
        return 0;
    }

    @Override
    public void onBindView(View view, String title, boolean isNewSectionOpened) {
    }

    @Override
    public void onDestroy() {

    }
}
