/*
 * Shows the same enabled and disabled coin-style rows, but driven by a WalletInfo model. The row
 * title and the rule popup's title, key and default text are supplied through setters. updateView
 * rebuilds the content and binds the switch state and the tips text. A tap on the rule icon reads
 * the dialog fields at that moment to build the popup.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.mall.R;
import com.cytevan.mall.model.WalletInfo;
import com.cytevan.mall.view.popup.NotesPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class OrderPreviewSwitchView extends FrameLayout {

    private SwitchButton stbUseCoinSwitch;
    private TextView tvDiscountAmount;
    private TextView tvDescription;
    private TextView tvTitle;
    private ImageView ivCoinRule;

    /**
     * Applied only inside updateView, so setTitle must come before it. A later call has no visible
     * effect until the next updateView.
     */
    private String title;
    /**
     * These three dialog fields are read when the rule icon is tapped, so they may be set before
     * or after updateView. Any field left unset is passed as null.
     */
    private String dialogTile;
    private String dialogDefInfo;
    private String dialogUmKey;

    public OrderPreviewSwitchView(Context context) {
        super(context);
    }

    public OrderPreviewSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPreviewSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setClickListener() {

        if(ivCoinRule == null){
            return;
        }
        ivCoinRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

               // Tracking uses the same page and action as the coin view, whatever title is
               // configured.
               EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                       .action("查看金币规则")
                       .build());


                EventStatisticsUtil.onUMEvent("watchCoinRule");

                NotesPopupWindow notesPopupWindow = new NotesPopupWindow(getContext(), dialogTile, dialogUmKey,  dialogDefInfo);

                notesPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * False when the wallet is disabled or updateView has not run yet.
     */
    public boolean getUseCoinSwitch() {
        if(stbUseCoinSwitch != null){
            return stbUseCoinSwitch.isChecked();
        }
        return false;
    }

    public void setDialogDefInfo(String dialogDefInfo) {
        this.dialogDefInfo = dialogDefInfo;
    }

    public void setDialogTile(String dialogTile) {
        this.dialogTile = dialogTile;
    }

    public void setDialogUmKey(String dialogUmKey) {
        this.dialogUmKey = dialogUmKey;
    }

    /**
     * Must come after updateView and be repeated after each one, because the switch is re-created
     * each time and is null while disabled.
     */
    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {

        if(stbUseCoinSwitch == null){
            return;
        }

        stbUseCoinSwitch.setOnCheckedChangeListener(listener);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void updateView(WalletInfo bean){

        // Drops the previous variant so only one layout is present. The stale references are
        // replaced below.
        removeAllViews();
        if (bean.isEnabled()) {
            LayoutInflater.from(getContext()).inflate(R.layout.order_preview_coin_enabled, this, true);
            stbUseCoinSwitch = (SwitchButton) findViewById(R.id.stb_coin_switch);
            // On every rebuild the switch state follows the model's selected flag.
            stbUseCoinSwitch.setChecked(bean.isSelected());

            tvDiscountAmount = (TextView) findViewById(R.id.tv_coin_discount_amount);

        }else{
            stbUseCoinSwitch = null;
            LayoutInflater.from(getContext()).inflate(R.layout.order_preview_coin_unenabled, this, true);
        }

        // tv_coin_tip, tv_coin_desc and iv_coin_rule are looked up after either branch, so both
        // layouts must define them.
        tvTitle = (TextView) findViewById(R.id.tv_coin_tip);
        tvTitle.setText(title);


        tvDescription = (TextView) findViewById(R.id.tv_coin_desc);
        tvDescription.setText(bean.getTips());
        ivCoinRule = (ImageView) findViewById(R.id.iv_coin_rule);

        setClickListener();
    }



}
