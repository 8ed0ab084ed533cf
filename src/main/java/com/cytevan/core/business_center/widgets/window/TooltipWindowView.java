/*
 * Builds a TooltipBean from a server TooltipPojo, with missing numbers replaced by 0, and shows a
 * new window bound to the top activity. The window holds one ImageView placed at the bean's
 * offsets, which are converted from dp to px. Tapping it may open a route and hide it. onShown
 * posts the auto-close runnable to the shared UI handler, and onHide removes it, so a window
 * closed early is not hidden again later.
 */
package com.cytevan.core.business_center.widgets.window;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytevan.core.business_center.manager.XActivityManager;
import com.cytevan.core.business_center.model.bean.TooltipBean;
import com.cytevan.core.business_center.model.pojo.TooltipPojo;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.helper.UiHandlerHelper;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.window.BaseActivityWindowView;

/**
 * A picture the server asks for in a response's extra.tooltip: shown over the top activity at
 * (left, top) dp with the image's size in dp. A tap opens its app route and, with clickClose,
 * closes it; with closeTime (seconds) above 0 it closes by itself.
 */
public class TooltipWindowView extends BaseActivityWindowView {

    private final TooltipBean tooltip;
    /**
     * One runnable kept in a field, so onHide can remove exactly the callback that onShown posted.
     */
    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public TooltipWindowView(TooltipBean tooltip) {
        this.tooltip = tooltip;
    }

    /** Shows the tooltip over the top activity; nothing happens without a picture or an activity. */
    public static void tryShowTooltip(TooltipPojo tooltip) {
        // A null pojo, a null image or an empty url all stop here, before any activity lookup.
        if (tooltip == null || tooltip.getImage() == null || XTextUtil.isEmpty(tooltip.getImage().getUrl())) {
            return;
        }
        Activity activity = XActivityManager.getInstance().getTopActivity();
        // A finishing top activity counts the same as none, and nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null app route becomes "", so the click listener's isNotEmpty check skips routing.
        // closeTime and clickClose are passed through as they come.
        TooltipBean bean = new TooltipBean(
                tooltip.getImage().getUrl(),
                orZero(tooltip.getImage().getWidth()),
                orZero(tooltip.getImage().getHeight()),
                orZero(tooltip.getLeft()),
                orZero(tooltip.getTop()),
                tooltip.getAppRoute() == null ? "" : tooltip.getAppRoute(),
                tooltip.getCloseTime(),
                tooltip.getClickClose());
        TooltipWindowView view = new TooltipWindowView(bean);
        view.bindActivity(activity);
        view.show();
    }

    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    @Override
    public View generateContentView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        XImageLoader.get().show(imageView, tooltip.getUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XTextUtil.isNotEmpty(tooltip.getAppRoute())) {
                    RouteProxy.goActivity(getBindActivity(), tooltip.getAppRoute());
                }
                if (tooltip.getClickClose()) {
                    hide();
                }
            }
        });
        return imageView;
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams params = super.generateLayoutParams();
        params.gravity = Gravity.START | Gravity.TOP;
        // With START | TOP gravity, x and y are offsets from the window's top-start corner.
        params.x = XDensityUtil.dp2px(tooltip.getLeft());
        params.y = XDensityUtil.dp2px(tooltip.getTop());
        // The size is set only when both sides are above 0. For example, width 120 with height 0
        // keeps whatever size super.generateLayoutParams chose.
        if (tooltip.getWidth() > 0 && tooltip.getHeight() > 0) {
            params.width = XDensityUtil.dp2px(tooltip.getWidth());
            params.height = XDensityUtil.dp2px(tooltip.getHeight());
        }
        return params;
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (tooltip.getCloseTime() > 0) {
            // Seconds become milliseconds, so closeTime 5 gives a 5000 ms delay. The 1000L literal
            // makes the product a long.
            UiHandlerHelper.getInstance().postDelayed(tooltip.getCloseTime() * 1000L, autoClose);
        }
    }

    @Override
    protected void onHide() {
        // Removes any pending auto-close before hiding. This covers both a tap close and any other
        // hide, so the runnable can't fire against a hidden window.
        UiHandlerHelper.getInstance().removeCallbacks(autoClose);
        super.onHide();
    }
}
