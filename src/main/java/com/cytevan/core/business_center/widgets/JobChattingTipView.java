/*
 * Draws a one-line tip as a row of three children: a line image, the text and a mirrored copy of
 * the line image. LinearLayout's default horizontal orientation places them side by side, and
 * setTextRes fills in the text from a string resource.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XResourcesUtil;

public class JobChattingTipView extends LinearLayout {

    private TextView tvTip;

    /**
     * This constructor builds the child views through initView, as the attrs one does.
     */
    public JobChattingTipView(Context context) {
        super(context);
        initView();
    }

    public JobChattingTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        tvTip = new TextView(getContext());
        tvTip.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX,XResourcesUtil.getDimensionPixelSize(R.dimen.sp15));
        tvTip.setSingleLine(true);

        // One params object, sized from the sp50 and dp5 dimensions, is shared by both images so
        // the two lines match.
        LayoutParams params = new LayoutParams(
                XResourcesUtil.getDimensionPixelSize(R.dimen.sp50),
                XResourcesUtil.getDimensionPixelSize(R.dimen.dp5)
        );

        ImageView ivLeft = new ImageView(getContext());
        ivLeft.setImageResource(R.drawable.ico_job_tip_line);
        ivLeft.setLayoutParams(params);
        ivLeft.setAdjustViewBounds(true);

        ImageView ivRight = new ImageView(getContext());
        ivRight.setImageResource(R.drawable.ico_job_tip_line);
        ivRight.setLayoutParams(params);
        ivRight.setAdjustViewBounds(true);
        // Mirrors the right image horizontally so it faces the opposite way to the left one.
        ivRight.setScaleX(-1);

        addView(ivLeft);
        addView(tvTip);
        addView(ivRight);
    }

    public void setTextRes(int resId){
        if(tvTip != null){
            tvTip.setText(resId);
        }
    }
}
