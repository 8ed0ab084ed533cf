/*
 * Base for recruitment-list view holders: subclasses implement bind, and the nested holders carry
 * per-bind data and the inputs a static build factory needs.
 */
package com.cytevan.job.view.adapter.recruitmentList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.job.view.view.OnItemChattingClickListener;

public abstract class AbstractRecruitmentItemViewHolder extends RecyclerView.ViewHolder {
    public AbstractRecruitmentItemViewHolder(View itemView) {
        super(itemView);
    }

    abstract void bind(RecruitmentBindParams bindParams);

    /**
     * CompanyItemViewHolder passes showTimeType 1 on to its header and turns any other value into
     * 0.
     */
    static class RecruitmentBindParams {
        RecruitmentListDataItem item;
        int showTimeType;
    }

    static class RecruitmentCreateParams {
        Context context;
        ViewGroup parent;
        int viewType;
        OnItemChattingClickListener<RecruitmentListDataItem> chattingListener;
    }
}
