/*
 * Shows the flash-sale banner on the goods detail page; the view starts hidden and appears only
 * when bindData finds a type-3 promotion on goods whose status is not 4. bindData copies the
 * formatted prices into a FlashSaleTipBean and compares the promotion start and end times, in
 * seconds, with the current time to pick the preview, in-progress or ended state. The preview
 * shows a single line with the sale price and start time, while the other two states show the
 * price block, with a countdown only while the sale is running. The countdown lives in a
 * CustomDigitalClockUtil that is destroyed before each restart and in onDestroy, and when it
 * expires it asks the listener from setOnActionListener to reload the goods.
 */
package com.cytevan.mall.view.goods;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.core.business_center.data.pojo.mall.GoodsPricePojo;
import com.cytevan.core.business_center.data.pojo.mall.MallPromotionPojo;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.view.fragment.GoodsFragment;

/**
 * 商品详情页秒杀需要展示的提示
 */
public class GoodsFlashSaleTipView extends RelativeLayout {
    /**
     * Shared by all instances and applied with Math.min in getTime, so only the day figure is
     * capped; hours and minutes still show the real remainder.
     */
    private static int MAX_DAY = 99;
    private TextView tvDay,//天数，超过MAX_DAY按MAX_DAY显示
            tvDayLabel,//天字
            tvHour,
            tvMin,
            tvSecond,
            tvSalePrice,//秒杀价
            tvMallPrice,//商城价
            tvVipPrice,//会员价
            tvPreTip;//预告信息
    /**
     * Used only when the countdown expires; if it is never set, expiry does nothing.
     */
    private GoodsFragment.OnActionListener onActionListener;
    private TextView tvSecondLabel;
    private View vPreBg;
    private ConstraintLayout clProcessing;

