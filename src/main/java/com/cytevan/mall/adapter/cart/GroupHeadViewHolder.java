/*
 * Binds the header row of each cart group: the select-all checkbox, the status label, the optional
 * tag image, the clickable title with its arrow, and a live countdown. A checkbox click in edit
 * mode flips the local edit flags of the group and all its items, then asks the listener to
 * redraw. Outside edit mode it sends selection keys to the listener and changes no model state.
 * Each countdown clock is stored on its row view's tag so a recycled row reuses it, and every
 * clock made is kept in a list that onDestroy stops.
 */
package com.cytevan.mall.adapter.cart;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

import com.cytevan.core.business_center.content.enums.CartItemType;
import com.cytevan.core.business_center.content.enums.PromotionType;
import com.cytevan.core.business_center.models.mall.CartGroupModel;
import com.cytevan.core.business_center.models.mall.CartItemModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * Header binder for cart groups; the listener it stores receives every selection, refresh and
 * countdown-end callback.
 */
public class GroupHeadViewHolder extends CartViewHolder {

    /**
     * Constant returned by getViewType so the adapter can tell header rows from item rows such as
     * the normal-goods type.
     */
    private static final int viewType = 0;
    /**
     * Reused for every non-edit checkbox click and cleared at its start, so each changeSelected
     * call carries only the keys of that one click.
     */
    ArrayMap<String, String> selectParams = new ArrayMap<>();
    /**
     * Holds the clock from the most recent bind that had a countdown.
     */
    private CustomDigitalClockUtil countDownClock;
    /**
     * Every clock created for a row; onDestroy stops all of them.
     */
    private final List<CustomDigitalClockUtil> countDownClocks = new ArrayList<>();

