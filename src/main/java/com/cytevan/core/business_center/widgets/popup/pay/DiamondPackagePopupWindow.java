/*
 * Lists the diamond coin packages that can be bought in a full-screen window, and reports which
 * one the user picks. Building the window starts a network request right away. When the list
 * returns, one row per package is inflated into the main linear layout, each row with its own
 * price button. A price tap logs a statistics event and hands that package to the listener, while
 * the close button reports cancellation and dismisses. Because the rows arrive asynchronously, the
 * window may be shown empty and fill in later.
 */
package com.cytevan.core.business_center.widgets.popup.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.DiamondCoinPackageModel;
import com.cytevan.core.business_center.network.UserApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

/**
 * 选择充值金币包
 */
public class DiamondPackagePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Root of the inflated layout; it must be set in initView before initListener and initPopup
     * read it.
     */
    private View view;
    OnDiamondPackagePayListener onDiamondPackagePayListener;
    /**
     * Container the package rows are added to; it is cleared on each refresh.
     */
    LinearLayout llMain;
    private Activity activity;

    public interface OnDiamondPackagePayListener {
        void toBuyDiamondCoinPackage(DiamondCoinPackageModel diamondCoinPackageModel);

        void cancelBuyDiamondCoinPackage();
    }

    @SuppressWarnings("deprecation")
    public DiamondPackagePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
        initListener();
        initPopup();
    }

    /**
     * Inflates first and then requests the packages, so llMain exists by the time the response
     * callback writes into it.
     */
    private void initView() {
        view = View.inflate(activity, R.layout.alert_diamondpkg_popup, null);
        llMain = (LinearLayout) view.findViewById(R.id.ll_paydiamondpkg_main);
        getDiamondPackages();
    }

    /**
     * Only the success callback is handled here; when the request does not succeed, the list stays
     * as it is laid out.
     */
    private void getDiamondPackages() {
        UserApi.getDiamondCoinPackages(activity, new CallbackResponseHandler<List<DiamondCoinPackageModel>>(DiamondCoinPackageModel.class) {
            @Override
            public void onJsonDataSuccess(List<DiamondCoinPackageModel> jsonData) {
                initDiamondPackages(jsonData);
            }
        });
    }

    private void initListener() {
        view.findViewById(R.id.tv_paydiamondpkg_close).setOnClickListener(this);
    }

    private void initPopup() {
        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimFade);

        ColorDrawable dw = new ColorDrawable(0x7f000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Rebuilds the rows from scratch, with removeAllViews first, so a second response replaces the
     * rows rather than adding to them. For a list of three packages, three item views are inflated
     * and added in list order; an empty list leaves the container empty.
     */
    void initDiamondPackages(List<DiamondCoinPackageModel> diamondCoinPackages) {
        llMain.removeAllViews();
        // The loop variable is final, so each click listener captures its own package and not the
        // last one.
        for (final DiamondCoinPackageModel diamondCoinPackageModel : diamondCoinPackages) {
            View viewItem = View.inflate(activity, R.layout.alert_diamondpkg_item, null);

            //get views
            TextView tvCoins = (TextView) viewItem.findViewById(R.id.tv_diamondpkgitem_coins);
            TextView tvDesc = (TextView) viewItem.findViewById(R.id.tv_diamondpkgitem_desc);
            ImageView ivImage = (ImageView) viewItem.findViewById(R.id.iv_diamondpkgitem_icon);
            TextView tvPrice = (TextView) viewItem.findViewById(R.id.tv_diamondpkgitem_price);

            //set data
            tvCoins.setText(diamondCoinPackageModel.getCount() + "");
            tvDesc.setText(diamondCoinPackageModel.getDesc() + "");
            XImageLoader.get().load(ivImage, diamondCoinPackageModel.getDesc_icon());
            // The price text gets 元 appended, so a price of 6 reads 6元.
            tvPrice.setText(diamondCoinPackageModel.getPrice() + "元");

            //click
            viewItem.findViewById(R.id.tv_diamondpkgitem_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onUMEvent("clickPriceButtonOnRechargePopwindow");
                    if (null != onDiamondPackagePayListener) {
                        onDiamondPackagePayListener.toBuyDiamondCoinPackage(diamondCoinPackageModel);
                    }
                }
            });

            llMain.addView(viewItem);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is told of the cancellation before the window closes; with no listener, the
        // close button still dismisses.
        if (v.getId() == R.id.tv_paydiamondpkg_close) {
            if (null != onDiamondPackagePayListener) {
                onDiamondPackagePayListener.cancelBuyDiamondCoinPackage();
            }
            dismiss();
        }
    }

    public void setOnDiamondPackagePayListener(OnDiamondPackagePayListener listener) {
        onDiamondPackagePayListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
