/*
 * Bottom-sheet dialog that lists a lesson's coupons and lets the user claim one. The dialog, a
 * nested presenter and a nested adapter share one coupon list instance. The presenter sends the
 * claim request, and the dialog's success and failure handlers change the matching model in that
 * list and refresh the adapter. A claim click travels from the item button's tag through the item
 * listener to receiveVoucher, which records tracking and checks login before the presenter issues
 * the request. Requests are held in a CompositeSubscription, which dismiss cancels while also
 * detaching the adapter's listener.
 */
package com.cytevan.education.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.activity.LoginActivity;
import com.cytevan.core.business_center.dialog.AbsBottomSheetDialog;
import com.cytevan.core.business_center.models.education.LessonCouponModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.views.decoration.BaseItemDecoration;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.education.R;
import com.cytevan.education.model.SchoolApi;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.subscriptions.CompositeSubscription;

public class LessonCouponDialog extends AbsBottomSheetDialog {
    /**
     * Holds in-flight claim requests; the presenter adds to it and dismiss unsubscribes it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Stored as given so receiveVoucher can cast it to an Activity to start login.
     */
    private Context context;
    private CouponPresenter presenter;
    private CouponAdapter adapter;
    private int bottomSheetHeight;
    private View lytContent;
    private RecyclerView rvList;
    private FrameLayout flStatus;
    private ProgressBar pbLoading;
    private String trackPageName;
    private String lessonId;

    //*****  UI lifecycle   *****

    public LessonCouponDialog(@NonNull Context context, @NotNull String id, List<LessonCouponModel> list, @NotNull String page) {
        super(context);
        this.context = context;
        // Must run before initView, which takes the coupon list from the presenter for the
        // adapter.
        presenter = new CouponPresenter(this, list);
        // Fixed sheet height from a dimension resource, passed to setContentView.
        bottomSheetHeight = context.getResources().getDimensionPixelSize(R.dimen.dp422);
        trackPageName = page;
        lessonId = id;

        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        setContentView(R.layout.dialog_goods_vouchers, bottomSheetHeight);

        lytContent = findViewById(R.id.lyt_content);
        rvList = (RecyclerView) findViewById(R.id.recycler_view);
        flStatus = (FrameLayout) findViewById(R.id.fl_status);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        ImageView mIvClose = (ImageView) findViewById(R.id.ivClose);

        // Starts with the list shown and the loading status frame hidden.
        closeLoading();
        // Item clicks are routed back into the dialog so the login and tracking steps run before
        // any request.
        OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onClick(LessonCouponModel model) {
                receiveVoucher(model);
            }
        };
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //初始化优惠券列表 Recyclerview
        rvList.addItemDecoration(new BaseItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets a 12dp gap below it, converted to pixels.
                outRect.bottom = XDensityUtil.dp2px(12.0F);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the presenter's list itself, so edits made by the result handlers show
        // after notifyDataSetChanged.
        adapter = new CouponAdapter(presenter.getCoupons(), itemClickListener);
        rvList.setAdapter(adapter);
    }

    /**
     * Shows the status frame and its spinner without hiding the list; requestLayout makes the
     * content re-measure for the visibility change.
     */
    private void showLoading() {
        flStatus.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        lytContent.requestLayout();
    }

    /**
     * Hides the whole status frame, spinner included, without touching the spinner's own
     * visibility.
     */
    private void closeLoading() {
        rvList.setVisibility(View.VISIBLE);
        flStatus.setVisibility(View.GONE);

        lytContent.requestLayout();
    }

