/*
 * Shows up to four ad images side by side in one row. The constructor maps types A1 to A4 to the
 * number of images to show, and any other type leaves it at 0, so bindView adds no images.
 * createView fills in default padding and inflates the row. bindView sizes the row to the screen
 * width minus that padding and to the height the ratio gives, then adds one equal-weight image per
 * bean. Padding setters must be called before createView to take effect. bindView reads the same
 * padding fields, so it sizes correctly only after createView has replaced the -1 defaults.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class HorizontalAdSense implements AdSense {
    String type;
    /**
     * Caps how many beans bindView renders.
     */
    int itemCount=0;
    boolean isRadius;


    OnAdClickListener listener;
    /**
     * -1 means unset, and createView replaces it with the dp12 dimension.
     */
    int paddingLeft = -1;
    int paddingRight = -1;

    public HorizontalAdSense(String type) {
       this.type=type;

        // equals is called on type, so a null type throws here.
        if (type.equals("A1")){
            itemCount=1;
        }else if (type.equals("A2")){
            itemCount=2;
        }else if (type.equals("A3")){
            itemCount=3;
        }else if (type.equals("A4")){
            itemCount=4;
        }
    }
    @Override
    public String adType() {
        return this.type;
    }

    @Override
    public void bindView(View view, List<AdSenseBean> list, float ratio) {
        if (view == null) return;
        LinearLayout ll_adsense_horizontal_main = (LinearLayout) XViewUtil.findById(view, R.id.ll_adsense_horizontal_main);
        // Rebinding clears old images first, so the row never accumulates duplicates.
        ll_adsense_horizontal_main.removeAllViews();
        // For example, a 1080 px screen with 36 px padding on each side gives 1008, and a ratio of
        // 4 then gives a height of 252.
        int imgWidth = XScreenUtil.getScreenWidth()-paddingLeft-paddingRight;
        int imgHeight = (int) ((float) imgWidth / ratio);
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
               imgWidth, imgHeight);
        ll_adsense_horizontal_main.setLayoutParams(mainParams);
        XDensityUtil.dp2px(view.getContext(),5f);
        for (int i = 0; i < list.size(); i++) {
                // Beans past itemCount are ignored. If there are fewer beans than itemCount, the
                // images widen, because the weights share the whole row.
                if (i<itemCount) {
                    AdSenseBean adSenseBean = list.get(i);
                    ImageView iv_ad = new ImageView(view.getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1);
                    iv_ad.setLayoutParams(layoutParams);
                    iv_ad.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The index i is passed so the click listener can report which slot was
                    // tapped.
                    iv_ad.setOnClickListener(new OnAdSenseClickListener(adSenseBean, listener,i));
                    // Tags the image with the ad type under tag_first so code elsewhere can read
                    // it from the view.
                    iv_ad.setTag(R.id.tag_first, type);
                    XImageLoader.get().load(iv_ad, adSenseBean.getCover());
                    ll_adsense_horizontal_main.addView(iv_ad);
                }
        }
    }
    @Override
    public HorizontalAdSense setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }
    @Override
    public HorizontalAdSense setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    @Override
    public View createView(Context context) {
        if (paddingLeft == -1)
            paddingLeft = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        if (paddingRight == -1)
            paddingRight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        View inflate = View.inflate(context, R.layout.a_adsense_item, null);
        inflate.setPadding(paddingLeft, inflate.getPaddingTop(), paddingRight, inflate.getPaddingBottom());
        return inflate;
    }

    @Override
    public void setIsRadius(boolean isRadius) {
        this.isRadius = isRadius;
    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.listener = onAdClickListener;
    }
}
