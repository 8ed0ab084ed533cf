/*
 * Binds question rows grouped by group id. A group header is shown only on the first row of each
 * run of equal group ids, and the divider is hidden on the last row.
 */
package com.cytevan.core.business_center.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.List;

public class MallServiceQuestionsAdapter extends BaseRecyclerAdapter<NavigatorModel> {

    public MallServiceQuestionsAdapter(Context context, List<NavigatorModel> datas) {
        super(context, datas, R.layout.question_adapter_item);
    }

    @Override
    public void convert(View convertView, final NavigatorModel item, final int position) {
        TextView tvGroup = ViewHolder.get(convertView, R.id.tv_question_adapter_item_groupname);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_question_adapter_item_title);
        TextView tvline = ViewHolder.get(convertView, R.id.line);

        // Group 0 gets a 10dp header while every other group gets 30dp.
        if (item.getGroupId() == 0) {
            tvGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) XResourcesUtil.getDimension(R.dimen.dp10)));
        } else {
            tvGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) XResourcesUtil.getDimension(R.dimen.dp30)));
        }

        tvTitle.setText(item.getName());
        tvGroup.setText(item.getGroupName());
        // Groups must be contiguous in the list for one header per group. Example: group ids
        // [1,1,2] show headers at positions 0 and 2 only.
        if (position != 0 && getItem(position - 1) != null && getItem(position - 1).getGroupId() == item.getGroupId()) {
            tvGroup.setVisibility(View.GONE);

        } else {
            tvGroup.setVisibility(View.VISIBLE);
        }

        // Hides the divider only after the final row.
        if (position == getCount() - 1) {
            tvline.setVisibility(View.GONE);
        } else {
            tvline.setVisibility(View.VISIBLE);
        }

    }
}
