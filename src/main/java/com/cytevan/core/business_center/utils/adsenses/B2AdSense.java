/*
 * Shows a single topic card built from the first bean only. createView resolves padding the same
 * way as A5AdSense, replacing -1 with the dp12 dimension. bindView fixes the card's proportion,
 * sets the title and subtitle, and keeps the subtitle and blur overlay hidden until the cover
 * loads with a non-null drawable. The whole root view then becomes clickable with position 0.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.ScaleRelativeLayout;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class B2AdSense implements AdSense {

    AdSense.OnAdClickListener onAdClickListener;

    int paddingLeft = -1;
    int paddingRight = -1;

    @Override
    public String adType() {
        return "B2";
    }

    @Override
    public void setIsRadius(boolean isRadius) {

    }

    @Override
    public View createView(Context context) {

        if (this.paddingLeft == -1) {
            this.paddingLeft = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        }
        if (this.paddingRight == -1) {
            this.paddingRight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        }

        View view = View.inflate(context, R.layout.b2_adsense_item, null);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
        return view;
    }

    @Override
    public void bindView(final View rootView, final List<AdSenseBean> data, float imageHeight) {
        // Returns before any data.get(0), which would throw on an empty list.
        if (data.size() == 0) {
            return;
        }

        ScaleRelativeLayout rlSection = ViewHolder.get(rootView, R.id.rl_section_topic);

        // The cast applies before the division, so the ratio is 1.333… rather than the integer
        // result 1.
        double widthHeightProportion = (double) 4/3;

        rlSection.setScale(-1, widthHeightProportion);

        final TextView subtitle = ViewHolder.get(rootView, R.id.tv_section_topic_subtitle);
        subtitle.setText(data.get(0).getSubtitle());
        // The subtitle stays hidden until onResourceReady receives a drawable, so on a failed load
        // only the title is shown.
        subtitle.setVisibility(View.GONE);

        TextView title = ViewHolder.get(rootView, R.id.tv_section_topic_title);
        title.setText(data.get(0).getTitle());

        final View bgBlurView = ViewHolder.get(rootView, R.id.iv_section_topic_bgbulr);
        bgBlurView.setVisibility(View.GONE);

        ImageView front = ViewHolder.get(rootView, R.id.iv_section_topic_bg);
        // Passes the cover URL and a listener that reveals the overlay and subtitle once a
        // non-null drawable arrives.
        XImageLoader.get().superLoad(front, data.get(0).getCover(), null, new MJBRequestListener<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable) {
                if(drawable!=null){
                    bgBlurView.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onLoadFailed(@Nullable Exception e) {
                // On failure nothing is revealed, so the blur overlay and subtitle stay GONE.
                return false;
            }
        });


        XImageLoader.get().superLoad(front, data.get(0).getCover(), null, new MJBRequestListener<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable) {
                if(drawable!=null){
                    bgBlurView.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onLoadFailed(@Nullable Exception e) {
                return false;
            }
        });

        // The click wrapper reads the listener field now, so setOnAdClickListener must be called
        // before bindView.
        rootView.setTag(R.id.tag_first, adType());
        rootView.setOnClickListener(new OnAdSenseClickListener(data.get(0), onAdClickListener, 0));
    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    @Override
    public B2AdSense setPaddingLeft(int paddingPX) {
        this.paddingLeft = paddingPX;
        return this;
    }

    @Override
    public B2AdSense setPaddingRight(int paddingPX) {
        this.paddingRight = paddingPX;
        return this;
    }
}
