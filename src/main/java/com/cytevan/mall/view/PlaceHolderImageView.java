/*
 * Shows a placeholder block with an optional image, a title and a description. The constructors
 * inflate the layout and cache its views. bindData then sets the texts and either hides the image
 * over a transparent background or loads it over a white one.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

public class PlaceHolderImageView extends FrameLayout {
    public ImageView iv;
    TextView tvTitle;
    TextView tvDesc;
    ConstraintLayout clRoot;

    /**
     * The layout is inflated without a parent and then added as this frame's child.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_place_holder_imagview, null);
        addView(view);
        iv = XViewUtil.findById(view, R.id.iv);
        tvTitle = XViewUtil.findById(view, R.id.tv_title);
        tvDesc = XViewUtil.findById(view, R.id.tv_desc);
        clRoot = XViewUtil.findById(view, R.id.cl_place_holder);
    }

    public PlaceHolderImageView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public PlaceHolderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PlaceHolderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void bindData(String imgUrl, String title, String desc, boolean hideImg) {

        tvTitle.setText(title);
        tvDesc.setText(desc);

        if (hideImg) {
            // INVISIBLE keeps the image's space in the layout so the texts don't shift. As a color
            // int, 0x00 is fully transparent.
            XViewUtil.setVisibility(View.INVISIBLE, iv);
            clRoot.setBackgroundColor(0x00);
        } else {
            XViewUtil.setVisibility(View.VISIBLE, iv);
            // The URL is loaded only when the image is shown. A call that hides the image leaves
            // the previous image in the view.
            XImageLoader.get().load(iv, imgUrl);
            clRoot.setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        }

    }
}
