/*
 * Shows a single ad image. createView inflates the layout without changing its padding. bindView
 * loads the first bean's cover into iv_icon and attaches a click wrapper with position 0. An empty
 * list still binds, using a blank bean.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class B3AdSense implements AdSense {

    private AdSense.OnAdClickListener onAdClickListener;

    private int paddingLeft = -1;
    private int paddingRight = -1;
    @Override
    public String adType() {
        return "B3";
    }

    @Override
    public void setIsRadius(boolean isRadius) {

    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.b3_adsense_item, null);
    }

    @Override
    public void bindView(View rootView, List<AdSenseBean> data, float imageHeight) {
        ImageView iv = (ImageView)XViewUtil.findById(rootView, R.id.iv_icon);
        bindImage(iv, getBeanAt(0, data), 0);
    }

    /**
     * Returns a blank bean when the index is past the end, so the image view always gets a tag and
     * a click listener.
     */
    private AdSenseBean getBeanAt(int index, List<AdSenseBean> list) {
        return index < list.size() ? list.get(index) : new AdSenseBean();
    }

    /**
     * The listener is captured into the wrapper at this point, so a listener set after bindView
     * does not reach this view.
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

    @Override
    public AdSense setPaddingLeft(int gap) {
        this.paddingLeft = gap;
        return this;
    }

    @Override
    public AdSense setPaddingRight(int gap) {
        this.paddingRight = gap;
        return this;
    }
}
