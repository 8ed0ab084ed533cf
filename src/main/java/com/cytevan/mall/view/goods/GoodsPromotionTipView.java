/*
 * Shows a countdown banner for a goods item's recommended promotion, along with its prices.
 * bindData reads the model's recommended promotion and keeps only types 5 and 1. It builds a
 * GoodsPromotionTipBean of formatted strings and flags, then sets texts and visibilities from that
 * bean. It then starts a CustomDigitalClockUtil countdown toward either the start or the end time,
 * and each tick fills the day, hour, minute and second fields. When the countdown ends the view
 * hides itself and asks the OnActionListener to refresh the goods, and the owner calls onDestroy
 * to release the clock.
 */
package com.cytevan.mall.view.goods;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.data.pojo.mall.GoodsPricePojo;
import com.cytevan.core.business_center.data.pojo.mall.MallPromotionPojo;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.view.fragment.GoodsFragment;

/**
 * Promotion tip with countdown shown on the goods detail page.
 */
public class GoodsPromotionTipView extends RelativeLayout {
    /**
     * Countdown views
     */
    private TextView tvDay;
    private TextView tvDayLabel;
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSecond;
    /**
     * Days and seconds are never shown together: each tick shows either the day pair or the second
     * pair, and hours and minutes always.
     */
    private TextView tvSecondLabel;

    /**
     * Price texts, filled only for type 5 promotions; tvMallPrice is drawn struck through.
     */
    private TextView tvMallPrice;
    private TextView tvSalePrice;
    private TextView tvVipPrice;
    private TextView tvPriceTag;

    private TextView tvTimeText;
    private ImageView ivBg;

    //shown for promotion price activities
    private TextView tvTip;
    //shown for other activities
    private TextView tvTitleTip;
    //upper bound for the displayed day count
    private static int MAX_DAY = 99;
    /**
     * The current countdown; at most one exists because setCountDownView destroys the old one
     * before creating another, and onDestroy releases it.
     */
    private CustomDigitalClockUtil countdownUtil;
    /**
     * Told through updateGoods when a countdown reaches its end; may be null, so it is checked
     * before use.
     */
    private GoodsFragment.OnActionListener onActionListener;

    /**
     * Snapshot of the last bound promotion, rebuilt by each bindData call that passes the type
     * check.
     */
    private GoodsPromotionTipBean bean;

    public GoodsPromotionTipView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsPromotionTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsPromotionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true so the layout's views become children of this view; the
        // view stays hidden until bindData finds an upcoming or running promotion.
        LayoutInflater.from(context).inflate(R.layout.view_goods_promotion_tip, this, true);
        setVisibility(GONE);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMin = findViewById(R.id.tv_min);
        tvSecond = findViewById(R.id.tv_second);
        tvTimeText = findViewById(R.id.tv_time_txt);

        ivBg = findViewById(R.id.ivBg);

        tvDayLabel = findViewById(R.id.tv_day_label);

        tvMallPrice = findViewById(R.id.tvMallPrice);

        tvVipPrice = findViewById(R.id.tvVipPrice);

        tvPriceTag = findViewById(R.id.tvPriceTag);

        tvSalePrice = findViewById(R.id.tvSalePrice);

        tvTip = findViewById(R.id.tvTip);
        ivBg = findViewById(R.id.ivBg);
        tvTitleTip = findViewById(R.id.tvTitleTip);

