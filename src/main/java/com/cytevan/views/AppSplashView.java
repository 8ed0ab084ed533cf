/*
 * Inflates the splash layout and, when a drawable resource is given, sets it as the guide image.
 * It then exposes the inflated view together with the ids of the layout's root and child views for
 * callers to use.
 */
package com.cytevan.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.ImageUtils;

public class AppSplashView {

    private View rootView;

    private ImageView guideImage;

    public AppSplashView(Context context, @DrawableRes int src) {
        // Inflated with a null parent, so the view is not attached anywhere until the caller adds
        // the one returned by `getView`.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.appsplash_main, null);

        guideImage = (ImageView) rootView.findViewById(R.id.guide_first);
        ImageView guideBackground = (ImageView) rootView.findViewById(R.id.guide_bg);
        // A src of 0 means no image was given, so the layout's own image is kept.
        if (src != 0)
            guideImage.setImageBitmap(ImageUtils.getResourceToBitmap(src));
    }

    /**
     * 子节点
     */
    public int[] getChildViewIds() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls.
        return new int[]{R.id.guide_zi, R.id.guide_first};
    }

    public View getView() {
        return rootView;
    }

    /**
     * 根节点
     */
    public
    @IdRes
    int getRootViewId() {
        return R.id.layout_guide_firsts;
    }

}
