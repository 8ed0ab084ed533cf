/*
 * Bottom sheet that loads the coupons receivable from the cart through a presenter supplied by the
 * caller, and lets each coupon be received. The constructor, and each show that goes ahead, attach
 * this view to the presenter; show then puts up a loading text and calls getCouponList. The
 * presenter answers through showCouponList, showFailedStatus and hideLoading. The coupons list is
 * shared by the dialog and its inner adapter, which reads it for both the count and the binding.
 * dismiss cancels the presenter before closing.
 */
package com.cytevan.mall.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.presenter.CouponBean;
import com.cytevan.mall.presenter.CouponBeanStatusExhausted;
import com.cytevan.mall.presenter.CouponBeanStatusReceived;
import com.cytevan.mall.presenter.CouponDialogProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons that can be received from the cart: a bottom sheet listing each coupon with its
 * amount, conditions and a receive button (received or exhausted coupons can't be taken again).
 */
public class CouponDialog extends Dialog implements CouponDialogProtocol.View {

    private final Activity hostContext;
    private final CouponDialogProtocol.Presenter presenter;
    private final String pageName;
    /**
     * Backing list of CouponListAdapter; only showCouponList changes it.
     */
    private final List<CouponBean> coupons = new ArrayList<>();
    /**
     * One status line serves the loading, empty and failure messages.
     */
    private final TextView tvStatus;
    private final RecyclerView rvCoupons;

    public CouponDialog(Activity hostContext, CouponDialogProtocol.Presenter presenter, String pageName) {
        super(hostContext, R.style.BottomDialogTheme);
        this.hostContext = hostContext;
        this.presenter = presenter;
        this.pageName = pageName;
        setContentView(R.layout.dialog_cart_coupon);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvStatus = findViewById(R.id.tvStatus);
        rvCoupons = findViewById(R.id.rvCoupons);
        rvCoupons.setLayoutManager(new LinearLayoutManager(hostContext));
        rvCoupons.setAdapter(new CouponListAdapter());
        findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The view is attached here at construction and attached again in each show.
        presenter.attachView(this);
    }

    @Override
    public void show() {
        // Does nothing while the host is finishing or the dialog is already showing.
        if (hostContext.isFinishing() || isShowing()) return;
        super.show();
        // The status line goes back to the loading text on every opening; showCouponList,
        // showFailedStatus or hideLoading change it later.
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(R.string.cart_coupon_loading);
        // Re-attached on each opening, which follows any earlier dismiss that cancelled the
        // presenter, and the list is fetched again every time.
        presenter.attachView(this);
        presenter.getCouponList();
    }

    @Override
    public void dismiss() {
        // Every close that goes through dismiss, the close button included, cancels the presenter
        // first.
        presenter.cancel();
        super.dismiss();
    }

    @Override
    public void showCouponList(@NonNull List<CouponBean> beans) {
        // The list is replaced rather than added to, so a repeated load shows only the newest
        // result.
        coupons.clear();
        coupons.addAll(beans);
        rvCoupons.getAdapter().notifyDataSetChanged();
        // With no coupons the status line switches to the empty message; with coupons it is left
        // as it is for hideLoading to hide.
        if (coupons.isEmpty()) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.no_available_voucher);
        }
    }

    @Override
    public void showFailedStatus() {
        tvStatus.setVisibility(View.VISIBLE);
        // Shows the failure message, and the status line stays up even if rows are already listed.
        tvStatus.setText(R.string.received_coupon_fail);
    }

    @Override
    public void hideLoading() {
        // Leaves the line up when there are no coupons, so an empty or failure message set earlier
        // is not hidden.
        if (!coupons.isEmpty()) tvStatus.setVisibility(View.GONE);
    }

    private class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A plain holder; all view lookups happen in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_coupon, parent, false)) {
            };
        }

        @Override
        public int getItemCount() {
            // Counts the shared coupons list, so every change to that list must be followed by
            // notifyDataSetChanged.
            return coupons.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final CouponBean bean = coupons.get(position);
            View itemView = holder.itemView;
            ((TextView) itemView.findViewById(R.id.tvAmount)).setText("¥" + XDecimalUtil.priceString(bean.getAmount()));
            ((TextView) itemView.findViewById(R.id.tvName)).setText(bean.getName());
            // The limit description and the price condition are joined with a space: "A" and "B"
            // give "A B". If only one of them is present it is shown as it is, and an empty price
            // condition leaves the limit text unchanged.
            String condition = bean.getLimitDescription();
            if (XTextUtil.isNotEmpty(bean.getPriceCondition())) {
                condition = XTextUtil.isEmpty(condition) ? bean.getPriceCondition() : condition + " " + bean.getPriceCondition();
            }
            ((TextView) itemView.findViewById(R.id.tvCondition)).setText(condition);
            TextView tvAction = itemView.findViewById(R.id.tvAction);
            // Received and exhausted statuses disable the button and any other status enables it.
            // Setting the state in every branch matters, because recycled rows keep the enabled
            // state of their previous coupon.
            if (bean.getStatus() instanceof CouponBeanStatusReceived) {
                tvAction.setText(R.string.had_received_coupon_label);
                tvAction.setEnabled(false);
            } else if (bean.getStatus() instanceof CouponBeanStatusExhausted) {
                tvAction.setText(R.string.not_left_vouchers);
                tvAction.setEnabled(false);
            } else {
                tvAction.setText(R.string.receive_coupon_label);
                tvAction.setEnabled(true);
            }
            // The listener is set on every row, but a disabled button gets no taps, so only
            // receivable coupons reach the presenter. bean is final, so the listener reports the
            // coupon of this binding.
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(pageName).action("点击领取优惠券")
                            .actionParam("coupon_id", bean.getCouponId()).build());
                    // Only the coupon id is passed to the presenter.
                    presenter.receiveCoupon(bean.getCouponId());
                }
            });
        }
    }
}
