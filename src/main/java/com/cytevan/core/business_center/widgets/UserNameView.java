/*
 * Shows a user name in a single ellipsized line followed by an optional icon. The children sit
 * side by side in LinearLayout's default horizontal orientation. Only the XML constructor creates
 * the two children, using the textcolor and textsize attributes. For views built with the
 * one-argument constructor, every accessor finds null children and does nothing or returns "".
 * setImageUrl hides the icon for an empty URL, or loads it and picks one of two fixed sizes.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

public class UserNameView extends LinearLayout {

    private TextView tvName;
    private ImageView ivIcon;

    private void initView(@ColorInt int textColor,float textSize) {
        this.tvName = new TextView(getContext());
        tvName.setTextColor(textColor);
        // getDimension yields pixels, so the size is applied in px. The fallback 12 therefore
        // means 12 px, not 12 sp.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvName.setSingleLine(true);
        // Text longer than about 8 ems is cut with a trailing ellipsis.
        tvName.setMaxEms(8);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        this.addView(tvName);
        this.ivIcon = new ImageView(getContext());
        ivIcon.setAdjustViewBounds(true);
        // Left padding separates the icon from the name.
        ivIcon.setPadding(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5),0,0,0);
        this.addView(ivIcon);
    }

    public UserNameView(Context context) {
        super(context);
    }

    public UserNameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserNameView);
        // Default text color is opaque 0x333333.
        int textColor = ta.getColor(R.styleable.UserNameView_textcolor, 0xff333333);
        float textSize = ta.getDimension(R.styleable.UserNameView_textsize, 12);
        ta.recycle();

        initView(textColor,textSize);
    }

    public String getText() {
        return tvName != null ? tvName.getText().toString() : "";
    }

    public void setText(String text) {
        if (tvName != null) {
            tvName.setText(text);
        }
    }

    /**
     * Cuts by char count before setting. For example, "abcdef" with maxLength 4 becomes "abcd". A
     * null text throws NullPointerException.
     */
    public void setText(String text, int maxLength) {
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        setText(text);
    }

    public void setImageUrl(String url, boolean isLarge) {
        if (ivIcon != null) {
            if (XTextUtil.isEmpty(url)) {
                ivIcon.setVisibility(GONE);
            } else {
                XImageLoader.get().load(ivIcon, url);
                ivIcon.setVisibility(VISIBLE);
                if (isLarge) {
                    // The layout params are the ones LinearLayout assigned in addView. Large uses
                    // the dp60 × dp25 dimens, and small uses dp20 × dp15.
                    ivIcon.getLayoutParams().width = XResourcesUtil.getDimensionPixelSize(R.dimen.dp60);
                    ivIcon.getLayoutParams().height = XResourcesUtil.getDimensionPixelSize(R.dimen.dp25);
                } else {
                    ivIcon.getLayoutParams().width = XResourcesUtil.getDimensionPixelSize(R.dimen.dp20);
                    ivIcon.getLayoutParams().height = XResourcesUtil.getDimensionPixelSize(R.dimen.dp15);
                }
            }
        }
    }

}
