/*
 * Binds OpusDetailFragment's views by id from a source view in the constructor and releases them
 * in unbind. Seven target fields are assigned. Two views, the product tips image and the share
 * button, forward clicks to target.onClick through a debouncing listener. Both views are kept in
 * fields here so unbind can detach their listeners. Ids come from two different R classes, and
 * each id must exist in the layout held by source.
 */
package com.cytevan.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.activity.R;
import com.cytevan.community.view.views.BottomActionLayout;

public class OpusDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; a second unbind call sees null and throws.
     */
    private OpusDetailFragment target;

    private View productTipsView;
    private View shareView;

    @UiThread
    public OpusDetailFragment_ViewBinding(final OpusDetailFragment target, View source) {
        this.target = target;

        View view;
        // Butterknife's findRequiredViewAsType throws when the id is missing from source or the
        // view has another type; the quoted text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_opus, "field 'mRecyclerView'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, com.cytevan.job.R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivBang = Utils.findRequiredViewAsType(source, R.id.iv_collect_bang, "field 'ivBang'", ImageView.class);
        target.vBottomLayout = Utils.findRequiredViewAsType(source, R.id.vbottomLayout, "field 'vBottomLayout'", BottomActionLayout.class);
        // The product tips view is both a target field and a click source, so it is found once and
        // then cast, and kept in productTipsView for unbind.
        view = Utils.findRequiredView(source, R.id.iv_product_tips, "field 'ivProductTips' and method 'onClick'");
        target.ivProductTips = Utils.castView(view, R.id.iv_product_tips, "field 'ivProductTips'", ImageView.class);
        productTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ivShareTips = Utils.findRequiredViewAsType(source, R.id.iv_share_tips, "field 'ivShareTips'", ImageView.class);
        target.tvGuideBoxTip = Utils.findRequiredViewAsType(source, R.id.tvGuideBoxTip, "field 'tvGuideBoxTip'", TextView.class);
        // The share view is bound for clicks only and is not stored on the target, so shareView
        // holds the only reference here.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpusDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.ivBack = null;
        target.ivBang = null;
        target.vBottomLayout = null;
        target.ivProductTips = null;
        target.ivShareTips = null;
        target.tvGuideBoxTip = null;

        // Removing the listeners drops the anonymous listeners, which hold the target fragment,
        // from the views.
        productTipsView.setOnClickListener(null);
        productTipsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