        tvSecondLabel = findViewById(R.id.tv_second_label);
        // ORs the strike-through flag into the existing paint flags, keeping the others, so the
        // mall price is drawn crossed out.
        tvMallPrice.getPaint().setFlags(tvMallPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Replaces any current clock with a new one counting toward time, a timestamp in seconds like
     * the promotion's start and end times.
     */
    private void setCountDownView(long time, boolean isPreStart) {
        // Destroying the old clock first keeps ticks from an earlier bind from writing into the
        // same fields.
        if (countdownUtil != null) {
            countdownUtil.onDestroy();
            countdownUtil = null;
        }
        countdownUtil = new CustomDigitalClockUtil();
        countdownUtil.setEndTime(time);
        CustomDigitalClockUtil.OnCustomClockListener customClockListener = new CustomDigitalClockUtil.OnCustomClockListener() {

            @Override
            public void timeEnd() {
                // Hiding first and then asking for updateGoods leaves it to a later bindData to
                // decide whether a new tip appears.
                setVisibility(GONE);
                if (onActionListener != null) {
                    onActionListener.updateGoods();
                }
            }

            @Override
            public void getTime(CustomDigitalClockUtil.TimeInfo t) {
                // Days are capped at MAX_DAY; for example, 150 days left shows as 99 days plus the
                // hours and minutes.
                long day = Math.min(MAX_DAY, t.getDay());
                // For example, 2 days 5 h 10 min shows days, hours and minutes, while 0 days 5 h
                // 10 min 7 s shows hours, minutes and seconds.
                boolean showDay = day != 0;
                if (showDay) {
                    tvDay.setText(CustomDigitalClockUtil.zeroFill(day));
                    XViewUtil.setVisibility(View.VISIBLE, tvDay, tvDayLabel);
                    XViewUtil.setVisibility(View.GONE, tvSecond, tvSecondLabel);
                } else {
                    tvSecond.setText(CustomDigitalClockUtil.zeroFill(t.getSecond()));
                    XViewUtil.setVisibility(View.VISIBLE, tvSecond, tvSecondLabel);
                    XViewUtil.setVisibility(View.GONE, tvDay, tvDayLabel);
                }

                tvHour.setText(CustomDigitalClockUtil.zeroFill(t.getHour()));
                tvMin.setText(CustomDigitalClockUtil.zeroFill(t.getMinute()));
            }
        };
        countdownUtil.setOnCustomClockListener(customClockListener);
        countdownUtil.onStart();
    }

    public void bindData(GoodsModel model) {
        // A null model or status 4 hides the tip and returns before any promotion is read.
        if (model == null || model.getStatus() == 4) {
            setVisibility(View.GONE);
            return;
        }
        MallPromotionPojo mallPromotionPojo = model.getPromotion_info().getRecommendPromotion();
        if (mallPromotionPojo == null) {
            setVisibility(GONE);
            return;
        }
        // Type 5 is the promotion-price case handled below; type 1 shows only the title tip and
        // the countdown.
        if (!(mallPromotionPojo.getType() == 5 || mallPromotionPojo.getType() == 1)) {//only types 5 and 1 are shown
            setVisibility(GONE);
            return;
        }

        bean = new GoodsPromotionTipBean();
        GoodsPricePojo goodsPricePojo = mallPromotionPojo.getPriceInfo();
        bean.tip = mallPromotionPojo.getName();
        bean.isPromotionPrice = mallPromotionPojo.getType() == 5;
        bean.isSuit = model.isSuit();
        // Without price info the price strings and the label stay null in the new bean.
        if (goodsPricePojo != null) {
            bean.mallPrice = "";
            if (goodsPricePojo.getMallPrice() != null) {
                // The mall price gets one of two fixed prefixes, chosen by whether the goods is a
                // suit.
                bean.mallPrice = bean.isSuit ? "\u5355\u4e70\u4ef7\uffe5" + XDecimalUtil.priceString(goodsPricePojo.getMallPrice()) : "\u539f\u4ef7\uffe5" + XDecimalUtil.priceString(goodsPricePojo.getMallPrice());
            }
            bean.salePrice = goodsPricePojo.getSalePrice() == null ? "" : "\uffe5" + XDecimalUtil.priceString(goodsPricePojo.getSalePrice());
            bean.vipPrice = goodsPricePojo.getVipPrice() == null ? "" : "\u4f1a\u5458\u4ef7\uffe5" + XDecimalUtil.priceString(goodsPricePojo.getVipPrice());

            // Only the first price tag is used as the label.
            if (goodsPricePojo.getPriceTags() != null && goodsPricePojo.getPriceTags().size() >= 1) {
                bean.priceLabel = goodsPricePojo.getPriceTags().get(0).getText();
            }

        }
        // Times are compared in seconds against current millis divided by 1000. For example, start
        // 1000 and now 900 gives the pre-start case counting to 1000, while start 800, end 1200
        // and now 900 counts down to 1200.
        if (mallPromotionPojo.getStartTime() - System.currentTimeMillis() / 1000 > 0) {//not started yet
            bean.showPre = true;
            bean.showProcessing = false;
            bean.time = mallPromotionPojo.getStartTime();
        } else if ((mallPromotionPojo.getEndTime() - System.currentTimeMillis() / 1000) > 0) {//in progress
            bean.showPre = false;
            bean.showProcessing = true;
            bean.time = mallPromotionPojo.getEndTime();
        } else {//ended
            bean.showPre = false;
            bean.showProcessing = false;
        }

        // An ended promotion hides the tip; bean.time stays 0 and no new clock starts.
        if (!bean.showProcessing && !bean.showPre) {
            setVisibility(GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The name goes to tvTip for promotion-price activities and to tvTitleTip otherwise; an
        // empty name hides both.
        if (XTextUtil.isEmpty(bean.tip)) {
            tvTip.setVisibility(GONE);
            tvTitleTip.setVisibility(GONE);
        } else {
            if (bean.isPromotionPrice) {
                tvTip.setVisibility(View.VISIBLE);
                tvTip.setText(bean.tip);
                tvTitleTip.setVisibility(GONE);
            } else {
                tvTitleTip.setVisibility(View.VISIBLE);
                tvTitleTip.setText(bean.tip);
                tvTip.setVisibility(GONE);
            }
        }

        if (bean.isPromotionPrice) {
            tvSalePrice.setText(bean.salePrice);
            tvSalePrice.setVisibility(VISIBLE);
            if (XTextUtil.isEmpty(bean.priceLabel)) {
                tvPriceTag.setVisibility(GONE);
            } else {
                tvPriceTag.setText(bean.priceLabel);
                tvPriceTag.setVisibility(VISIBLE);
            }
            if (XTextUtil.isEmpty(bean.mallPrice)) {
                // INVISIBLE keeps the mall price's space while a name is shown, and GONE collapses
                // it when there is none.
                tvMallPrice.setVisibility(XTextUtil.isEmpty(bean.tip) ? GONE : INVISIBLE);
            } else {
                tvMallPrice.setText(bean.mallPrice);
                tvMallPrice.setVisibility(VISIBLE);
            }
            if (XTextUtil.isEmpty(bean.vipPrice)) {
                tvVipPrice.setVisibility(GONE);
            } else {
                tvVipPrice.setText(bean.vipPrice);
                tvVipPrice.setVisibility(VISIBLE);
            }

        } else {
            // Type 1 activities show no prices at all.
            tvMallPrice.setVisibility(GONE);
            tvVipPrice.setVisibility(GONE);
            tvSalePrice.setVisibility(GONE);
            tvPriceTag.setVisibility(GONE);
        }

        if (bean.showPre) {
            ivBg.setImageResource(R.drawable.bg_recommend_promotion1);
            // This runs after the price block, so before the start the mall price is never shown,
            // even when it was set above.
            tvMallPrice.setVisibility(XTextUtil.isEmpty(bean.tip) ? View.GONE : View.INVISIBLE);
            tvTimeText.setText("\u8ddd\u79bb\u6d3b\u52a8\u5f00\u59cb");
            // Only one of the two branches runs, because showPre and showProcessing are never both
            // true here.
            setCountDownView(bean.time, true);
        }
        if (bean.showProcessing) {
            tvTimeText.setText("\u8ddd\u79bb\u6d3b\u52a8\u7ed3\u675f");
            ivBg.setImageResource(R.drawable.bg_recommend_promotion2);
            setCountDownView(bean.time, false);
        }
    }

    /**
     * A second call does nothing, since the field is nulled after the clock is destroyed.
     */
    public void onDestroy() {
        if (countdownUtil != null) {
            countdownUtil.onDestroy();
            countdownUtil = null;
        }
    }

    public void setOnActionListener(GoodsFragment.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Plain holder of the display strings and flags that bindData derives; time is the seconds
     * timestamp the countdown targets.
     */
    public static class GoodsPromotionTipBean {
        public String tip;
        public String mallPrice;
        public String salePrice;
        public String vipPrice;
        public String priceLabel;
        public boolean showPre;
        public boolean showProcessing;
        public boolean isPromotionPrice;
        public long time;
        public boolean isSuit;
    }
}
