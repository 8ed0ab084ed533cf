/*
 * Binds MallIndexFragment's view fields to views in its layout by id, and forwards debounced
 * clicks on the category icon to clickHSVCategory. unbind nulls those fields and removes the
 * listener, and it may run only once per binding.
 */
package com.cytevan.mall.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cytevan.mall.R;
import com.cytevan.mall.view.MallIndexToolBarView;
import com.cytevan.mall.view.TipView;

public class MallIndexFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private MallIndexFragment target;
    /**
     * Kept so unbind can detach the click listener from this view.
     */
    private View viewHsvCategory;

    @UiThread
    public MallIndexFragment_ViewBinding(final MallIndexFragment target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, fails at once, with the field name in the
        // message.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.toolBarView = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'toolBarView'", MallIndexToolBarView.class);
        target.vpMall = Utils.findRequiredViewAsType(source, R.id.vp_mall, "field 'vpMall'", ViewPager.class);
        target.vMallTipView = Utils.findRequiredViewAsType(source, R.id.v_mall_tip_view, "field 'vMallTipView'", TipView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_hsv_category, "method 'clickHSVCategory'");
        viewHsvCategory = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens the category screen
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickHSVCategory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MallIndexFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.toolBarView = null;
        target.vpMall = null;
        target.vMallTipView = null;
        target.indicator = null;

        viewHsvCategory.setOnClickListener(null);
        viewHsvCategory = null;
    }
}
