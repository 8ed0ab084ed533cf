/*
 * Shows the coin-discount row of the order preview, switching between an enabled layout with a
 * switch and an amount and a disabled layout without them. The constructors inflate nothing.
 * updateView builds the content from a CoinInfoModel and must run before the switch accessors do
 * anything useful. The rule icon opens a notes popup and records tracking events.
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
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.mall.R;
import com.cytevan.mall.model.CoinInfoModel;
import com.cytevan.mall.view.popup.NotesPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class OrderPreviewCoinView extends FrameLayout {

    private SwitchButton stbUseCoinSwitch;
    private TextView tvDiscountAmount;
    private TextView tvDescription;
    private ImageView ivCoinRule;

    private String coinRule;

    public OrderPreviewCoinView(Context context) {
        super(context);
    }

    public OrderPreviewCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPreviewCoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when the inflated layout has no rule icon. It is called at the end of every
     * updateView because the icon is a new view each time.
     */
    private void setClickListener() {

        if(ivCoinRule == null){
            return;
        }
        ivCoinRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

               EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("订单预览")
                       .action("查看金币规则")
                       .build());


                EventStatisticsUtil.onUMEvent("watchCoinRule");

                // The popup content comes from fixed resources and the use_coin_rule key, not from
                // the bound model.
                NotesPopupWindow notesPopupWindow = new NotesPopupWindow(getContext(), R.string.coin_rule_title
                        , "use_coin_rule", R.string.receipt_notes_desc);

                notesPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Returns false while the row is disabled or before the first updateView, since the switch is
     * null then.
     */
    public boolean getUseCoinSwitch() {
        if(stbUseCoinSwitch != null){
            return stbUseCoinSwitch.isChecked();
        }
        return false;
    }

    /**
     * Attaches to the current switch only. Call it after updateView, and again after each later
     * updateView, because that replaces the switch. While the row is disabled the listener is
     * dropped.
     */
    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {

        if(stbUseCoinSwitch == null){
            return;
        }

        stbUseCoinSwitch.setOnCheckedChangeListener(listener);
    }

    public void updateView(CoinInfoModel bean){

        // Clears the previous layout so the two variants never stack and the old view references
        // are replaced below.
        removeAllViews();
        if (bean.isUse_coin_enabled()) {
            LayoutInflater.from(getContext()).inflate(R.layout.order_preview_coin_enabled, this, true);
            stbUseCoinSwitch = (SwitchButton) findViewById(R.id.stb_coin_switch);
            stbUseCoinSwitch.setChecked(bean.isUse_coin());

            tvDiscountAmount = (TextView) findViewById(R.id.tv_coin_discount_amount);

            // The discount appears as a negative amount: -￥ followed by the formatted value.
            String discountAmount = XDecimalUtil.fractionDigits(bean.getDiscount_amount());
            tvDiscountAmount.setText(String.format("-￥%s", discountAmount));
        }else{
            LayoutInflater.from(getContext()).inflate(R.layout.order_preview_coin_unenabled, this, true);
            // Set to null so that getUseCoinSwitch reports false and setSwitchListener does
            // nothing for the disabled layout.
            stbUseCoinSwitch = null;
        }

        // Both layouts must contain these ids, or the lookups return null and setText fails.
        tvDescription = (TextView) findViewById(R.id.tv_coin_desc);
        tvDescription.setText(bean.getDescription());
        ivCoinRule = (ImageView) findViewById(R.id.iv_coin_rule);

        setClickListener();
    }



}
