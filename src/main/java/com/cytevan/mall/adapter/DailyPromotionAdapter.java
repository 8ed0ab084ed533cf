/*
 * Shows a list of daily promotion goods, plus a footer row with rule text, and runs per-row
 * countdowns. Each data item is either a goods row or, when its group type is 9999, the footer.
 * While binding goods rows, the adapter collects the holders whose group bean asks for a countdown
 * in a shared list. An outside caller then calls notifyData to redraw every countdown from the end
 * time stored in the view tag. When a countdown runs out, the registered CountDownListener is
 * asked to refresh. The holder list is locked for every add, remove, clear and iteration.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.view.activity.GoodsDetailActivity;
import com.cytevan.mall.model.DailyPromotionInGroupBean;
import com.cytevan.mall.model.DailyPromotionModel;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyPromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Built once with a 5dp radius on all corners and center-crop, and reused for every goods
     * image.
     */
    private RoundedCornerOption cornerOption;
    private List<DailyPromotionModel> data;
    private CountDownListener countDownListener;
    /**
     * Holders now bound to rows that show a countdown. Entries are added or removed as recycled
     * holders are rebound, so a holder is never ticked for a row that no longer needs it.
     */
    private List<PromotionViewHolder> promotionViewHolders = new ArrayList<>();

    public DailyPromotionAdapter(Context context, List<DailyPromotionModel> dailyPromotionModels) {
        this.data = dailyPromotionModels;
        this.context = context;
        cornerOption = new RoundedCornerOption(XResourcesUtil.getDimensionPixelSize(R.dimen.dp5), RoundedCorners.CornerType.ALL, ImageView.ScaleType.CENTER_CROP);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Empties the tick list, for example before a full reload; holders rejoin it when they are
     * bound again.
     */
    public void cleanCountDownHolder() {
        synchronized (promotionViewHolders) {
            if (!promotionViewHolders.isEmpty()) {
                promotionViewHolders.clear();
            }
        }
    }

    /**
     * Runs one tick for each tracked holder. Each holder works out its remaining time again from
     * its own tag, so calling this at any interval gives correct values.
     */
    public void notifyData() {
        synchronized (promotionViewHolders) {
            if (!promotionViewHolders.isEmpty()) {
                for (PromotionViewHolder viewHolder : promotionViewHolders) {
                    viewHolder.updateTime();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type value 9999 from getItemViewType selects the rule footer layout; every other
        // value gets a goods row.
        return (viewType == 9999)
                ? new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_promotion_rule_item, parent, false))
                : new PromotionViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_promotion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PromotionViewHolder) {
            // The goods branch reads data at this position; the footer branch ignores its item and
            // shows an online-config rule, falling back to the bundled string resource.
            DailyPromotionModel dailyPromotionModel = data.get(position);
            handelViewHolder(((PromotionViewHolder) holder), dailyPromotionModel.getGroupBean());
            ((PromotionViewHolder) holder).onBindView(holder.itemView, dailyPromotionModel, position);
        } else if (holder instanceof FootViewHolder) {
            String rule = OnlineConfigUtil.getParams(context, "daily_promotion_rule", XResourcesUtil.getString(R.string.daily_promotion_rule));
            ((FootViewHolder) holder).tvRule.setText(rule);
        }
    }

    /**
     * Keeps the tick list in step with the row this holder now shows. A holder already tracked is
     * dropped when its new row has no countdown, and an untracked one is added when its row has
     * one, so the list holds no duplicates.
     */
    private void handelViewHolder(PromotionViewHolder viewHolder, DailyPromotionInGroupBean bean) {
        synchronized (promotionViewHolders) {
            boolean contain = promotionViewHolders.contains(viewHolder);
            if (contain) {
                if (!bean.showCountDown()) {
                    promotionViewHolders.remove(viewHolder);
                }
            } else {
                if (bean.showCountDown()) {
                    promotionViewHolders.add(viewHolder);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder: 9999 gives the footer, anything else 0, which is
        // also what PromotionViewHolder.getViewType reports.
        return (data.get(position).getGroupBean().type == 9999) ? 9999 : 0;
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<DailyPromotionModel> {
        ImageView ivGoods;
        TextView tvName;
        TextView tvPromotionPrice;
        TextView tvDiscount;
        TextView tvMallPrice;
        TextView tvSavePrice;
        TextView tvLabel;
        TextView tvLimitCount;
        ImageView ivSaleOut;
        ImageView ivLeft;
        TextView tvLeftTip;
        ImageView ivRight;
        TextView tvRightTip;
        ConstraintLayout clTime;
        TextView tvGroup;
        TextView tvCountDown;
        TextView tvGroupTimeStatus;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            ivGoods = (ImageView) XViewUtil.findById(itemView, R.id.iv_goods);
            tvName = (TextView) XViewUtil.findById(itemView, R.id.tv_name);
            tvLabel = (TextView) XViewUtil.findById(itemView, R.id.tv_label3);
            tvPromotionPrice = (TextView) XViewUtil.findById(itemView, R.id.tv_promotion_price);
            tvMallPrice = (TextView) XViewUtil.findById(itemView, R.id.tv_mall_price);
            tvDiscount = (TextView) XViewUtil.findById(itemView, R.id.tv_discount);
            tvSavePrice = (TextView) XViewUtil.findById(itemView, R.id.tv_save_price);
            ivLeft = XViewUtil.findById(itemView, R.id.iv_left);
            ivRight = XViewUtil.findById(itemView, R.id.iv_right);
            clTime = XViewUtil.findById(itemView, R.id.cl_time);
            tvGroup = XViewUtil.findById(itemView, R.id.tv_time_tip);
            tvLeftTip = (TextView) XViewUtil.findById(itemView, R.id.tv_left_tip);
            tvRightTip = (TextView) XViewUtil.findById(itemView, R.id.tv_tip);
            tvCountDown = XViewUtil.findById(itemView, R.id.tv_time);
            tvGroupTimeStatus = XViewUtil.findById(itemView, R.id.tv_status);
            ivSaleOut = XViewUtil.findById(itemView, R.id.iv_sale_out);
            tvLimitCount = XViewUtil.findById(itemView, R.id.tv_limit_count);
        }

        @Override
        public void onBindView(View itemView, final DailyPromotionModel model, final int position) {
            // The listener is set again on every bind, so the captured model and position always
            // match the current row. Rows without a goods id do nothing on click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String goods_id = model.getGoods().getGoods_id();
                    if (!XTextUtil.isEmpty(goods_id)) {
                        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("天天囤")
                                .action("点击商品")
                                .actionParam("position", position + "")
                                .actionParam("goods_id", goods_id)
                                .build());
                        GoodsDetailActivity.goActivity(((Activity) context), goods_id, null, 0, null, null);
                    }
                }
            });

            DailyPromotionInGroupBean inGroupBean = model.getGroupBean();
            // The time bar is shown only for the first item of each group, so a group's heading
            // and countdown appear once.
            clTime.setVisibility(inGroupBean.isInGroupFirst ? View.VISIBLE : View.GONE);
            // The end time in seconds is stored on the countdown view for updateTime to read;
            // binding alone leaves the displayed text unchanged until the next tick.
            tvCountDown.setTag(R.id.count_down, model.getGroupBean().getTime());
            tvGroupTimeStatus.setText(model.getGroupBean().getTimeStatus());
            tvGroup.setText(inGroupBean.groupTitle);
            tvName.setText(model.getGoods().getPreview().getName());
            XImageLoader.get().load(ivGoods, model.getGoods().getPreview().getCover(), cornerOption);
            tvPromotionPrice.setText(XDecimalUtil.fractionDigits(model.getGoods().getPreview().getSale_price()));
            tvMallPrice.setText("日常价￥" + XDecimalUtil.fractionDigits(model.getGoods().getPreview().getMall_price()));
            // Strike-through is added with a bitwise OR, so the paint's other flags are kept and
            // rebinding the same view doesn't remove it.
            tvMallPrice.getPaint().setFlags(tvMallPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvDiscount.setText(model.getDiscount() + "折");
            tvSavePrice.setText("省" + model.getSave_price() + "元");
            // A stock of exactly zero counts as sold out; it disables both side images and picks
            // the sold-out tip text below.
            boolean isSaleOut = model.getGoods().getPreview().getStock() == 0;
            ivLeft.setEnabled(!isSaleOut);
            ivLeft.setSelected(inGroupBean.type == 1);
            ivRight.setEnabled(!isSaleOut);
            ivRight.setSelected(inGroupBean.type == 1);
            tvLabel.setText(model.getLabelBySoldCount());
            // Group type 2 shows the start time from getTimeString. Otherwise the tip shows sold
            // out, "hot" when the sold count is 0, or the sold count.
            if (inGroupBean.type == 2) {
                tvLeftTip.setText(getTimeString(inGroupBean.getTime()));
                tvRightTip.setText("提前加购");
            } else {
                if (isSaleOut) {
                    tvLeftTip.setText(model.getSale_count() + "件全部已抢光");
                    tvRightTip.setText("  ");
                } else {
                    if (model.getSale_count()==0){
                        tvLeftTip.setText("热卖中");
                        tvRightTip.setText("马上抢！");
                    }else {
                        tvLeftTip.setText(model.getSale_count() + "件已售");
                        tvRightTip.setText("马上抢！");
                    }

                }
            }

            // The limit label shows only when goods are in stock and the limit is nonzero. Its
            // text is set either way, so a hidden label still holds the current value.
            boolean isShowLimitCount = !isSaleOut && model.getBuy_count_limit() != 0;
            tvLimitCount.setVisibility(isShowLimitCount ? View.VISIBLE : View.GONE);
            tvLimitCount.setText("限购" + model.getBuy_count_limit() + "件");

            ivSaleOut.setVisibility(isSaleOut ? View.VISIBLE : View.GONE);

        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void onDestroy() {
        }

        public void updateTime() {
            TextView tvTime = (TextView) XViewUtil.findById(this.itemView, R.id.tv_time);
            // A missing tag counts as 0, so a holder that was never given a time hides its
            // countdown without calling the listener.
            Long time = tvTime.getTag(R.id.count_down) != null ? (Long) tvTime.getTag(R.id.count_down) : 0L;
            // The tag is in seconds while the clock is in milliseconds, hence the ×1000 and then
            // ÷1000 to get whole seconds left.
            long lastSecond = (time * 1000 - System.currentTimeMillis()) / 1000;
            if (lastSecond > 0) {
                // Whole days are folded into the hours, so the hour count can pass 24. For
                // example, 90061 s left gives hour = 1×24 + 3661/3600 = 25, minute = 3661%3600/60
                // = 1, second = 1, shown as 25:01:01 in the resource format.
                long hour = lastSecond / 86400 * 24 + lastSecond % 86400 / 3600;
                long minute = lastSecond % 86400 % 3600 / 60;
                long second = lastSecond % 86400 % 3600 % 60;
                tvTime.setText(XResourcesUtil.getString(R.string.format_count_down_time, hour, minute, second));
                tvTime.setVisibility(View.VISIBLE);
            } else {
                // When time runs out, the tag is reset to 0, so the listener's onRefresh fires
                // once per expiry and not on every later tick.
                if (time != 0) {
                    tvTime.setTag(R.id.count_down, 0L);
                    if (countDownListener != null) {
                        countDownListener.onRefresh();
                    }
                }
                tvTime.setVisibility(View.GONE);
            }
        }
    }


    public class FootViewHolder extends RecyclerView.ViewHolder {

        TextView tvRule;

        public FootViewHolder(View itemView) {
            super(itemView);
            tvRule = (TextView) XViewUtil.findById(itemView, R.id.tv_rule);
        }
    }

    /**
     * Takes a start time in seconds. Today, tomorrow and yesterday get a relative-day prefix with
     * only the hour; any other day gets the month, day and hour.
     */
    private String getTimeString(long time) {
        Calendar calendar = Calendar.getInstance();
        Calendar time_calendar = Calendar.getInstance();
        time_calendar.setTimeInMillis(time * 1000);
        if (XTimeUtil.isTomorrowDay(calendar, time_calendar)) {
            return "明天" + XTimeUtil.getStringFromTime(time, "HH点") + "开抢";
        } else if (XTimeUtil.isYesterDay(calendar, time_calendar)) {
            return "昨天" + XTimeUtil.getStringFromTime(time, "HH点") + "开抢";
        } else if (XTimeUtil.isSameDay(calendar, time_calendar)) {
            return "今天" + XTimeUtil.getStringFromTime(time, "HH点") + "开抢";
        } else {
            return XTimeUtil.getStringFromTime(time, "MM月dd日 HH") + "点开抢";
        }
    }

    /**
     * Called from updateTime, once for each countdown that reaches zero, so the owner can reload
     * the promotion data.
     */
    public interface CountDownListener {
        void onRefresh();
    }

}
