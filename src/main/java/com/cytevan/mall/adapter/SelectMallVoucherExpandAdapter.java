/*
 * Adapter that feeds an ExpandableListView of voucher groups, where each child row stacks the
 * vouchers of one voucher class as checkable items. Tapping an available item toggles it and
 * unchecks its siblings in the same row. It then writes the chosen code back into the class model
 * and marks the group as selected before notifying the checked-change listener. Child rows are
 * rebuilt from the models on every call, so the models' select_code values alone decide which
 * items show as checked. Unavailable vouchers show a bottom tip, and some can route to the add-on
 * goods listener.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.models.mall.MallVoucherClassGroupModel;
import com.cytevan.core.business_center.models.mall.MallVoucherClassModel;
import com.cytevan.core.business_center.models.mall.MallVoucherModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

/**
 * Keeps no selection state of its own: the chosen voucher lives in each class model's select_code
 * and each group's is_selected flag, so any rebuilt row re-derives its checked items from these
 * models.
 */
public class SelectMallVoucherExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Group name compared against in getCouponChildView; class headers inside a group with exactly
     * this name have their name text hidden.
     */
    private static final String VOUCHER_TAG = "全场券";
    private Context context;
    /**
     * Held by reference and written to by click handlers, so the caller can read the selections
     * from its own list once onVoucherItemCheckedChange fires.
     */
    private List<MallVoucherClassGroupModel> groupModelList;
    /**
     * Optional; each call site checks for null first, so leaving it unset just skips notification.
     */
    private OnVoucherItemCheckedChangeListener onVoucherItemCheckedChangeListener;
    private OnToAddOnGoodsClickListener onToAddOnGoodsClickListener;

    public SelectMallVoucherExpandAdapter(Context context, List<MallVoucherClassGroupModel> groupModelList) {
        this.context = context;
        this.groupModelList = groupModelList;
    }

    /**
     * Inflates a fresh container on every call and ignores convertView and isLastChild, so rows
     * are never recycled. Vouchers are added in list order, then headers are inserted. For
     * availability [yes, yes, no, no], index is 2 and the children end as header, item0, item1,
     * split header, item2, item3.
     */
    private View getCouponChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = LayoutInflater.from(context).inflate(R.layout.item_select_mall_voucher_child_container, parent, false);
        final LinearLayout container = childView.findViewById(R.id.ll_container);
        // Clears whatever children the inflated layout brings, so only the views built below
        // appear.
        container.removeAllViews();

        final MallVoucherClassModel classModel = getChild(groupPosition, childPosition);
        List<MallVoucherModel> vouchers = classModel.getVouchers();
        // With no vouchers the bare container is returned, with no header and no divider.
        if (XUtil.isEmpty(vouchers)) return childView;

        // Guard so only the first unavailable voucher records its position; later ones leave index
        // alone.
        boolean needHeader = false;
        // position of the first unavailable voucher, -1 when all are available
        int index = -1;
        for (int i = 0; i < vouchers.size(); i++) {
            MallVoucherModel voucher = vouchers.get(i);
            if (!voucher.isAvailed() && !needHeader) {
                needHeader = true;
                index = i;
            }

            final VoucherItem voucherItem = new VoucherItem(context, voucher);
            // Checked only when the code matches select_code and is non-empty, so an empty
            // select_code never checks an item whose code is also empty. getCode() is called
            // before the emptiness test and must not be null.
            voucherItem.setChecked(voucher.getCode().equals(classModel.getSelect_code()) && XTextUtil.isNotEmpty(voucher.getCode()));
            final MallVoucherModel finalVoucher = voucher;
            // Unavailable vouchers get no click listener and cannot be selected; VoucherItem also
            // disables them.
            if (finalVoucher.isAvailed()) {
                voucherItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        EventStatisticsUtil.onUMEvent("clickVoucherItemOnOrderPreviewPage");
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("选择优惠券")
                                                              .action("点击优惠券")
                                                              .actionParam("name",finalVoucher.getName())
                                                              .actionParam("voucher_id",finalVoucher.getMall_voucher_id())
                                                              .isOutpoint("0")
                                                              .build());

                        // Radio-like within one class: toggling first means tapping a checked item
                        // unchecks it and leaves the class with nothing selected. The instanceof
                        // test skips headers and the divider.
                        voucherItem.toggle();
                        for (int j = 0; j < container.getChildCount(); j++) {
                            if (container.getChildAt(j) != voucherItem && container.getChildAt(j) instanceof VoucherItem) {
                                ((VoucherItem) container.getChildAt(j)).setChecked(false);
                            }
                        }
                        // An empty string is stored on uncheck, which the equals test above never
                        // treats as checked.
                        classModel.setSelect_code(voucherItem.isChecked() ? finalVoucher.getCode() : "");
                        // Only ever set here, never reset: unchecking leaves the group's flag as
                        // it was.
                        if (voucherItem.isChecked()) {
                            groupModelList.get(groupPosition).setIs_selected(true);
                        }
                        // Fires on both check and uncheck, after the models are updated.
                        if (onVoucherItemCheckedChangeListener != null) {
                            onVoucherItemCheckedChangeListener.onVoucherItemCheckedChange();
                        }
                    }
                });
            }

            container.addView(voucherItem);
        }

        // The split header's tip replaces the class tip with fixed grey text and is forced
        // visible.
        if (needHeader) {
            VoucherHeader header = new VoucherHeader(context, classModel);
            header.updateTipsText("未满足使用门槛");
            header.updateTipsTextColor(R.color.text_808080);
            if (XTextUtil.isNotEmpty(getGroup(groupPosition).getName()) && VOUCHER_TAG.equals(getGroup(groupPosition).getName())) {
                header.hideName();
            }
            // index counts voucher items only; it is still correct because this insert happens
            // before the top header shifts the positions.
            container.addView(header, index);
        }

        // When the first voucher is unavailable (index 0), the split header already sits on top,
        // so no second header is added. When every voucher is available (index -1), this is the
        // only header.
        if (index != 0) {
            VoucherHeader header = new VoucherHeader(context, classModel);
            if (XTextUtil.isNotEmpty(getGroup(groupPosition).getName()) && VOUCHER_TAG.equals(getGroup(groupPosition).getName())) {
                header.hideName();
            }
            container.addView(header, 0);
        }

        // Uses the group's class count rather than isLastChild, so the divider follows only the
        // last class in the group.
        if (childPosition == getGroup(groupPosition).getClasses().size() - 1) {
            View divider = new View(context);
            divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, XDensityUtil.dp2px(0.5F)));
            divider.setBackgroundResource(R.color.line_e9e9e9);
            container.addView(divider);
        }

        return childView;

    }

    /**
     * Same build-and-select logic as getCouponChildView, but with no headers or divider. Its
     * tracking event omits voucher_id.
     */
    private View getShipmentCouponChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = LayoutInflater.from(context).inflate(R.layout.item_select_mall_voucher_shipment_coupon_child_container, parent, false);
        final LinearLayout container = childView.findViewById(R.id.ll_container);
        container.removeAllViews();

        final MallVoucherClassModel classModel = getChild(groupPosition, childPosition);
        List<MallVoucherModel> vouchers = classModel.getVouchers();
        if (XUtil.isEmpty(vouchers)) return childView;
        for (int i = 0; i < vouchers.size(); i++) {
            MallVoucherModel voucher = vouchers.get(i);
            final VoucherItem voucherItem = new VoucherItem(context, voucher);
            voucherItem.setChecked(voucher.getCode().equals(classModel.getSelect_code()) && XTextUtil.isNotEmpty(voucher.getCode()));
            final MallVoucherModel finalVoucher = voucher;
            if(finalVoucher.isAvailed()){
                voucherItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventStatisticsUtil.onUMEvent("clickVoucherItemOnOrderPreviewPage");
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("选择优惠券")
                                                              .action("点击优惠券")
                                                              .actionParam("name",finalVoucher.getName())
                                                              .isOutpoint("0")
                                                              .build());

                        voucherItem.toggle();
                        for (int j = 0; j < container.getChildCount(); j++) {
                            if (container.getChildAt(j) != voucherItem && container.getChildAt(j) instanceof VoucherItem) {
                                ((VoucherItem) container.getChildAt(j)).setChecked(false);
                            }
                        }
                        classModel.setSelect_code(voucherItem.isChecked() ? finalVoucher
                                .getCode() : "");
                        if (voucherItem.isChecked()) {
                            groupModelList.get(groupPosition).setIs_selected(true);
                        }
                        if (onVoucherItemCheckedChangeListener != null) {
                            onVoucherItemCheckedChangeListener
                                    .onVoucherItemCheckedChange();
                        }
                    }
                });
            }

            container.addView(voucherItem);
        }

        return childView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // The group's shipment flag picks the child layout; groups without it use the
        // header-and-divider layout.
        if(groupModelList.get(groupPosition).isShipmentCoupon()){
            return getShipmentCouponChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }else {
            return getCouponChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
    }

    /**
     * Header row showing a class's name and tip, each hidden when empty. The public setters let
     * the adapter override them after construction.
     */
    private class VoucherHeader extends ConstraintLayout {

        private TextView tvName, tvTips;

        VoucherHeader(Context context, MallVoucherClassModel model) {
            super(context);
            View view = ViewGroup.inflate(getContext(), R.layout.item_select_mall_voucher_child_header, this);
            tvName = view.findViewById(R.id.tv_name);
            tvTips = view.findViewById(R.id.tv_tips);
            if (XTextUtil.isEmpty(model.getName())) {
                tvName.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(model.getName());
            }
            if (XTextUtil.isEmpty(model.getTip())) {
                tvTips.setVisibility(View.GONE);
            } else {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(model.getTip());
            }
        }

        public void hideName() {
            tvName.setVisibility(View.GONE);
        }

        public void updateNameText(String text) {
            tvName.setText(text);
        }

        /**
         * Makes the tip visible even when the model's tip was empty and the constructor hid it.
         */
        public void updateTipsText(String text) {
            tvTips.setText(text);
            tvTips.setVisibility(View.VISIBLE);
        }

        /**
         * Takes a color resource id, not a color value; XResourcesUtil resolves it.
         */
        public void updateTipsTextColor(int color) {
            tvTips.setTextColor(XResourcesUtil.getColor(color));
        }
    }

    /**
     * Check state lives in isCheck and is mirrored to the radio image's selected state. The state
     * is still tracked when the radio is hidden for unavailable vouchers.
     */
    private class VoucherItem extends ConstraintLayout implements Checkable {

        private ImageView radioBtn;
        private boolean isCheck;

        VoucherItem(Context context, final MallVoucherModel voucher) {
            super(context);
            View view = ViewGroup.inflate(getContext(), R.layout.item_select_mall_voucher_child_item, this);
            ConstraintLayout clAmount = view.findViewById(R.id.cl_amount);
            final TextView tvCondition = view.findViewById(R.id.tv_condition);
            TextView tvAmount = view.findViewById(R.id.tv_amount);
            TextView tvUsagePeriod = view.findViewById(R.id.tv_usage_period);
            TextView tvMaxDiscount = view.findViewById(R.id.tv_max_discount);

            ConstraintLayout clBottomTips = view.findViewById(R.id.cl_bottom_tips);
            final TextView tvBottomTips = view.findViewById(R.id.tv_bottom_tips);
            final ImageView ivTipsArrow = view.findViewById(R.id.iv_tips_arrow);
            ImageView ivVipLabel = view.findViewById(R.id.ivVipLabel);

            final  View[] clickViews=new View[]{clBottomTips,tvBottomTips,ivTipsArrow};

            tvCondition.setText(voucher.getCondition());
            // Type 2 shows the amount with a one-decimal value and a suffix, and passes the suffix
            // range (from indexOf to the end) to setSizeText at size 14. Type 1 prefixes a
            // currency sign and sizes range 0 to 1. Any other type shows fixed text at 20sp.
            switch (voucher.getType()) {
                case 2: {
                    String amount = String.format("%s折", XDecimalUtil.parseDoubleAndTwoDigits(voucher.getAmount(), 1));
                    XTextUtil.setSizeText(amount, tvAmount, 14, amount.indexOf("折"), amount.length());
                    tvMaxDiscount.setVisibility(VISIBLE);
                    // The max-discount line is made visible regardless, but its text is only set
                    // when the value is positive; otherwise the layout's own text stays.
                    if(voucher.getMax_discount() > 0){
                        tvMaxDiscount.setText(String.format("最高减免%s元",XDecimalUtil.parseDoubleAndTwoDigits(voucher.getMax_discount(),1)));
                    }
                }
                break;
                case 1:
                    XTextUtil.setSizeText("￥" + XDecimalUtil.parseDoubleAndTwoDigits(voucher.getAmount(), 2), tvAmount, 14, 0, 1);
                    tvMaxDiscount.setVisibility(GONE);
                    break;
                default:
                    tvAmount.setText("免运费");
                    tvAmount.setTextSize(20);
                    tvMaxDiscount.setVisibility(GONE);
                    break;
            }
            // Both begin and expiry times use the yyyy.MM.dd pattern, joined by a hyphen.
            tvUsagePeriod.setText(String.format("使用期限: %s-%s", TimeUtil.getStringFromTime(voucher.getBegin_time(), "yyyy.MM.dd"), TimeUtil.getStringFromTime(voucher.getExpired_time(), "yyyy.MM.dd")));
            radioBtn = view.findViewById(R.id.iv_radio_btn);
            radioBtn.setVisibility(voucher.isAvailed() ? VISIBLE : GONE);

            // VIP styling applies only to available vouchers. Unavailable vouchers get the same
            // gray background whether or not they are VIP.
            if(voucher.isIs_vip_coupon()){
                ivVipLabel.setVisibility(voucher.isAvailed()?VISIBLE:GONE);
                clAmount.setBackgroundResource(voucher.isAvailed()?R.drawable.ico_mall_selection_vip_coupon_bg:R.drawable.ico_mall_selection_coupon_gray_bg);
            }else{
                ivVipLabel.setVisibility(GONE);
                clAmount.setBackgroundResource(voucher.isAvailed() ? R.drawable.ic_mall_selection_coupon_yellow : R.drawable.ico_mall_selection_coupon_gray_bg);
            }

            tvUsagePeriod.setTextColor(XResourcesUtil.getColor(voucher.isAvailed() ? R.color.text_808080 : R.color.text_808080_transport_50));
            tvCondition.setTextColor(XResourcesUtil.getColor(voucher.isAvailed() ? R.color.black_333333 : R.color.black_333333_transparent_50));

            String bottomTips = getBottomTips(voucher);

            XLogUtil.log().i("getBottomTips(model) = "+getBottomTips(voucher));

            // The arrow and click route appear only for the add-on case. Unavailable vouchers with
            // other tips show plain text.
            if (XTextUtil.isNotEmpty(bottomTips)) {
                tvBottomTips.setText(bottomTips);
                if (hasBottomTipsRoute(voucher)) {
                    ivTipsArrow.setVisibility(View.VISIBLE);
                    XViewUtil.setClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // The listener is read at click time, so one set after this item was
                            // built still receives the event. The type goes out as its int value
                            // in string form.
                            if (onToAddOnGoodsClickListener != null) {
                                onToAddOnGoodsClickListener
                                        .onToAddOnGoodsClickListener(voucher.getType() + "", voucher.getMall_voucher_id());
                            }
                        }
                    },tvBottomTips,clBottomTips,ivTipsArrow);
                }else {
                    ivTipsArrow.setVisibility(View.GONE);
                    XLogUtil.log().i("hasBottomTipsRoute = false");
                }
            }

            // Hides the tips strip whenever the tip is empty, which always covers available
            // vouchers.
            clBottomTips.setVisibility(!XTextUtil.isNotEmpty(bottomTips) ? View.GONE : View.VISIBLE);

            // Disables unavailable items so they take no clicks, matching the missing listener in
            // the adapter.
            view.setEnabled(voucher.isAvailed());
            view.setClickable(voucher.isAvailed());
        }

        /**
         * Available vouchers return "". BeforeBeginTime returns available_tip as is. InUsagePeriod
         * prefers add_on_tip, then available_tip, else "". Every other status returns "". For
         * example, an unavailable in-period voucher with an empty add_on_tip and available_tip "x"
         * yields "x".
         */
        private String getBottomTips(MallVoucherModel model){
            boolean availed = model.isAvailed();
            if(availed){
                return "";
            }

            String bottomTips = "";
            MallVoucherModel.CouponUsageStatus couponUsageStatus = model.getCouponUsageStatus();
            switch (couponUsageStatus){
                case BeforeBeginTime:
                    bottomTips = model.getAvailable_tip();
                    break;
                case InUsagePeriod:
                    if(XTextUtil.isNotEmpty(model.getAdd_on_tip())){
                        bottomTips = model.getAdd_on_tip();
                    }else if(XTextUtil.isNotEmpty(model.getAvailable_tip())){
                        bottomTips = model.getAvailable_tip();
                    }
                    break;
                default:
                    break;

            }
            return bottomTips;
        }

        /**
         * True only for an unavailable, in-period voucher with a non-empty add_on_tip. That is
         * exactly the case where getBottomTips returns add_on_tip, so the arrow only ever
         * accompanies that text.
         */
        private boolean hasBottomTipsRoute(MallVoucherModel model){
            boolean availed = model.isAvailed();
            if(availed){
                return false;
            }

            boolean hasBottomTipsRoute = false;
            MallVoucherModel.CouponUsageStatus couponUsageStatus = model.getCouponUsageStatus();
            if(XTextUtil.isNotEmpty(model.getAdd_on_tip())
                    && couponUsageStatus == MallVoucherModel.CouponUsageStatus.InUsagePeriod){
                hasBottomTipsRoute = true;
            }
            return hasBottomTipsRoute;
        }

        @Override
        public boolean isChecked() {
            return isCheck;
        }

        @Override
        public void setChecked(boolean b) {
            // radioBtn is assigned in the constructor before the adapter first calls this, so it
            // is non-null here.
            isCheck = b;
            radioBtn.setSelected(isCheck);
        }

        @Override
        public void toggle() {
            setChecked(!isCheck);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list yields 0 without indexing. Otherwise groupPosition must be in range.
        return groupModelList.isEmpty() ? 0 : groupModelList.get(groupPosition).getClasses().size();
    }

    @Override
    public MallVoucherClassModel getChild(int groupPosition, int childPosition) {
        return groupModelList.get(groupPosition).getClasses().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groupModelList.size();
    }

    @Override
    public MallVoucherClassGroupModel getGroup(int groupPosition) {
        return groupModelList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Group rows do reuse convertView, unlike child rows. Every branch below sets all three
        // views' visibility, so a reused row keeps no stale state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_mall_voucher_group, parent, false);
        }

        ((TextView) ViewHolder.get(convertView, R.id.tv_select_mall_voucher_group_name)).setText(getGroup(groupPosition).getName());
        View dividerLine = ViewHolder.get(convertView, R.id.v_select_mall_voucher_group);
        ImageView groupIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_select_mall_voucher_group);
        ImageView indicatorIcon =
                (ImageView) ViewHolder.get(convertView, R.id.iv_select_mall_voucher_group_indicator);

        // Shipment groups hide the divider, indicator and icon whatever their expanded state.
        if(groupModelList.get(groupPosition).isShipmentCoupon()){
            dividerLine.setVisibility(View.GONE);
            indicatorIcon.setVisibility(View.GONE);
            groupIcon.setVisibility(View.GONE);
        }else  if(isExpanded) {
            dividerLine.setVisibility(View.VISIBLE);
            indicatorIcon.setVisibility(View.VISIBLE);
            indicatorIcon.setImageResource(R.drawable.ico_indicator_expend);
            groupIcon.setVisibility(View.VISIBLE);
        }else {
            // A collapsed last group drops its divider. The icon is INVISIBLE rather than GONE, so
            // it still keeps its space.
            dividerLine.setVisibility(groupPosition == getGroupCount() - 1?View.GONE:View.VISIBLE);
            indicatorIcon.setVisibility(View.VISIBLE);
            indicatorIcon.setImageResource(R.drawable.ico_indicator_close);
            groupIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows take no list selection; choosing happens only through the per-item click listeners
        // built in the child views.
        return false;
    }

    public void setOnToAddOnGoodsClickListener(OnToAddOnGoodsClickListener onToAddOnGoodsClickListener) {
        this.onToAddOnGoodsClickListener = onToAddOnGoodsClickListener;
    }

    public interface OnToAddOnGoodsClickListener {
        /**
         * type carries the voucher's numeric type as a string, and mall_voucher_id is the
         * voucher's id.
         */
        void onToAddOnGoodsClickListener(String type, String mall_voucher_id);
    }

    public interface OnVoucherItemCheckedChangeListener {
        void onVoucherItemCheckedChange();
    }

    public void setOnVoucherItemCheckedChangeListener(OnVoucherItemCheckedChangeListener onVoucherItemCheckedChangeListener) {
        this.onVoucherItemCheckedChangeListener = onVoucherItemCheckedChangeListener;
    }

}
