/*
 * A vertical empty-state or status panel that inflates status_layout into itself and binds its
 * image, tip text, description text and action text. The constructors that take attributes
 * configure these views from XML: tip text, image and colors, plus whether the description and
 * action button appear. After construction, the public setters change the bound views directly,
 * for example to set an image or attach click listeners.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cytevan.core.support.R;

public class StatusLayout extends LinearLayout {

    private ImageView ivStatus;
    private TextView tvStatusTip;
    private TextView tvStatusDesc;
    private TextView tvStatusAction;

    /**
     * This constructor only binds the views and reads no attributes, so the description and the
     * button keep whatever visibility the layout gives them.
     */
    public StatusLayout(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        // The views must be inflated before they are looked up; looking them up first would return
        // nulls.
        LayoutInflater.from(context).inflate(R.layout.status_layout, this, true);
        findViewById();
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.status_layout, this, true);
        init(context, attrs);
    }

    public StatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.status_layout, this, true);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.status_layout, this, true);
        init(context, attrs);
    }

    /**
     * A no-argument overload, separate from View.findViewById(int), which it calls to cache the
     * four children.
     */
    private void findViewById() {
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvStatusTip = (TextView) findViewById(R.id.tv_status_tip);
        tvStatusDesc = (TextView) findViewById(R.id.tv_status_desc);
        tvStatusAction = (TextView) findViewById(R.id.tv_status_action);
    }

    private void init(Context context, AttributeSet attrs) {
        // The two-argument overload is used, so the constructor's defStyleAttr and defStyleRes do
        // not apply to these attributes.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.StatusLayout);

        int tipRes = a.getResourceId(R.styleable.StatusLayout_tipString, 0);
        int imageRes = a.getResourceId(R.styleable.StatusLayout_tipImageRes, 0);
        int btnRes = a.getResourceId(R.styleable.StatusLayout_btnString, R.string.status_action_txt);
        int tipColor = a.getColor(R.styleable.StatusLayout_tipTextcolor, 0xff333333);
        // The button width falls back to the dp100 dimension, converted to whole pixels.
        int btnWidth = a.getDimensionPixelOffset(R.styleable.StatusLayout_btnWidth, getResources().getDimensionPixelSize(R.dimen.dp100));

        int descRes = a.getResourceId(R.styleable.StatusLayout_descString, 0);
        int descColor = a.getColor(R.styleable.StatusLayout_descTextcolor, 0xff999999);

        boolean isShowBtn = a.getBoolean(R.styleable.StatusLayout_showBtn, false);
        a.recycle();

        // Views are bound after the attributes are read and recycled. The setters further down
        // rely on these fields being set.
        this.findViewById();
        // The tip color is always applied, using dark grey when the attribute is absent, while the
        // tip text and image are set only when given.
        tvStatusTip.setTextColor(tipColor);
        if (tipRes != 0) {
            tvStatusTip.setText(tipRes);
        }
        if (imageRes != 0) {
            ivStatus.setImageResource(imageRes);
        }

        // The description is shown only when descString is set; otherwise it is GONE and takes no
        // space.
        if (descRes == 0) {
            tvStatusDesc.setVisibility(GONE);
        } else {
            tvStatusDesc.setVisibility(VISIBLE);
            tvStatusDesc.setText(descRes);
            tvStatusDesc.setTextColor(descColor);
        }

        if (isShowBtn) {
            if (btnRes != 0) {
                tvStatusAction.setText(btnRes);
            }
            tvStatusAction.setVisibility(VISIBLE);
            // The width is changed on the existing layout params during construction, before the
            // first layout pass.
            tvStatusAction.getLayoutParams().width = btnWidth;
        } else {
            tvStatusAction.setVisibility(GONE);
        }
    }

    /**
     * The listener is attached even when the button is GONE, but it only fires once the button is
     * visible.
     */
    public void setBtnClick(OnClickListener btnClick) {
        tvStatusAction.setOnClickListener(btnClick);
    }

    public void setDescClick(OnClickListener clickListener) {
        tvStatusDesc.setOnClickListener(clickListener);
    }

    public void setImageResource(int resId) {
        ivStatus.setImageResource(resId);
    }

    public void setTvStatusTip(int resId) {
        tvStatusTip.setText(resId);
    }

    public void setTvStatusTip(String statusTip) {
        tvStatusTip.setText(statusTip);
    }
}
