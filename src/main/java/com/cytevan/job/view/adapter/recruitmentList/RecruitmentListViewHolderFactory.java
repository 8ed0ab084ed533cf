/*
 * Builds recruitment list view holders from creation params; whatever the view type, the holder
 * comes from CompanyItemViewHolder.
 */
package com.cytevan.job.view.adapter.recruitmentList;

public class RecruitmentListViewHolderFactory {
    public static AbstractRecruitmentItemViewHolder createviewRecruitmentItemViewHolder(AbstractRecruitmentItemViewHolder.RecruitmentCreateParams args){

        RecruitmentListDataItem.getItemTypeFromViewType(args.viewType);
        return CompanyItemViewHolder.build(args);
    }
}
