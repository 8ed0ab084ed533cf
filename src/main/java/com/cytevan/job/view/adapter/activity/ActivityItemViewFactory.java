/*
 * Chooses the holder class for a RecyclerView view type by first reducing it to an item type with
 * ActivityDataItem.toItemType. Each item type has its own build method. A view type that reduces
 * to none of them throws IllegalArgumentException.
 */
package com.cytevan.job.view.adapter.activity;

public final class ActivityItemViewFactory {
    public static AbstractActivityItemViewHolder createViewHolder(
            AbstractActivityItemViewHolder.CreateParams createParams) {
        // For example, 100300 reduces to 100000 and builds a company holder, while 40000 passes
        // through and builds the empty holder.
        switch (ActivityDataItem.toItemType(createParams.viewType)) {
            case ActivityDataItem.ITEM_TYPE_COMPANY:
                return CompanyItemViewHolder.build(createParams);
            case ActivityDataItem.ITEM_TYPE_RESUME:
                return ResumeItemViewHolder.build(createParams);
            case ActivityDataItem.ITEM_TYPE_AD_SENSE:
                return AdSenseItemViewHolder.build(createParams);
            case ActivityDataItem.ITEM_TYPE_PRIVILEGE_CARD:
                return PrivilegeCardViewHolder.build(createParams);
            case ActivityDataItem.ITEM_TYPE_EMPTY_VIEW:
                return EmptyViewHolder.build(createParams);
            default:
                throw new IllegalArgumentException("activity item view type not valid!");
        }
    }
}