    /**
     * Toasts the server message, or a default exhausted-coupon text when the message is empty. The
     * matching coupon is marked as no longer receivable only when isOut is true.
     */
    private void onReceiveVoucherFail(String id, boolean isOut, String error) {
        if (XTextUtil.isEmpty(error)) {
            XToastUtil.showToast(R.string.exhausted_coupon);
        } else {
            XToastUtil.showToast(error);
        }
        if (!isOut) return;
        // Ids match ignoring case, and only the first match is changed; an id not in the list
        // changes nothing and skips the refresh.
        for (LessonCouponModel couponModel : presenter.getCoupons()) {
            if (couponModel.getId().equalsIgnoreCase(id)) {
                couponModel.setCan_receive(false);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the first coupon whose id matches ignoring case as received and rebinds all rows,
     * which swaps its claim button for the received icon.
     */
    private void onReceiveVoucherSuccess(String id) {
        for (LessonCouponModel couponModel : presenter.getCoupons()) {
            if (couponModel.getId().equalsIgnoreCase(id)) {
                couponModel.setIs_received(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    //*****  common methods   *****

    @Override
    public void dismiss() {
        // After dismiss, claim-button clicks are ignored and any pending request is unsubscribed,
        // so its callbacks no longer update this dialog.
        super.dismiss();
        adapter.setListener(null);
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    /**
     * Reads the presenter's flag, so callers can check after dismiss whether a claim request
     * completed.
     */
    public boolean isReciveCoupon() {
        return presenter.received;
    }

    private void receiveVoucher(LessonCouponModel model) {
        // Ignores null models and models without an id, sending no tracking.
        if (model == null || XTextUtil.isEmpty(model.getId())) return;
        final String id = model.getId();

        EventStatisticsUtil.onUMEvent("clickReceiveVoucherOnGoodsDetailsPage");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(trackPageName)
                .pageParam(lessonId)
                .action("点击领取优惠券")
                .isOutpoint("1")
                .build());
        //是否登录
        if (UserDataUtil.getInstance().getLoginStatus()) {
            // A coupon already marked received only shows a toast; no request is made.
            if (model.isIs_received()) {
                XToastUtil.showToast(R.string.had_received_coupon);
            } else {
                presenter.receiveVoucher2(id);
            }
        } else {
            // Logged-out users are sent to login instead; this cast requires the dialog to have
            // been built with an Activity context.
            LoginActivity.goActivity((Activity) context);
        }
    }

    //************************* presenter *************************

    static class CouponPresenter {
        /**
         * Set true by both the success and the error callbacks, and never reset.
         */
        private boolean received = false;
        @NonNull
        private LessonCouponDialog dialog;
        @NonNull
        private List<LessonCouponModel> coupons;

        public CouponPresenter(@NonNull LessonCouponDialog dialog, @NonNull List<LessonCouponModel> coupons) {
            this.dialog = dialog;
            this.coupons = coupons;
        }

        @NonNull
        List<LessonCouponModel> getCoupons() {
            return coupons;
        }

        /**
         * Issues the claim request for one coupon id and adds the subscription to the dialog's
         * composite so dismiss can cancel it. onTerminateDetach drops the references to the
         * subscriber once the stream ends or is unsubscribed.
         */
        void receiveVoucher2(final String id) {
            dialog.subscriptions.add(RxRetrofit.Builder.newBuilder(dialog.getContext()).build()
                    .load(SchoolApi.receiveCoupon(id))
                    .compose(RxHelper.<Void>applySchedule())
                    .onTerminateDetach()
                    .subscribe(new RxSubscriber<Void>() {

                        @Override
                        public void onStart() {
                            // The loading frame appears when the subscription starts, before any
                            // result.
                            dialog.showLoading();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            dialog.onReceiveVoucherSuccess(id);
                            received = true;
                        }

                        @Override
                        protected void onError(int errorCode, String msg) {
                            super.onError(errorCode, msg);
                            received = true;
                            // Error code 30110 is the only one passed as isOut, which disables the
                            // coupon; other codes only show a toast.
                            dialog.onReceiveVoucherFail(id, errorCode == 30110, msg);
                        }

                        @Override
                        protected void onFinally() {
                            super.onFinally();
                            // Closes the loading frame opened in onStart.
                            dialog.closeLoading();
                        }
                    }));
        }

    }

    //************************* adapter & viewHolder *************************

    static class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder2> {

        /**
         * Same list instance the presenter holds; the adapter never copies it.
         */
        @NonNull
        private List<LessonCouponModel> coupons;
        private OnItemClickListener listener;

        public CouponAdapter(@NonNull List<LessonCouponModel> coupons, OnItemClickListener listener) {
            this.coupons = coupons;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public CouponViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int positon) {
            // Inflated against the parent with attachToRoot false, as RecyclerView attaches item
            // views itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_vouchers, viewGroup, false);

            // The click handler is set once per created view and reads the bound model from the
            // button's tag, so it stays correct when the holder is rebound to another position.
            itemView.findViewById(R.id.tvAddOnBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped once dismiss has nulled the listener, or before the first
                    // bind sets the tag.
                    if (listener == null || view.getTag(R.id.tag_first) == null) return;
                    listener.onClick((LessonCouponModel) view.getTag(R.id.tag_first));
                }
            });
            return new CouponViewHolder2(itemView);
        }

        @Override
        public void onBindViewHolder(CouponViewHolder2 couponViewHolder, int position) {
            LessonCouponModel model = coupons.get(position);

            couponViewHolder.addOnButton.setTag(R.id.tag_first, model);
            couponViewHolder.name.setText(model.getName());
            couponViewHolder.time.setText(model.getTime_condition());

            // Received coupons hide the claim button and show the received icon on a gray
            // background; others show the button on a yellow background. The out and VIP labels
            // are hidden in both cases.
            if (model.isIs_received()) {
                couponViewHolder.addOnButton.setVisibility(View.GONE);
                couponViewHolder.receivedIcon.setVisibility(View.VISIBLE);
                couponViewHolder.outLabel.setVisibility(View.GONE);
                couponViewHolder.vipLabel.setVisibility(View.GONE);
                couponViewHolder.vipBackground.setImageResource(R.drawable.ic_coupon_gray);
            } else {
                couponViewHolder.addOnButton.setVisibility(View.VISIBLE);
                couponViewHolder.receivedIcon.setVisibility(View.GONE);
                couponViewHolder.outLabel.setVisibility(View.GONE);
                couponViewHolder.addOnButton.setBackgroundResource(R.drawable.corners_fbaf65_radius25);
                couponViewHolder.vipLabel.setVisibility(View.GONE);
                couponViewHolder.vipBackground.setImageResource(R.drawable.ic_coupon_yellow);
            }
            // Type 2 shows the discount layout, and type 1 the normal amount layout.
            if (model.getType() == 2) {
                couponViewHolder.discountLayout.setVisibility(View.VISIBLE);
                couponViewHolder.normalLayout.setVisibility(View.GONE);

                couponViewHolder.discountCount.setText(XDecimalUtil.priceString(model.getAmount()));
                couponViewHolder.discountTip1.setText(model.getBalance_condition());
                StringBuilder builder = new StringBuilder();
                // A max discount above zero adds a cap line. Zero or a negative value leaves the
                // second tip empty, which also clears text left by a recycled row.
                if (model.getMax_discount().compareTo(new BigDecimal(0)) > 0) {
                    builder.append(String.format("最高减免%s元", XDecimalUtil.priceString(model.getMax_discount())));
                }
                couponViewHolder.discountTip2.setText(builder);
            } else if (model.getType() == 1) {
                couponViewHolder.discountLayout.setVisibility(View.GONE);
                couponViewHolder.normalLayout.setVisibility(View.VISIBLE);
                couponViewHolder.normalAmount.setText(XDecimalUtil.priceString(model.getAmount()));
                couponViewHolder.normalTip.setText(model.getBalance_condition());
            }
            // Enlarges the claim button's touch area by 20dp, converted to pixels.
            XViewUtil.expandViewTouchDelegate(couponViewHolder.addOnButton, XDensityUtil.dp2px(20.0F));
        }

        /**
         * Called with null by dismiss so that late clicks reach no dialog.
         */
        private void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Holds one coupon row's views; the discount and normal sub-views are looked up inside their
     * own containers.
     */
    static class CouponViewHolder2 extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;
        TextView addOnButton;
        ImageView receivedIcon;
        ImageView outLabel;
        ImageView vipLabel;
        ImageView vipBackground;

        View discountLayout;
        TextView discountCount;
        TextView discountTip1;
        TextView discountTip2;

        View normalLayout;
        TextView normalAmount;
        TextView normalTip;

        public CouponViewHolder2(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName);
            time = (TextView) itemView.findViewById(R.id.tvTime);
            addOnButton = (TextView) itemView.findViewById(R.id.tvAddOnBtn);
            receivedIcon = (ImageView) itemView.findViewById(R.id.ivCouponReceived);//已领取
            outLabel = (ImageView) itemView.findViewById(R.id.ivOutLabel);
            vipLabel = (ImageView) itemView.findViewById(R.id.ivVipLabel);
            vipBackground = (ImageView) itemView.findViewById(R.id.ivVipBg);

            discountLayout = itemView.findViewById(R.id.vsCouponDiscount);
            discountCount = (TextView) discountLayout.findViewById(R.id.tvDiscountCount);
            discountTip1 = (TextView) discountLayout.findViewById(R.id.tvDiscountTip1);
            discountTip2 = (TextView) discountLayout.findViewById(R.id.tvDiscountTip2);

            normalLayout = itemView.findViewById(R.id.vsCouponNormal);
            normalAmount = (TextView) normalLayout.findViewById(R.id.tvNormalAmount);
            normalTip = (TextView) normalLayout.findViewById(R.id.tvNormalTip);
        }
    }

    //this onclick listener is using to receive coupon
    interface OnItemClickListener {
        /**
         * Receives the model stored in the tag of the tapped claim button.
         */
        void onClick(LessonCouponModel model);
    }

}
