/*
 * Builds one row of voucher cards on each bind. The container is emptied, then a fresh card is
 * inflated for each voucher in the bean and styled by voucher type, VIP flag and claim state.
 * Tapping a card first goes through the login helper. After that, VIP vouchers open a fixed route,
 * while other vouchers are claimed over the network, and the card's views and the voucher model
 * are updated from the result.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.VouchersBean;
import com.cytevan.mall.network.MallApi;

public class VouchersViewHolder extends BaseAdViewHolder {

    /**
     * Container for the card views; it holds no state beyond its children, which every bind
     * discards.
     */
    LinearLayout vouchersLayout;

    public VouchersViewHolder(View itemView) {
        super(itemView);
        vouchersLayout = XViewUtil.findById(itemView,R.id.ll_mallhead_vouchers);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_home_vouchers_item, parent, false);
        return new VouchersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean data) {
        VouchersBean item = (VouchersBean) data;
        // The row is made visible on every bind, so with no vouchers it stays visible with no
        // cards.
        vouchersLayout.setVisibility(View.VISIBLE);
        // Cards from the previous bind are removed first; without this a recycled holder would
        // append a second set of cards.
        vouchersLayout.removeAllViews();
        if(XUtil.isEmpty(item.vouchers))
            return;
        for(final VoucherGroupModel voucher : item.vouchers){
            // The card is inflated with a null root, so layout attributes on its XML root are not
            // applied; addView later gives it the container's default parameters.
            final View childView = LayoutInflater.from(vouchersLayout.getContext()).inflate(R.layout.mallactivity_voucher_item, null);

            LinearLayout llType1 = XViewUtil.findById(childView,R.id.llType1);
            LinearLayout llType2 = XViewUtil.findById(childView,R.id.llType2);

            TextView tvMax = XViewUtil.findById(childView,R.id.tvMax);

            // Type 2 shows the second amount layout plus a cap text, and any other type uses the
            // first layout and hides the cap. A zero cap shows a single space; otherwise the
            // formatted cap goes on a second line after the 最高减免 label, followed by 元.
            if(voucher.getType() == 2){
                llType1.setVisibility(View.GONE);
                llType2.setVisibility(View.VISIBLE);
                tvMax.setVisibility(View.VISIBLE);
                if(voucher.getMax_discount() == 0){
                    tvMax.setText(" ");
                }else{
                    tvMax.setText("最高减免\n"+XDecimalUtil.priceString(voucher.getMax_discount())+"元");
                }
            }else{
                llType1.setVisibility(View.VISIBLE);
                tvMax.setVisibility(View.GONE);
                llType2.setVisibility(View.GONE);
            }

            final ImageView ivLeft = XViewUtil.findById(childView, R.id.ivLeft);
            final ImageView ivRight = XViewUtil.findById(childView, R.id.ivRight);
            final ImageView ivOutLabel = XViewUtil.findById(childView, R.id.ivOutLabel);
            // The same formatted amount fills both amount views, so whichever type layout is
            // visible shows it.
            String amount = XDecimalUtil.priceString(voucher.getAmount());
            TextView tvAmount1 = XViewUtil.findById(childView, R.id.tvAmount1);
            tvAmount1.setText(amount);
            TextView tvAmount2 = XViewUtil.findById(childView, R.id.tvAmount2);
            tvAmount2.setText(amount);
            TextView tvName = XViewUtil.findById(childView, R.id.tvName);
            tvName.setText(voucher.getName());
            TextView tvCondition = XViewUtil.findById(childView, R.id.tvCondition);
            tvCondition.setText(voucher.getBalance_condition());
            // This view is also captured by the click callbacks below, which restyle it after a
            // claim.
            final TextView statusView = (TextView) childView.findViewById(R.id.tvStatus);
            // The VIP flag picks the drawable set. The status text colour is a ColorStateList, so
            // it follows the selected state that is set below.
            if (voucher.is_vip_coupon()){
                ivLeft.setImageResource(R.drawable.bg_left_index_vip_coupon);
                ivRight.setImageResource(R.drawable.bg_right_index_vip_coupon);
                statusView.setBackgroundResource(R.drawable.bg_index_vip_coupon_status);
                statusView.setTextColor(XResourcesUtil.getColorStateList(R.drawable.coupon_vip_status_textcolor));
            }else {
                ivLeft.setImageResource(R.drawable.bg_left_coupon);
                ivRight.setImageResource(R.drawable.bg_right_coupon);
                statusView.setBackgroundResource(R.drawable.bg_coupon_status);
                statusView.setTextColor(XResourcesUtil.getColorStateList(R.drawable.coupon_status_textcolor));
            }

            // Claim state sets the look. Received and exhausted cards are unselected, and only
            // exhausted cards show the out label; only a claimable card is selected. Received is
            // checked first, so a voucher flagged both ways shows as received.
            if ( voucher.isReceived()) {
                ivLeft.setSelected(false);
                ivRight.setSelected(false);
                statusView.setSelected(false);
                statusView.setText("已领取");
                ivOutLabel.setVisibility(View.GONE);
            }else if (voucher.isExhausted()){
                statusView.setText(XResourcesUtil.getString(R.string.not_left_vouchers));
                ivLeft.setSelected(false);
                ivRight.setSelected(false);
                statusView.setSelected(false);
                ivOutLabel.setVisibility(View.VISIBLE);
            }else {
                statusView.setText("立即领取");
                ivLeft.setSelected(true);
                ivRight.setSelected(true);
                statusView.setSelected(true);
                ivOutLabel.setVisibility(View.GONE);
            }

            // The listener captures this voucher and this card's views, so each card acts only on
            // its own model.
            vouchersLayout.addView(childView);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // All claim logic sits inside LoginSuccess, so none of it runs unless the
                    // login helper calls it back.
                    UserDataUtil.getInstance().onLoginIsSuccessClick(activity, new UserDataUtil.UserIsLoginInterface() {
                        @Override
                        public void LoginSuccess() {
                            // VIP vouchers are never claimed here; they open a fixed route and
                            // skip the received and exhausted checks.
                            if(voucher.is_vip_coupon()){
                                RouteProxy.goActivity(activity,"lorroro://auto_vip_introduce");
                                return;
                            }
                            // These checks read the model captured at bind time. A successful claim
                            // here marks the model received too, so a rebind keeps the row claimed.
                            if (voucher.isReceived()) {
                                XToastUtil.showToast(R.string.had_received_coupon);
                                return;
                            }
                            if (voucher.isExhausted()) {
                                XToastUtil.showToast(R.string.exhausted_coupon);
                                return;
                            }

                            // The statistics event fires only for claimable non-VIP vouchers, and
                            // before the request is sent, so it counts attempts rather than
                            // successes.
                            EventStatisticsUtil.onUMEvent("clickReceiveVoucherOnMallIndex");

                            // Posts a claim for this voucher group with the source "mall_home".
                            // The callbacks hold this card's views until the request finishes.
                            RxRetrofit.Builder
                                    .newBuilder(activity)
                                    .build()
                                    .load(MallApi.postCoupon(voucher.getVoucher_group_id(), "mall_home"))
                                    .compose(RxHelper.<Void>applySchedule())
                                    .subscribe(new RxSubscriber<Void>() {
                                        // super.onError runs first; the fallback toast appears
                                        // only when the message is empty.
                                        @Override protected void onError(int customCode, String message) {
                                            super.onError(customCode, message);
                                            if (XTextUtil.isEmpty(message)) {
                                                XToastUtil.showToast(R.string.received_coupon_fail);
                                            }
                                            // Error code 30110 redraws the card in the exhausted
                                            // style, but it leaves the model unchanged, so a later
                                            // rebind styles the card from the voucher's existing
                                            // flags.
                                            if (customCode == 30110) {
                                                statusView.setText(XResourcesUtil.getString(R.string.not_left_vouchers));
                                                ivLeft.setSelected(false);
                                                ivRight.setSelected(false);
                                                statusView.setSelected(false);
                                                ivOutLabel.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        // On success the card becomes unselected and unclickable
                                        // and reads 已领取. Because it is no longer clickable,
                                        // further taps do nothing until a rebind inflates a new
                                        // card.
                                        @Override public void onNext(Void aVoid) {
                                            XToastUtil.showToast(R.string.receive_coupon_success);
                                            ivLeft.setSelected(false);
                                            ivRight.setSelected(false);
                                            statusView.setSelected(false);
                                            childView.setClickable(false);
                                            statusView.setText("已领取");
                                            voucher.setReceived(true);
                                        }
                                    });
                            }
                    });
                }
            });
           }
    }

}
