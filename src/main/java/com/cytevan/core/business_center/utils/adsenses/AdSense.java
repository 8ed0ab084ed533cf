/*
 * Contract for each ad layout. An implementation reports its type code, inflates its view with
 * createView, and fills that view with bindView. The click listener and side paddings are supplied
 * through the setters.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface AdSense {

    String adType();
    void setIsRadius(boolean isRadius);
    View createView(Context context);
    void bindView(View rootView, List<AdSenseBean> data, float imageHeight);
    void setOnAdClickListener(OnAdClickListener onAdClickListener);
    AdSense setPaddingLeft(int paddingPX);
    AdSense setPaddingRight(int paddingPX);

    interface OnAdClickListener {
        void onClick(View view, AdSenseBean adsenseEntity, int position);
    }

}