    public GroupHeadViewHolder(OnCartViewActionListener onCartViewActionListener) {
        this.onCartViewActionListener = onCartViewActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_group_head, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final CartGroupModel group, int position, final boolean isEditMode) {
        ViewHolder groupHolder = (ViewHolder) holder;
        // Group status 0 is the selectable state, 1 shows the preheat label and 2 shows the
        // invalid label in the branches below.
        int group_status = group.getGroup_status();
        PromotionType promotionType = PromotionType.getPromotionType(group.getPromotion_type());
        final String promotionTypeTxt = PromotionType.getPromotionTypeTxt(group.getPromotion_type());
        String title = group.getTitle();

        groupHolder.cbGroupSelect.setChecked(isEditMode ? group.isEditCheck() : group.is_selected());
        // Edit mode always allows checking, so invalid or preheat groups can still be picked for
        // editing; outside it only status 0 can be checked.
        boolean checkable = isEditMode || group.getGroup_status() == 0;
        groupHolder.cbGroupSelect.setEnabled(checkable);
        groupHolder.cbGroupSelect.setClickable(checkable);
        // Final copy so the anonymous click listener can read the promotion type.
        final PromotionType finalPromotionType = promotionType;
        groupHolder.cbGroupSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check;
                if (isEditMode) {
                    check = !group.isEditCheck();
                    group.setEditCheck(check);
                    // Cascades the group's new edit flag to every item so the whole group is
                    // marked at once; the listener then refreshes the full list so the item rows
                    // show it.
                    for (CartItemModel cartItemModel : group.getCart_items()) {
                        cartItemModel.setEditCheck(check);
                    }
                    if (onCartViewActionListener != null) {
                        onCartViewActionListener.editModeNotifyDataSetChanged();
                    }
                } else {
                    selectParams.clear();
                    // The requested state is the inverse of the current one; the model is not
                    // changed here, and the listener gets only the keys.
                    check = !group.is_selected();
                    // A combine group is selected by one group-level key, e.g. group 7 being
                    // checked gives combine_select[7]=1; other types build one key per item.
                    if (finalPromotionType == PromotionType.combine){
                        selectParams.put("combine_select[" + group.getGroup_id() + "]", check ? "1" : "0");
                    } else {
                        for (CartItemModel cartItemModel: group.getCart_items()) {
                            CartItemType cartItemType = cartItemModel.getCartItemType();
                            String item_id = cartItemModel.getGoods_item().getItem_id();
                            // In a premium group every item except premium_optional ones gets a
                            // premium_condition_select key; in a group with no promotion only
                            // normal items get item_select keys, and other combinations add no
                            // key.
                            if (cartItemType != CartItemType.premium_optional && finalPromotionType == PromotionType.premium){
                                selectParams.put("premium_condition_select[" + item_id + "]", check ? "1" : "0");
                            }
                            if (cartItemType == CartItemType.normal && finalPromotionType == PromotionType.none){
                                selectParams.put("item_select[" + item_id + "]", check ? "1" : "0");
                            }
                        }
                    }
                    onCartViewActionListener.changeSelected(selectParams);
                }
            }
        });

        // The title only navigates when a route exists and edit mode is off; otherwise the
        // listener is cleared so a recycled row does not keep the previous group's click.
        if (!XTextUtil.isEmpty(group.getApp_route()) && !isEditMode){
            groupHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String app_route = group.getApp_route();
                    // Records a page hit and a named event with the route and promotion text
                    // before opening the route.
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("购物车")
                            .action("点击title")
                            .actionParam("app_route", app_route)
                            .actionParam("title", group.getTitle())
                            .actionParam("promotion_type", promotionTypeTxt)
                            .isOutpoint("1")
                            .build());
                    EventStatisticsUtil.onEvent("clickSalespromotionOnCartPage",
                            "approute", app_route, "promotion_type", promotionTypeTxt);
                    // Casts the row's context to Activity, so the list must be hosted in an
                    // Activity context.
                    RouteProxy.goActivity((Activity) ((RecyclerView.ViewHolder)holder).itemView.getContext(), group.getApp_route());
                }
            });
        } else {
            groupHolder.titleView.setOnClickListener(null);
        }

        // Gift groups never show the checkbox: it is INVISIBLE, keeping its space, while the
        // preheat label shows, and GONE otherwise, whatever the edit mode.
        if (promotionType == PromotionType.gift_reach_for_all) { // 赠品有标签
            boolean isPreheat = group_status == 1;
            groupHolder.cbGroupSelect.setVisibility(isPreheat ? View.INVISIBLE : View.GONE);
            groupHolder.ivLabel.setImageResource(R.drawable.ic_preheat);
            groupHolder.ivLabel.setVisibility(isPreheat ? View.VISIBLE : View.GONE);
        } else if (group_status == 1 && !isEditMode) {
            groupHolder.ivLabel.setVisibility(View.VISIBLE);
            groupHolder.cbGroupSelect.setVisibility(View.INVISIBLE);
            groupHolder.ivLabel.setImageResource(R.drawable.ic_preheat);
        } else if (group_status == 2 && !isEditMode) {
            groupHolder.ivLabel.setImageResource(R.drawable.ic_cart_item_invalid);
            groupHolder.ivLabel.setVisibility(View.VISIBLE);
            groupHolder.cbGroupSelect.setVisibility(View.INVISIBLE);
        } else {
            groupHolder.ivLabel.setVisibility(View.GONE);
            groupHolder.cbGroupSelect.setVisibility(View.VISIBLE);
        }

        // A disabled title lets the layout style invalid groups through its disabled state.
        groupHolder.tvTitle.setEnabled(group_status != 2);

        // Sets the tag image first because the title step below may hide it or replace it with the
        // gift-out drawable.
        if (!XTextUtil.isEmpty(group.getTag_image())) {
            XImageLoader.get().load(groupHolder.ivTag, group.getTag_image());
            groupHolder.ivTag.setVisibility(View.VISIBLE);
        } else {
            groupHolder.ivTag.setImageDrawable(null);
            groupHolder.ivTag.setVisibility(View.GONE);
        }

        // An empty title, or one equal to the fixed literal, hides the whole title area and the
        // tag image with it.
        if (XTextUtil.isEmpty(title) || title.equals("即将开售")) {
            groupHolder.titleView.setVisibility(View.GONE);
            groupHolder.ivTag.setImageDrawable(null);
            groupHolder.ivTag.setVisibility(View.GONE);
        } else {
            groupHolder.titleView.setVisibility(View.VISIBLE);
            // For gift groups the marker is replaced by a resource string and the result is
            // rendered as HTML; other groups strip the bracketed marker and show the gift-out icon
            // in the tag view instead.
            if (promotionType == PromotionType.gift_reach_for_all && title.contains("已赠完：")){
                title = title.replaceAll("已赠完：", XResourcesUtil.getString(R.string.full_gift_out));
                groupHolder.tvTitle.setText(Html.fromHtml(title));
                XLogUtil.log().d("test_title" + title);
            } else {
                if (title.contains("[已赠完]")) {
                    title = title.replace("[已赠完]", "");
                    groupHolder.ivTag.setImageDrawable(XResourcesUtil.getDrawable(R.drawable.ic_gift_out));
                    groupHolder.ivTag.setVisibility(View.VISIBLE);
                }
                groupHolder.tvTitle.setText(title);
            }
        }

        // The arrow uses the title after the edits above; title must be non-null here.
        if (!title.contains("闪购") && !XTextUtil.isEmpty(group.getApp_route()) && !isEditMode){
            groupHolder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            groupHolder.ivArrow.setVisibility(View.GONE);
        }

        // Remaining seconds: the group end time is in seconds, so with an end of 1000 and a
        // current time of 940 seconds the value is 60 and the countdown shows; zero or less hides
        // it.
        long count_down_time = group.getCount_down_time() - System.currentTimeMillis() / 1000;
        if (count_down_time > 0){
            groupHolder.tvCountDown.setVisibility(View.VISIBLE);
            // Reuses the clock already tagged on this row view so a recycled row does not start a
            // second clock writing into the same text view.
            countDownClock = (CustomDigitalClockUtil) groupHolder.itemView.getTag(R.string.tag_digital_key);
            if (countDownClock == null) {
                countDownClock = new CustomDigitalClockUtil();
                // Registers new clocks so onDestroy can stop them even after the row has been
                // recycled.
                countDownClocks.add(countDownClock);
                groupHolder.itemView.setTag(R.string.tag_digital_key, countDownClock);
            }
            countDownClock.setEndTime(group.getCount_down_time());
            // Replaces any previous listener, so the clock now reports to the group bound last.
            countDownClock.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
                @Override
                public void timeEnd() {
                    if (onCartViewActionListener != null){
                        onCartViewActionListener.onCountDownEnd();
                    }
                }

                @Override
                public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The day part and its suffix appear only when days are nonzero; hours,
                    // minutes and seconds always appear, each passed through zeroFill.
                    if (timeInfo.getDay() != 0){
                        stringBuilder.append(CustomDigitalClockUtil.zeroFill(timeInfo.getDay())).append("天 ");
                    }
                    stringBuilder.append(CustomDigitalClockUtil.zeroFill(timeInfo.getHour())).append(":")
                            .append(CustomDigitalClockUtil.zeroFill(timeInfo.getMinute())).append(":")
                            .append(CustomDigitalClockUtil.zeroFill(timeInfo.getSecond()));
                    groupHolder.tvCountDown.setText(stringBuilder.toString());
                }
            });
            countDownClock.onStart();
        } else {
            groupHolder.tvCountDown.setVisibility(View.GONE);
            // With no countdown, a clock left on this recycled row by an earlier group is stopped,
            // dropped from the list and untagged so it stops updating this row's text.
            CustomDigitalClockUtil staleClock = (CustomDigitalClockUtil) groupHolder.itemView.getTag(R.string.tag_digital_key);
            if (staleClock != null) {
                staleClock.onDestroy();
                countDownClocks.remove(staleClock);
                groupHolder.itemView.setTag(R.string.tag_digital_key, null);
                // Clears the shared field only when it still points at the clock just destroyed.
                if (staleClock == countDownClock) {
                    countDownClock = null;
                }
            }
        }
    }

    /**
     * Header rows have no extra-group content, so nothing is bound here.
     */
    @Override
    public void onBindExtraGroupViewHolder(RecyclerView.ViewHolder holder, CartGroupModel groupModel, CartGroupModel extraGroupModel) {

    }

    @Override
    protected int getViewType() {
        return viewType;
    }

    /**
     * Matches only when called with position -1; item positions start at 0, so those calls never
     * select the header binder.
     */
    @Override
    boolean isForViewType(CartGroupModel item, int position) {
        return position == -1;
    }

    /**
     * Stops every clock created by this binder and empties the list; the shared field and the view
     * tags are left as they are.
     */
    @Override
    protected void onDestroy() {
        for (CustomDigitalClockUtil clock : countDownClocks) {
            clock.onDestroy();
        }
        countDownClocks.clear();
    }

    /**
     * Looks up the header row's views once, when the row is inflated, so that binds do no view
     * lookups.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbGroupSelect;
        private ImageView ivTag;
        private TextView tvTitle;
        private ConstraintLayout titleView;
        private TextView tvCountDown;
        private ImageView ivArrow;
        private ImageView ivLabel;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = ButterKnife.findById(itemView, R.id.cl_group_title);
            cbGroupSelect = ButterKnife.findById(itemView, R.id.cb_group_chose);
            ivTag = ButterKnife.findById(itemView, R.id.iv_group_tag);
            tvTitle = ButterKnife.findById(itemView, R.id.tv_group_title);
            tvCountDown = ButterKnife.findById(itemView, R.id.tv_countdown);
            ivArrow = ButterKnife.findById(itemView, R.id.iv_group_arrow);
            ivLabel = XViewUtil.findById(itemView, R.id.iv_label);
        }
    }
}
