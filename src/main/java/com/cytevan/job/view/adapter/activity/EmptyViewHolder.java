package com.cytevan.job.view.adapter.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;
import com.cytevan.job.R;

public class EmptyViewHolder extends AbstractActivityItemViewHolder {

    private EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static EmptyViewHolder build(CreateParams createParams) {
        View itemView = LayoutInflater.from(createParams.context).inflate(R.layout.layout_item_empty_activity, createParams.parent, false);

        // Only MJLRecyclerViewLayoutParams get the fixed 300dp height and lose the divider. Any
        // other params stay as inflated, and the instanceof test is false for null.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof MJLRecyclerViewLayoutParams) {
            MJLRecyclerViewLayoutParams lp = (MJLRecyclerViewLayoutParams) layoutParams;

            lp.height = createParams.context.getResources().getDimensionPixelOffset(R.dimen.dp300);
            lp.setNeedDividerDecoration(false);
        }
        return new EmptyViewHolder(itemView);
    }

    @Override
    void bind(BindParams bindParams) {

    }
}
