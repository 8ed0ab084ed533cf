/*
 * Draws an order progress timeline from ProgressModel entries, with the current step at position
 * 0. Each row shows the entry's date and time on two lines plus its text. The row's position alone
 * decides the status icon, the text colour and which of the two connector lines are visible, with
 * getCount() used to find the final row.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.ProgressModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.mall.R;

import java.util.List;

public class ProgressAdapter extends BaseRecyclerAdapter<ProgressModel> {

    public ProgressAdapter(Context context, List<ProgressModel> list) {
        super(context, list, R.layout.order_progress_item);
    }

    @Override
    public void convert(View view, ProgressModel model, int position) {
        TextView progressItemTime = (TextView) ViewHolder.get(view, R.id.tv_progress_item_time);
        TextView progressItemContent = (TextView) ViewHolder.get(view, R.id.tv_progress_item_content);
        ImageView progressItemStatus = (ImageView) ViewHolder.get(view, R.id.iv_progress_item_status);
        TextView line1 = (TextView) ViewHolder.get(view, R.id.tv_progress_item_line1);
        TextView line2 = (TextView) ViewHolder.get(view, R.id.tv_progress_item_line2);

        // The date value is cast to long and formatted twice, once as yyyy-MM-dd and once as
        // HH:mm, joined by a newline so date and time sit on separate lines.
        progressItemTime.setText(XTimeUtil.getStringFromTime((long)model.getDate(), "yyyy-MM-dd") +"\n"+ 
                XTimeUtil.getStringFromTime((long)model.getDate(), "HH:mm"));
        progressItemContent.setText(model.getText()+"");

        // Position 0 is the current step: it gets the current icon, green text and no connector
        // line above it.
        if (0 == position) {
            progressItemStatus.setBackgroundDrawable(XResourcesUtil.getDrawable(R.drawable.ico_progress_item_current));

            // With a single entry there is nothing below the current step, so the lower connector
            // is hidden too.
            if (1 == getCount()){
                line2.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.VISIBLE);
            }

            line1.setVisibility(View.GONE);
            progressItemTime.setTextColor(XResourcesUtil.getColor(R.color.green));
            progressItemContent.setTextColor(XResourcesUtil.getColor(R.color.green));
        } else {
            // Earlier steps always connect upward and only the last row drops its lower line; with
            // 3 entries, row 1 shows both lines and row 2 shows only line1.
            if (position == getCount()-1) {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            } else {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            }

            progressItemStatus.setBackgroundDrawable(XResourcesUtil.getDrawable(R.drawable.ico_progress_item_history));
            progressItemTime.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
            progressItemContent.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        }

    }
}
