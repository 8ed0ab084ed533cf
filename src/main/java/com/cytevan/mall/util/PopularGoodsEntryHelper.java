/*
 * Drives a clickable popular-goods entry view. The constructor finds a text view, a badge and
 * three image views under a root view, then hides the root. getGoodsEntry requests the entry model
 * over the network. bindEntry fills the images and badge, and shows the root only when the data
 * has at least one image. A failed request hides the root, and a tap records a page hit when a
 * tracker was given, then opens the popular goods screen.
 */
package com.cytevan.mall.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.activity.PopularGoodsActivity;
import com.cytevan.mall.model.MallPopularGoodsEntryModel;
import com.cytevan.mall.network.MallAdvertisingApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class PopularGoodsEntryHelper {
    public PopularGoodsEntryHelper(View rootView, Context context, UserTrackerModel userTracker) {
        entryText = XViewUtil.findById(rootView, R.id.tv_entry);
        newBadge = XViewUtil.findById(rootView, R.id.iv_new);
        image1 = XViewUtil.findById(rootView, R.id.iv1);
        image2 = XViewUtil.findById(rootView, R.id.iv2);
        image3 = XViewUtil.findById(rootView, R.id.iv3);
        this.rootView = rootView;
        // The entry starts hidden and appears only after a successful load that has images;
        // nothing else in this class makes it visible.
        this.rootView.setVisibility(View.GONE);
        this.context = context;
        this.userTracker = userTracker;
    }

    private View rootView;
    private TextView entryText;
    private ImageView newBadge;
    private RoundedView image1;
    private RoundedView image2;
    private RoundedView image3;
    private Context context;
    private UserTrackerModel userTracker;


    /**
     * Each call starts a new request and the subscription is not kept, so repeated calls can bind
     * more than once, each bind overwriting the views.
     */
    public void getGoodsEntry() {
        RxRetrofit.Builder.newBuilder(context).build()
                .load(MallAdvertisingApi.getPopularGoodsEntry())
                .compose(RxHelper.<MallPopularGoodsEntryModel>applySchedule())
                .subscribe(new RxSubscriber<MallPopularGoodsEntryModel>() {
                    @Override
                    protected void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        // This hides the entry even if an earlier load had shown it.
                        rootView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(MallPopularGoodsEntryModel model) {
                        bindEntry(model);
                    }
                });
    }

    private void bindEntry(MallPopularGoodsEntryModel model) {
        int size = model.getImages().size();
        // With no images the method returns before touching any view, so the root keeps its
        // current visibility, which is hidden after construction.
        if (size == 0) return;
        image1.setImageURL(model.getImages().get(0).getUrl());
        // The image count decides how many tiles show: two images fill iv1 and iv2 and hide iv3,
        // while four or more fill all three and ignore the rest.
        boolean twoImage = size >= 2;
        image2.setVisibility(twoImage ? View.VISIBLE : View.GONE);
        if (twoImage)image2.setImageURL(model.getImages().get(1).getUrl());
        boolean threeImage = size >= 3;
        image3.setVisibility(threeImage ? View.VISIBLE : View.GONE);
        if (threeImage) image3.setImageURL(model.getImages().get(2).getUrl());
        // The badge is shown only when the model is flagged new.
        newBadge.setVisibility(model.is_new() ? View.VISIBLE : View.GONE);
        rootView.setVisibility(View.VISIBLE);
        // Every bind replaces the listener, so only the latest one is active.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userTracker != null) {
                    EventStatisticsUtil.onPageHit(userTracker);
                }
                // The context passed to the constructor must be an Activity, otherwise this cast
                // throws when the entry is tapped.
                PopularGoodsActivity.goActivity((Activity) context, "goods");
            }
        });
    }
}
