/*
 * Shows a full-screen dialog listing the vouchers for one goods item and lets a logged-in user
 * claim them. Each show() reloads the list through the nested presenter, which fetches it with
 * RxRetrofit and calls back into the dialog's private result handlers. The presenter owns the
 * voucher list and the adapter holds the same list object, so refilling it in place and calling
 * notifyDataSetChanged refreshes the rows. A claim goes from the row button to receiveVoucher,
 * then presenter.receiveCoupon, then a handler that flips a flag on the matching model. The
 * isDismissed flag is set by dismiss and cleared by show, and every network callback checks it so
 * late results are dropped once the dialog has closed.
 */
package com.cytevan.mall.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.domain.interactor.GuideBoxUseCase;
import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.network.MallApi;
import com.cytevan.mall.network.MallGoodsApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsVouchersDialog extends Dialog {

    /**
     * Created in the constructor and kept for the dialog's life; it holds the goods id and the
     * shared voucher list.
     */
    private VouchersPresenter presenter;

    /**
     * Cast to Activity for the display size and for navigation, so callers must pass an Activity
     * context.
     */
    private Context context;

    private VouchersAdapter adapter;
    private View spaceView;
    private View lytContent;
    private RecyclerView rvList;
    private FrameLayout flStatus;
    private ProgressBar pbLoading;
    private View lytFailTip;
    private ImageView ivClose;
    /**
     * Read by the presenter's callbacks; true between dismiss() and the next show(), while results
     * must not touch the views.
     */
    private boolean isDismissed = false;

    /**
     * The presenter is built before initView because initView hands presenter.getVouchers() to the
     * adapter. No request is made here; loading starts in show().
     */
    public GoodsVouchersDialog(@NonNull Context context, String goodsId) {
        super(context, R.style.MyDialog);
        this.context = context;
        presenter = new VouchersPresenter(this, goodsId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_goods_vouchers);

        // Window width and height are set to the display's full size, so the dialog covers the
        // screen and the top space view acts as the tap-outside area.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();

        getWindow().setAttributes(lp);

        spaceView = findViewById(R.id.vTopSpace);
        lytContent = findViewById(R.id.lyt_content);
        rvList = findViewById(R.id.recycler_view);
        flStatus = findViewById(R.id.fl_status);
        pbLoading = findViewById(R.id.pb_loading);
        lytFailTip = findViewById(R.id.lyt_fail_tip);
        ivClose = findViewById(R.id.ivClose);
        // Retry path: the failure tip switches the status area to the spinner and requests the
        // list again.
        lytFailTip.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showLoading();
                presenter.loadVouchers();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The space above the content dismisses the dialog, just as the close icon does.
        spaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (rvList == null) return;

        // Row button clicks are routed to receiveVoucher; show() installs an equivalent listener
        // again after dismiss() has cleared this one.
        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onClick(@NonNull VoucherGroupModel model) {
                receiveVoucher(model);
            }
        };

        rvList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rvList.addItemDecoration(new BaseItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a 12dp gap under every row, after the base decoration has set its offsets.
                outRect.bottom = XDensityUtil.dp2px(12);
            }
        });
        rvList.setItemAnimator(null);
        // The adapter keeps a reference to the presenter's list rather than a copy, which is what
        // lets in-place updates from the presenter reach the rows.
        adapter = new VouchersAdapter(presenter.getVouchers(), itemClickListener);
        rvList.setAdapter(adapter);
    }

    /**
     * Also used when the server returns an empty list, so an empty result shows the tappable retry
     * tip rather than an empty list.
     */
    private void onLoadVoucherFail() {
        rvList.setVisibility(View.GONE);
        flStatus.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        lytFailTip.setVisibility(View.VISIBLE);
        lytContent.requestLayout();
    }

    /**
     * No data is passed in; the adapter already sees the new contents through the shared list.
     */
    private void onLoadVoucherSuccess() {
        adapter.notifyDataSetChanged();
        rvList.setVisibility(View.VISIBLE);
        flStatus.setVisibility(View.GONE);
        lytContent.requestLayout();
    }

    /**
     * An empty server message falls back to the exhausted-coupon string. Only when isExhausted is
     * true is the first model with a matching id (compared ignoring case) marked exhausted, which
     * makes its row render gray with the out label.
     */
    private void onReceiveVoucherFail(String voucherGroupId, boolean isExhausted, String errorMsg) {
        if (XTextUtil.isEmpty(errorMsg)) {
            XToastUtil.showToast(R.string.exhausted_coupon);
        }else {
            XToastUtil.showToast(errorMsg);
        }

        if (!isExhausted) return;
        for (VoucherGroupModel model : presenter.getVouchers()) {
            if (model.getVoucher_group_id().equalsIgnoreCase(voucherGroupId)) {
                model.setExhausted(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the first case-insensitive id match as received; on rebind that row hides its button
     * and shows the received icon.
     */
    private void onReceiveVoucherSuccess(String voucherGroupId) {
        XToastUtil.showToast(R.string.receive_coupon_success);

        for (VoucherGroupModel model : presenter.getVouchers()) {
            if (model.getVoucher_group_id().equalsIgnoreCase(voucherGroupId)) {
                model.setReceived(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Models without a voucher group id are ignored. The click event is always recorded, but the
     * page-hit tracking and any claim happen only when logged in; otherwise the login screen
     * opens.
     */
    private void receiveVoucher(VoucherGroupModel model) {
        if (model == null || XTextUtil.isEmpty(model.getVoucher_group_id())) return;
        String  voucher_group_id = model.getVoucher_group_id();

        EventStatisticsUtil.onUMEvent("clickReceiveVoucherOnGoodsDetailsPage");
        if (UserDataUtil.getInstance().getLoginStatus()) {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品")
                    .pageParam(presenter.goodsId)
                    .action("点击领券")
                    .actionParam("voucher_group_id", voucher_group_id)
                    .build());

            // Order matters: a VIP coupon always opens the VIP introduction route, even if it is
            // flagged received or exhausted. Received and exhausted coupons only show a toast, and
            // only the remaining case calls the server.
            if (model.is_vip_coupon()) {
                RouteProxy.goActivity((Activity) context, "lorroro://auto_vip_introduce");
            }else if (model.isReceived()){
                XToastUtil.showToast(R.string.had_received_coupon);
            } else if (model.isExhausted()) {
                XToastUtil.showToast(R.string.exhausted_coupon);
            }else {
                presenter.receiveCoupon(voucher_group_id);
            }
        } else {
            LoginActivity.goActivity((Activity) context);
        }
    }

    /**
     * Reached from the presenter when claiming returns code 33002; it navigates through the
     * guide-box route for the coupon list and then closes this dialog.
     */
    private void showAddWechatDialog() {
        GuideBoxUseCase.Factory.get().navigateByRoute(XViewUtil.getContextActivity(context), "goodsCouponList");
        dismiss();
    }

    /**
     * Hides the list and shows the status frame with the spinner only, hiding the failure tip from
     * an earlier attempt.
     */
    private void showLoading(){
        rvList.setVisibility(View.GONE);
        flStatus.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        lytFailTip.setVisibility(View.GONE);
        lytContent.requestLayout();
    }

    /**
     * The listener is cleared so row buttons do nothing while dismissed; the adapter's click
     * handler checks for null before calling it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isDismissed = true;
        adapter.setClickListener(null);
    }

    @Override
    public void show() {
        super.show();
        isDismissed = false;
        // The listener cleared in dismiss() is set again so the receive buttons work on reshow.
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onClick(@NonNull VoucherGroupModel model) {
                receiveVoucher(model);
            }
        });
        // The list is fetched again on every show, so reopening the dialog reflects claims made
        // since the last load.
        presenter.loadVouchers();
    }

    interface OnItemClickListener {
        void onClick(VoucherGroupModel model);
    }

    /**
     * Binds VoucherGroupModel rows; the list object is shared with the presenter and must be
     * changed only in place.
     */
    static class VouchersAdapter extends RecyclerView.Adapter<VouchersAdapter.VouchersViewHolder2> {

        @NonNull
        private List<VoucherGroupModel> vouchers;
        private OnItemClickListener clickListener;

        public VouchersAdapter(@NonNull List<VoucherGroupModel> vouchers, OnItemClickListener clickListener) {
            this.vouchers = vouchers;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return vouchers.size();
        }

        @NonNull
        @Override
        public VouchersViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_goods_vouchers, parent, false);

            // The click handler is attached once per holder and reads the model from the button's
            // tag at click time, so a recycled holder always acts on the model it was last bound
            // to. It also reads clickListener when clicked, so setClickListener affects rows that
            // already exist.
            view.findViewById(R.id.tvAddOnBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener == null) return;

                    if (v.getTag(R.id.tag_first) == null) return;
                    clickListener.onClick((VoucherGroupModel) v.getTag(R.id.tag_first));
                }
            });
            return new VouchersViewHolder2(view);
        }

        private void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Every branch of the state chain sets the button, received icon, out label, VIP label and
         * background, so recycled rows never keep another voucher's state. A WeChat coupon is
         * checked first and ignores the exhausted and VIP flags; then received, then exhausted,
         * and only an unclaimed coupon varies by VIP.
         */
        @Override
        public void onBindViewHolder(@NonNull VouchersViewHolder2 holder, int position) {
            VoucherGroupModel model = vouchers.get(position);

            // The tag carries the model to the shared click handler in onCreateViewHolder.
            holder.addOnButton.setTag(R.id.tag_first, model);
            holder.nameText.setText(model.getName());
            holder.timeText.setText(model.getTime_condition());

            if (model.isWechatCoupon()){
                holder.outLabelIcon.setVisibility(View.GONE);
                holder.vipLabelIcon.setVisibility(View.GONE);
                if (model.isReceived()){ // 已领取微信优惠券
                    holder.receivedIcon.setVisibility(View.VISIBLE);
                    holder.vipBgIcon.setImageResource(R.drawable.ic_coupon_green2);
                    holder.addOnButton.setVisibility(View.GONE);
                } else { // 未领取微信优惠券
                    holder.receivedIcon.setVisibility(View.GONE);
                    holder.vipBgIcon.setImageResource(R.drawable.ic_coupon_green);
                    holder.addOnButton.setBackgroundResource(R.drawable.corners_93c886_radius25);
                    holder.addOnButton.setVisibility(View.VISIBLE);
                }
            }else if (model.isReceived()){  // 已领取
                holder.addOnButton.setVisibility(View.GONE);
                holder.receivedIcon.setVisibility(View.VISIBLE);
                holder.outLabelIcon.setVisibility(View.GONE);
                holder.vipLabelIcon.setVisibility(View.GONE);
                holder.vipBgIcon.setImageResource(R.drawable.ic_coupon_gray);
            }else if (model.isExhausted()){  // 已领完
                holder.addOnButton.setVisibility(View.GONE);
                holder.receivedIcon.setVisibility(View.GONE);
                holder.outLabelIcon.setVisibility(View.VISIBLE);
                holder.vipLabelIcon.setVisibility(View.GONE);
                holder.vipBgIcon.setImageResource(R.drawable.ic_coupon_gray);
            }else {
                holder.addOnButton.setVisibility(View.VISIBLE);
                holder.receivedIcon.setVisibility(View.GONE);
                holder.outLabelIcon.setVisibility(View.GONE);
                if (model.is_vip_coupon()) {
                    holder.addOnButton.setBackgroundResource(R.drawable.corners_eda7a4_radius25);
                    holder.vipLabelIcon.setVisibility(View.VISIBLE);
                    holder.vipBgIcon.setImageResource(R.drawable.ic_coupon_red);
                }else {
                    holder.addOnButton.setBackgroundResource(R.drawable.corners_fbaf65_radius25);
                    holder.vipLabelIcon.setVisibility(View.GONE);
                    holder.vipBgIcon.setImageResource(R.drawable.ic_coupon_yellow);
                }
            }

            // type = 2, 代表有折扣优惠券
            // type = 1, 代表普通优惠券
            if (model.getType() == 2) {
                holder.discountGroupView.setVisibility(View.VISIBLE);
                holder.normalGroupView.setVisibility(View.GONE);

                holder.discountCountText.setText(XDecimalUtil.priceString(model.getAmount()));
                holder.discountTip1Text.setText(model.getPrice_condition());
                // The builder stays empty when max_discount is 0, so the second tip is set to
                // empty text and no stale text survives on a recycled row.
                StringBuilder sb = new StringBuilder();
                // 最高减免xx元，max_discount 为 0 时不显示
                if ( model.getMax_discount() != 0.0f)
                    sb.append(String.format("最高减免%s元", XDecimalUtil.priceString(model.getMax_discount())));

                holder.discountTip2Text.setText(sb);
            }else if (model.getType() == 1){
                holder.discountGroupView.setVisibility(View.GONE);
                holder.normalGroupView.setVisibility(View.VISIBLE);

                holder.normalAmountText.setText(XDecimalUtil.priceString(model.getAmount()));
                holder.normalTipText.setText(model.getPrice_condition());
            }

            // Enlarges the button's touch target by 20dp.
            XViewUtil.expandViewTouchDelegate(holder.addOnButton, XDensityUtil.dp2px(20));

            // 显示 领取券的 限制条件
            if (XTextUtil.isNotEmpty(model.getLimitDescription())) {
                holder.tipInfoGroup.setVisibility(View.VISIBLE);

                holder.tipInfoText.setText(model.getLimitDescription());
            }else {
                holder.tipInfoGroup.setVisibility(View.GONE);
                // Text is cleared as well as hidden so the recycled row holds no old limit
                // description.
                holder.tipInfoText.setText("");
            }

            // Expansion state is kept on the model, so a row scrolled away and rebound comes back
            // expanded or collapsed as the user left it.
            if (model.isShowTipInfo()) {
                holder.tipInfoText.setVisibility(View.VISIBLE);
                holder.tipArrowIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pull_up));
            }else {
                holder.tipInfoText.setVisibility(View.GONE);
                holder.tipArrowIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pull_down));
            }

            // The toggle decides from whether the tip text is currently shown, then writes the new
            // state back to the model so later binds agree with it. A new listener is set on each
            // bind so it captures the current holder and model.
            holder.voucherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.tipInfoText.isShown()) {
                        model.setShowTipInfo(false);
                        holder.tipInfoText.setVisibility(View.GONE);
                        holder.tipArrowIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pull_down));
                    }else {
                        model.setShowTipInfo(true);
                        holder.tipInfoText.setVisibility(View.VISIBLE);
                        holder.tipArrowIcon.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.icon_pull_up));
                    }
                }
            });
        }

        /**
         * Caches the row's views once per holder; the discount and normal children are looked up
         * inside their own group views.
         */
        static class VouchersViewHolder2 extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView timeText;
            TextView addOnButton;

            ImageView receivedIcon;
            ImageView outLabelIcon;
            ImageView vipLabelIcon;
            ImageView vipBgIcon;

            View discountGroupView;
            TextView discountCountText;
            TextView discountTip1Text;
            TextView discountTip2Text;

            View normalGroupView;
            TextView normalAmountText;
            TextView normalTipText;

            TextView voucherButton;
            TextView tipInfoText;
            Group tipInfoGroup;
            ImageView tipArrowIcon;

            public VouchersViewHolder2(@NonNull View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.tvName);
                timeText = itemView.findViewById(R.id.tvTime);
                addOnButton = itemView.findViewById(R.id.tvAddOnBtn);

                receivedIcon = itemView.findViewById(R.id.ivCouponReceived);
                outLabelIcon = itemView.findViewById(R.id.ivOutLabel);
                vipLabelIcon = itemView.findViewById(R.id.ivVipLabel);
                vipBgIcon = itemView.findViewById(R.id.ivVipBg);

                discountGroupView = itemView.findViewById(R.id.vsCouponDiscount);
                discountCountText = discountGroupView.findViewById(R.id.tvDiscountCount);
                discountTip1Text = discountGroupView.findViewById(R.id.tvDiscountTip1);
                discountTip2Text = discountGroupView.findViewById(R.id.tvDiscountTip2);

                normalGroupView = itemView.findViewById(R.id.vsCouponNormal);
                normalAmountText = normalGroupView.findViewById(R.id.tvNormalAmount);
                normalTipText = normalGroupView.findViewById(R.id.tvNormalTip);

                voucherButton = itemView.findViewById(R.id.tvVoucher);
                tipInfoText = itemView.findViewById(R.id.tvVoucherTipInfo);
                tipInfoGroup = itemView.findViewById(R.id.gVoucherTioGroup);
                tipArrowIcon = itemView.findViewById(R.id.ivVoucherTipArrow);
            }
        }
    }

    /**
     * Runs the two network calls and reports results to the dialog's private methods; the dialog
     * also reads goodsId directly for tracking.
     */
    static class VouchersPresenter {

        @NonNull
        private GoodsVouchersDialog dialog;
        @NonNull
        private String goodsId;
        @NonNull
        private List<VoucherGroupModel> vouchers = new ArrayList<>();

        public VouchersPresenter(@NonNull GoodsVouchersDialog dialog, @NonNull String goodsId) {
            this.dialog = dialog;
            this.goodsId = goodsId;
        }

        @NonNull
        List<VoucherGroupModel> getVouchers(){
            return vouchers;
        }

        /**
         * Error toasts are turned off for this request because failures are shown in the dialog's
         * retry area instead. The base onError runs before the dismissed check.
         */
        void loadVouchers(){
            RxRetrofit.Builder.newBuilder(dialog.getContext())
            .setErrorToastShown(false)
            .build()
            .loadList(MallGoodsApi.getGoodsVouchers(goodsId))
            .compose(RxHelper.applySchedule())
            .subscribe(new RxSubscriber<List<VoucherGroupModel>>() {
                @Override
                protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (dialog.isDismissed) return;
                    dialog.onLoadVoucherFail();
                }

                @Override
                public void onNext(List<VoucherGroupModel> voucherGroupModelList) {
                    if (dialog.isDismissed) return;
                    // A null or empty result is treated as a failure and leaves the previous list
                    // contents untouched.
                    if (XUtil.isEmpty(voucherGroupModelList)) {
                        dialog.onLoadVoucherFail();
                        return;
                    }

                    // Cleared and refilled rather than replaced, because the adapter holds this
                    // exact list instance.
                    vouchers.clear();
                    vouchers.addAll(voucherGroupModelList);
                    dialog.onLoadVoucherSuccess();
                }
            });
        }
        /**
         * The request is tagged with the goods-detail source string, and both outcomes are dropped
         * if the dialog has been dismissed in the meantime.
         */
        void receiveCoupon(String voucher_group_id){
            RxRetrofit.Builder.newBuilder(dialog.getContext()).build()
            .load(MallApi.postCoupon(voucher_group_id, "goods_detail"))
            .compose(RxHelper.applySchedule())
            .subscribe(new RxSubscriber<Void>() {
                @Override
                protected void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (dialog.isDismissed) return;
                    // 当前操作需要先添加微信
                    if (code == 33002) {
                        dialog.showAddWechatDialog();
                    } else {
                        // Only error code 30110 is passed as isExhausted; other codes just show
                        // the message without changing any row.
                        dialog.onReceiveVoucherFail(voucher_group_id, code == 30110, msg);
                    }
                }

                @Override
                public void onNext(Void value) {
                    // The success body is empty; only the voucher group id captured from the call
                    // is used to update the row.
                    if (dialog.isDismissed) return;
                    dialog.onReceiveVoucherSuccess(voucher_group_id);
                }
            });
        }
    }
}