    public GoodsFlashSaleTipView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsFlashSaleTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsFlashSaleTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_goods_flash_sale_tip, this, true);
        // Hidden until bindData decides the promotion applies, so an unbound banner never shows.
        setVisibility(GONE);
        tvDay = findViewById(R.id.tvDay);
        tvDayLabel = findViewById(R.id.tvDayLabel);
        tvHour = findViewById(R.id.tvHour);
        tvMin = findViewById(R.id.tvMin);
        tvSecond = findViewById(R.id.tvSecond);
        tvSalePrice = findViewById(R.id.tvSalePrice);
        tvMallPrice = findViewById(R.id.tvMallPrice);
        tvVipPrice = findViewById(R.id.tvVipPrice);
        clProcessing = findViewById(R.id.clProcessing);
        vPreBg = findViewById(R.id.vPreFlashSaleBg);
        tvPreTip = findViewById(R.id.tvPreFlashSale);
        tvSecondLabel = findViewById(R.id.tvSecondLabel);
        // The strike-through flag is added to the existing paint flags.
        tvMallPrice.getPaint().setFlags(tvMallPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * goodsModel and its promotion info must be non-null; only the recommended promotion is
     * examined.
     */
    public void bindData(GoodsModel goodsModel, boolean showTimeEndGoodsStatus) {
        MallPromotionPojo promotionPojo = goodsModel.getPromotion_info().getRecommendPromotion();
        // A promotion of any type other than 3, or goods status 4, hides the whole banner and
        // leaves tipBean from the previous bind unchanged.
        if (promotionPojo == null || promotionPojo.getType() != 3 || goodsModel.getStatus() == 4) {
            setVisibility(View.GONE);
            return;
        }

        // A fresh bean per bind, so flags from a previous bind never carry into this one's state
        // choice.
        tipBean = new FlashSaleTipBean();
        tipBean.isSuit = goodsModel.isSuit();

        GoodsPricePojo price = promotionPojo.getPriceInfo();
        // When priceInfo is null, the three price strings stay null rather than empty.
        if (price != null) {
            tipBean.mallPrice = "";
            if (price.getMallPrice() != null) {
                // Suit goods and single goods use different labels before the struck-through
                // price; a missing mall price leaves the empty string, which hides that view
                // later.
                tipBean.mallPrice = (tipBean.isSuit ? "单买价" : "原价") + "￥" + XDecimalUtil.priceString(price.getMallPrice());
            }
            tipBean.salePrice = price.getSalePrice() == null ? "" : "￥" + XDecimalUtil.priceString(price.getSalePrice());
            tipBean.vipPrice = price.getVipPrice() == null ? "" : "￥" + XDecimalUtil.priceString(price.getVipPrice());
        }

        // Times are compared in epoch seconds. With now = 1000: start = 1600 gives the preview;
        // start = 900 and end = 1200 gives in progress, counting down to 1200; end = 1000 gives
        // ended, because both differences must be strictly positive.
        long nowSec = System.currentTimeMillis() / 1000;
        boolean preFlashSale = promotionPojo.getStartTime() - nowSec > 0;
        //预告优先其次判断一下是不是结束
        if (preFlashSale) {
            tipBean.showPre = true;
            tipBean.showProcessing = false;
            tipBean.time = promotionPojo.getStartTime();
        } else if (promotionPojo.getEndTime() - nowSec > 0) {
            tipBean.showPre = false;
            tipBean.showProcessing = true;
            tipBean.time = promotionPojo.getEndTime();
        } else {
            tipBean.showPre = false;
            tipBean.showProcessing = false;
        }
        // After this, exactly one of showPre, showProcessing and end is true, so exactly one of
        // the two display blocks below runs.
        tipBean.end = !(tipBean.showProcessing || tipBean.showPre);

        setVisibility(View.VISIBLE);

        if (tipBean.showPre) {
            //预告
            clProcessing.setVisibility(View.GONE);
            vPreBg.setVisibility(View.VISIBLE);
            tvPreTip.setVisibility(View.VISIBLE);

            String first = "秒杀价" + (tipBean.salePrice == null ? "" : tipBean.salePrice) + "  |  ";
            String tail = XTimeUtil.getStringFromTime(tipBean.time, "MM-dd HH:mm") + "开抢";
            // Only the text from index 0 to the end of first, which is the price and the
            // separator, is coloured with main_color; the start time is formatted with the pattern
            // MM-dd HH:mm.
            tvPreTip.setText(XTextUtil.setColorText(getContext(), first + tail, 0, first.length(), R.color.main_color));
        }


        // The ended state reuses the in-progress price layout but starts no countdown.
        if (tipBean.showProcessing || tipBean.end) {
            //秒杀中或者已结束
            clProcessing.setVisibility(View.VISIBLE);
            vPreBg.setVisibility(View.GONE);
            tvPreTip.setVisibility(View.GONE);

            tvSalePrice.setText(tipBean.salePrice);
            if (XTextUtil.isEmpty(tipBean.mallPrice)) {
                tvMallPrice.setVisibility(View.GONE);
            } else {
                tvMallPrice.setText(tipBean.mallPrice);
                tvMallPrice.setVisibility(View.VISIBLE);
            }
            if (XTextUtil.isEmpty(tipBean.vipPrice)) {
                tvVipPrice.setVisibility(View.GONE);
            } else {
                tvVipPrice.setText(tipBean.vipPrice);
                tvVipPrice.setVisibility(View.VISIBLE);
            }
            if (!tipBean.end) {
                setCountDownView(tipBean.time);
            }
        }
    }

    private FlashSaleTipBean tipBean;

    private CustomDigitalClockUtil countdownUtil;

    /**
     * Destroys any running countdown first, so only one timer drives the digit views.
     */
    private void setCountDownView(long endTime) {
        if (countdownUtil != null) {
            countdownUtil.onDestroy();
            countdownUtil = null;
        }
        countdownUtil = new CustomDigitalClockUtil();
        countdownUtil.setEndTime(endTime);
        countdownUtil.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
            @Override
            public void getTime(CustomDigitalClockUtil.TimeInfo time) {
                // Days are capped at MAX_DAY. With days left, the day field replaces the seconds
                // field (days, hours, minutes); in the last day it switches to hours, minutes,
                // seconds. For example, 2 days 3 h 4 min shows days 2, hours 3, minutes 4, while 0
                // days 3 h 4 min 5 s shows hours 3, minutes 4, seconds 5.
                long day = Math.min(MAX_DAY, time.getDay());
                boolean showDay = day != 0;
                if (showDay) {
                    tvDay.setText(CustomDigitalClockUtil.zeroFill(day));
                    XViewUtil.setVisibility(View.VISIBLE, tvDay, tvDayLabel);
                    XViewUtil.setVisibility(View.GONE, tvSecond, tvSecondLabel);
                } else {
                    tvSecond.setText(CustomDigitalClockUtil.zeroFill(time.getSecond()));
                    XViewUtil.setVisibility(View.GONE, tvDay, tvDayLabel);
                    XViewUtil.setVisibility(View.VISIBLE, tvSecond, tvSecondLabel);
                }
                tvHour.setText(CustomDigitalClockUtil.zeroFill(time.getHour()));
                tvMin.setText(CustomDigitalClockUtil.zeroFill(time.getMinute()));
            }

            @Override
            public void timeEnd() {
                // Asks for a reload only if a bind has happened and a listener is set.
                if (tipBean != null) {
                    if (onActionListener != null) {
                        onActionListener.updateGoods();
                    }
                }
            }
        });
        countdownUtil.onStart();
    }

    /**
     * The null check lets this be called more than once, or before any countdown has started.
     */
    public void onDestroy() {
        if (countdownUtil != null) {
            countdownUtil.onDestroy();
        }
        countdownUtil = null;
    }

    public void setOnActionListener(GoodsFragment.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Holds the state bindData computes. time is the start time in the preview state and the end
     * time while in progress, and it stays 0 when the sale has ended.
     */
    public static class FlashSaleTipBean {
        public boolean showPre;//未开始
        public boolean showProcessing;//进行中
        public boolean end;//结束
        /**
         * 秒杀时间，可能是结束时间，也可能是开始时间
         */
        public long time;
        public String mallPrice;
        public String salePrice;
        public String vipPrice;
        public boolean isSuit;
    }

}
