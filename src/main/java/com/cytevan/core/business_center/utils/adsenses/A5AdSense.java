/*
 * Builds a horizontal strip of three ad images. createView inflates the layout and sets its side
 * padding, replacing any side still at -1 with the dp12 dimension. bindView then sizes the inner
 * row from that padding and fills the three image slots from the first three beans, using blank
 * beans for missing entries. createView has to run before bindView: bindView subtracts paddingLeft
 * and paddingRight from the screen width, and while they are still -1 each one would add a pixel
 * instead of removing padding.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class A5AdSense implements AdSense {

    /**
     * Each slot's click wrapper receives this value at bind time, so it has to be set before
     * bindView to reach those views.
     */
    AdSense.OnAdClickListener onAdClickListener;

    /**
     * A value of -1 means the side is unset; createView replaces it with the dp12 pixel size.
     */
    int paddingLeft = -1;
    int paddingRight = -1;

    @Override
    public String adType() {
        return "A5";
    }

    @Override
    public void setIsRadius(boolean isRadius) {

    }

    @Override
    public View createView(Context context) {
        // This resolves the value only once, so later createView calls keep the first resolved
        // padding unless a setter changes it.
        if (this.paddingLeft == -1) {
            this.paddingLeft = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        }
        if (this.paddingRight == -1) {
            this.paddingRight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        }

        View view = View.inflate(context, R.layout.a5_adsense_item, null);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
        return view;
    }

    @Override
    public void bindView(View rootView, List<AdSenseBean> data, float imageHeight) {

        LinearLayout llAdsenseHorizontalMain = (LinearLayout)XViewUtil.findById(rootView, R.id.ll_adsense_horizontal_main);
        // Available width: for example, a 1080 px screen with 36 px on each side gives 1008.
        int screenWidth = XScreenUtil.getScreenWidth() - this.paddingLeft - this.paddingRight;
        // imageHeight acts as a width-to-height ratio: 1008 / 3.0 gives a row 336 px tall.
        int viewHeight = (int)(screenWidth / imageHeight);
        // Android reads layout params by the parent's type, so this assumes the row sits directly
        // in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, viewHeight);
        llAdsenseHorizontalMain.setLayoutParams(layoutParams);
        {
            ImageView iv = (ImageView) XViewUtil.findById(rootView, R.id.iv_a5adsense_image1);
            bindImage(iv, getBeanAt(0, data), 0);
        }

        {
            ImageView iv = (ImageView) XViewUtil.findById(rootView, R.id.iv_a5adsense_image2);
            bindImage(iv, getBeanAt(1, data), 1);
        }

        {
            ImageView iv = (ImageView) XViewUtil.findById(rootView, R.id.iv_a5adsense_image3);
            bindImage(iv, getBeanAt(2, data), 2);
        }

    }

    /**
     * An index past the end returns an empty bean, so a list with fewer than three items still
     * binds every slot without an IndexOutOfBoundsException.
     */
    private AdSenseBean getBeanAt(int index, List<AdSenseBean> list) {
        return index < list.size() ? list.get(index) : new AdSenseBean();
    }

    /**
     * Loads the cover, tags the view with the ad type under tag_first, and attaches a click
     * wrapper that carries the bean and its slot index as the position.
     */
    private void bindImage(ImageView iv, AdSenseBean adSenseBean, int containerCurrentItem) {
        XImageLoader.get().load(iv, adSenseBean.getCover());
        iv.setTag(R.id.tag_first, adType());
        iv.setOnClickListener(new OnAdSenseClickListener(adSenseBean, this.onAdClickListener, containerCurrentItem));
    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    /**
     * This only affects layout if it is called before createView. Calling it later changes only
     * the width that bindView computes.
     */
    @Override
    public A5AdSense setPaddingLeft(int paddingPX) {
        this.paddingLeft = paddingPX;
        return this;
    }

    @Override
    public A5AdSense setPaddingRight(int paddingPX) {
        this.paddingRight = paddingPX;
        return this;
    }
}
