/*
 * Lays out one row of text labels, each with a leading check icon, and spreads the leftover row
 * width between them. onBindViewHolder builds and measures a TextView per label with
 * createLabelView and keeps those that still fit in MAX_ROW_WIDTH. It then replaces the
 * container's children with the kept labels and gives each label except the last an equal right
 * padding.
 */
package com.cytevan.mall.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class S3ViewHolder extends BaseAdViewHolder {

    private static final int LABEL_TEXT_SIZE = 11;
    private static final int ICON_SIZE = 12;
    private static final int LABEL_HEIGHT = 15;
    private static final int ICON_PADDING = 5;
    /**
     * Every label this holder creates shares this one Drawable, and its bounds are reset to the
     * icon size each time.
     */
    private Drawable checkIcon = XResourcesUtil.getDrawable(R.drawable.icon_select_red);
    private int labelColor = XResourcesUtil.getColor(R.color.main_color);
    /**
     * Computed once, when the class loads, from the screen width at that moment less 20 dp.
     */
    private static final int MAX_ROW_WIDTH = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp20);
    private LinearLayout labelContainer;

    public S3ViewHolder(View itemView) {
        super(itemView);
        labelContainer = XViewUtil.findById(itemView, R.id.awl_label);

    }

    private TextView createLabelView(String label) {
        TextView labelView = new TextView(itemView.getContext());
        labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, XDensityUtil.dp2px(LABEL_HEIGHT)));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, LABEL_TEXT_SIZE);
        checkIcon.setBounds(0, 0, XDensityUtil.dp2px(ICON_SIZE), XDensityUtil.dp2px(ICON_SIZE));
        labelView.setCompoundDrawables(checkIcon, null, null, null);
        labelView.setCompoundDrawablePadding(XDensityUtil.dp2px(ICON_PADDING));
        labelView.setText(label);
        labelView.setTextColor(labelColor);
        // Measuring with UNSPECIFIED gives the label's natural width, icon and padding included,
        // before the view is attached.
        measureView(labelView);
        return labelView;
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent){
        return new S3ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s3, parent, false));
    }
    @Override
    public void onBindViewHolder(BaseAdapterBean dataBean) {
        LabelBean labelBean = (LabelBean) dataBean;
        List<String> labels = labelBean.labels;
        List<TextView> labelViewList = new ArrayList<>();
        int paddingRight = 0;
        int restWidthForPadding = 0;
        // Labels are tried in order, and each one that fits in the width still left is kept, even
        // after an earlier one was skipped. paddingRight holds the width used so far, and
        // restWidthForPadding holds the width left after the last kept label. For example,
        // MAX_ROW_WIDTH 1000 with widths 300, 400, 500 and 200 keeps 300, 400 and 200, leaving
        // 100.
        for (String label: labels) {
            TextView textView = createLabelView(label);
            int restWidth = MAX_ROW_WIDTH - paddingRight - textView.getMeasuredWidth();
            if (restWidth >= 0) {
                paddingRight += textView.getMeasuredWidth();
                labelViewList.add(textView);
                restWidthForPadding = restWidth;
            }
        }
        int labelListSize = labelViewList.size();
        int lastIndex = labelListSize - 1;
        // The leftover is split over the gaps by integer division: 100 over three labels gives 50
        // per gap. With one label or none, no padding is set.
        int itemPaddingRight = lastIndex>0?(restWidthForPadding/(labelViewList.size() - 1)):0;
        labelContainer.removeAllViews();
        for (int i = 0; i < labelListSize; i++) {
            TextView label = labelViewList.get(i);
            labelContainer.addView(label);
            if (i != lastIndex) {
                label.setPadding(0, 0, itemPaddingRight, 0);
            }
        }
    }

    private void measureView(View child) {
        if (child == null) {
            return;
        }
        int widthHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(widthHeight, widthHeight);
    }
}
