/*
 * An image view with a titled placeholder: a background with title text shows until the image
 * loads, and then that background is removed. The placeholder container's original background is
 * saved at init and restored for each new URL, so reused instances start from the placeholder
 * again. bindData skips the reload when the image view's tag already holds the same URL.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

public class TitlePlaceHolderImageView extends FrameLayout {

    ImageView iv;
    TextView tvTitle;
    ConstraintLayout clRoot;
    /**
     * Captured once from the inflated layout so it can be put back after a successful load has
     * cleared it.
     */
    private Drawable placeholderBg;

    public TitlePlaceHolderImageView(@NonNull Context context) {
        super(context);
        initView(context,null);
    }


    public TitlePlaceHolderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public TitlePlaceHolderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        // Inflated without a parent and attached afterwards, so the layout root's own layout
        // attributes are dropped and addView gives it default parameters.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_title_place_holder_imagview, null);
        addView(inflate);
        iv = XViewUtil.findById(inflate,R.id.iv);
        tvTitle = XViewUtil.findById(inflate,R.id.tv_title);
        clRoot = XViewUtil.findById(inflate,R.id.cl_place_holder);
        placeholderBg = clRoot.getBackground();

    }

    /**
     *
     * @param url
     * @param text
     * @param height 图片的高度
     */
    public void bindData(String url,String text,int height){
        // Changes the height on the existing params object in place before the normal bind.
        iv.getLayoutParams().height = height;
        bindData(url,text);
    }

    /**
     * The text is updated on every call, but the image is loaded only when the URL differs from
     * the one tagged on the ImageView. For example, binding "a" twice loads once, and then binding
     * "b" resets the placeholder and loads again.
     */
    public void bindData(String url,String text){
        tvTitle.setText(text);
        if(iv.getTag(R.id.mall_img) == null||!iv.getTag(R.id.mall_img).equals(url)){
            iv.setTag(R.id.mall_img,url);
            clRoot.setBackground(placeholderBg);
            XImageLoader.get().superLoad(iv, url, null, new MJBRequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable Exception exception) {
                    // On failure the placeholder background is left in place.
                    return false;
                }

                @Override
                public void onResourceReady(Drawable resource) {
                    // Removes the placeholder background once the image is ready.
                    clRoot.setBackground(null);
                }
            });
        }
    }


}
