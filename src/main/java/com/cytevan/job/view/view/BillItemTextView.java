/*
 * A horizontal row with a name label and a value label, styled from BillItemTextView XML
 * attributes. The value is set later through setValueText, which hides the whole row when the
 * value is empty.
 */
package com.cytevan.job.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.job.R;

public class BillItemTextView extends LinearLayout {

    private TextView tvValue;

    /**
     * This constructor builds no labels, so tvValue stays null and setValueText only sets text on
     * rows made from XML.
     */
    public BillItemTextView(Context context) {
        super(context);
    }

    public BillItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The typed array must be recycled once read, which happens before any view is created.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.BillItemTextView);

        int nameColor = array.getColor(R.styleable.BillItemTextView_nameColor, 0xFF333333);
        // getDimension returns pixels, so the 15.0F default is 15 px, not 15 sp; initView applies
        // both sizes with COMPLEX_UNIT_PX.
        float nameSize = array.getDimension(R.styleable.BillItemTextView_nameSize, 15.0F);

        int valueColor = array.getColor(R.styleable.BillItemTextView_valueColor,0xFF333333);
        float valueSize = array.getDimension(R.styleable.BillItemTextView_valueSize,15.0F);

        String name = array.getString(R.styleable.BillItemTextView_nameString);
        array.recycle();

        TextView tvName = new TextView(getContext());
        tvValue = new TextView(getContext());

        // With a missing or empty nameString the name label is still added, just left blank.
        if(name != null && !XTextUtil.isEmpty(name)){
            tvName.setText(name);
        }
        // Children keep LinearLayout's default horizontal orientation, so the name sits left of
        // the value.
        addView(tvName);
        addView(tvValue);

        initView(tvName,nameColor,nameSize);
        initView(tvValue,valueColor,valueSize);

    }

    private void initView(TextView textView, int textColor, float textSize){
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    /**
     * An empty value sets the row GONE; a later non-empty value sets the text but does not make
     * the row visible again.
     */
    public void setValueText(String value){
        if(XTextUtil.isEmpty(value)){
            setVisibility(View.GONE);
        } else {
            if(tvValue != null){
                tvValue.setText(value);
            }
        }
    }
}
