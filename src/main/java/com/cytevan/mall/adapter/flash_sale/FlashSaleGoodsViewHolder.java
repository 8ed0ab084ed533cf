/*
 * Binds one flash-sale goods row. The action button, count text, progress bar and tip are chosen
 * by the bean's runtime subclass: upcoming, ongoing, or sold-out/ended. Row clicks and the buy
 * button log tracking events, then open the bean's app route if it has one, or goods detail
 * otherwise. On an upcoming item the action button first goes through a login check and a calendar
 * permission request (RemindLoginCallback and the Calendar*Callback classes), which call back into
 * toggleRemind. toggleRemind flips the bean's reminded flag and count, writes or deletes a
 * calendar event, redraws the button and count text in place, and sends a subscribe or unsubscribe
 * request. Because the bean itself is changed, a later rebind of the same bean shows the new
 * state.
 */
package com.cytevan.mall.adapter.flash_sale;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.data.repository.mall.SaleRuleDataSource;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.CalendarUtil;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.widgets.GoodsPromotionsLineView;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.ISectionViewHolder;
import com.cytevan.mall.domain.model.EndedFlashSaleBean;
import com.cytevan.mall.domain.model.FlashSaleBean;
import com.cytevan.mall.domain.model.OngoingFlashSaleBean;
import com.cytevan.mall.domain.model.SoldOutFlashSaleBean;
import com.cytevan.mall.domain.model.UpcomingFlashSaleBean;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.Calendar;

public class FlashSaleGoodsViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<FlashSaleBean> {
    /**
     * Cast to Activity whenever a click routes somewhere, so the holder must be created with an
     * Activity context or those clicks throw ClassCastException.
     */
    private Context context;
    /**
     * Names longer than this are cut for the calendar reminder text. For example, a 14-character
     * name becomes its first 10 characters plus "...", while a name of exactly 10 is kept whole.
     */
    private static int maxNameLength = 10;
    private TextView nameView;
    private TextView salePriceView;
    private TextView originalPriceView;
    private TextView countView;
    private TextView actionView;
    private TextView ongoingTipView;
    private RoundedView goodsImageView;
    private GoodsPromotionsLineView tagsView;
    private FrameLayout progressContainer;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * These two labels are shared by bindStatus and toggleRemind, so a freshly bound row and a
     * toggled row show the same text for the same state.
     */
    private static final String setRemindText = "设置提醒";
    private static final String cancelRemindText = "取消提醒";

    public FlashSaleGoodsViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;

        nameView = XViewUtil.findById(itemView, R.id.tv_name);
        salePriceView = XViewUtil.findById(itemView, R.id.tv_sale_price);
        originalPriceView = XViewUtil.findById(itemView, R.id.tv_original_price);
        countView = XViewUtil.findById(itemView, R.id.tv_count);
        actionView = XViewUtil.findById(itemView, R.id.tv_action);
        ongoingTipView = XViewUtil.findById(itemView, R.id.tv_ongoing_tip);
        goodsImageView = XViewUtil.findById(itemView, R.id.iv_goods);
        progressContainer = XViewUtil.findById(itemView, R.id.fy_progress);
        progressBar = XViewUtil.findById(itemView, R.id.pb_count);
        progressText = XViewUtil.findById(itemView, R.id.tv_progress);
        tagsView = XViewUtil.findById(itemView, R.id.layout_tags);

        // The strike-through is set once per holder because the paint stays with the view across
        // rebinds. It is added to the paint's existing flags rather than replacing them.
        originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the item view itself.
     */
    public static FlashSaleGoodsViewHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.flash_sale_goods_item, parent, false);
        return new FlashSaleGoodsViewHolder(context, itemView);
    }

    /**
     * startTime is in seconds, as the multiplication by 1000 for Calendar shows. The checks run in
     * the order tomorrow, yesterday, today, and the first match picks the day prefix before the
     * hour. Any other day falls through to the month-day-hour pattern.
     */
    private String  formatFlashSaleTime(long startTime) {
        Calendar now = Calendar.getInstance();
        Calendar actual= Calendar.getInstance();
        actual.setTimeInMillis(startTime*1000);
        boolean isTomorrowDay=XTimeUtil.isTomorrowDay(now, actual);
        if (isTomorrowDay) {
            return "明天"+XTimeUtil.getStringFromTime(startTime,"HH点")+"开抢";
        }
        boolean isYesterDay=XTimeUtil.isYesterDay(now, actual);
        if (isYesterDay) {
            return "昨天"+XTimeUtil.getStringFromTime(startTime,"HH点")+"开抢";
        }
        boolean isSameDay=XTimeUtil.isSameDay(now, actual);
        if (isSameDay) {
            return "今天"+XTimeUtil.getStringFromTime(startTime,"HH点")+"开抢";
        }else{
            return XTimeUtil.getStringFromTime(startTime,"MM月dd日 HH")+"点开抢";
        }
    }

    @Override
    public void onBindView(View itemView, final FlashSaleBean bean, int position) {
        nameView.setText(bean.getGoodsName());
        goodsImageView.setImageURL(bean.getGoodsImg());
        salePriceView.setText(XDecimalUtil.priceString(bean.getShowPrice()));
        // With no strike-through price the view is hidden rather than emptied, so a recycled row
        // does not show a stale price.
        if (bean.getThroughPrice() == null) {
            originalPriceView.setVisibility(View.GONE);
        } else {
            originalPriceView.setText("￥" + XDecimalUtil.priceString(bean.getThroughPrice()));
            originalPriceView.setVisibility(View.VISIBLE);
        }

        bindStatus(bean);
        // 设置闪购商品标签
        tagsView.setPromotions(bean.getGoodsPromotions());
        // A new listener is installed on each bind and captures the current bean, so a recycled
        // row never routes to the item it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTrackerModel.Builder builder = new UserTrackerModel.Builder("闪购列表页")
                        .action("点击商品")
                        .actionParam("goods_id", bean.getGoodsId())
                        .isOutpoint("1");
                EventStatisticsUtil.onPageHit(builder.build());
                EventStatisticsUtil.onEvent("clickGoodsOnFlashSaleList", "goods_id", bean.getGoodsId());
                if (XTextUtil.isNotEmpty(bean.getGoodsAppRoute())){
                    RouteProxy.goActivity((Activity) context, bean.getGoodsAppRoute());
                } else {
                    RouteUtil.Companion.gotoGoodsDetail(
                        (Activity) context,
                        bean.getGoodsId(),
                        "flash_sale",
                        bean.getPromotionId(),
                        "");
                }
            }
        });
    }

    /**
     * Beans of a subclass other than the four checked here match no branch and leave these views
     * as the previous binding set them.
     */
    private void bindStatus(FlashSaleBean bean) {
        if (bean instanceof UpcomingFlashSaleBean) {
            final UpcomingFlashSaleBean upcoming = (UpcomingFlashSaleBean)bean;

            int remindCount = upcoming.getRemindCount();
            // These label and background pairs are the same ones toggleRemind applies, so the
            // button looks the same whether it was bound or toggled.
            if (upcoming.isReminded()) {
                setActionButton(cancelRemindText, R.drawable.corners_r15_stroke_w1_color_transparent, R.color.text_color_999999);
            } else {
                setActionButton(setRemindText, R.drawable.corners_ffb04c_radius15, R.color.white);
            }
            progressContainer.setVisibility(View.GONE);
            ongoingTipView.setVisibility(View.GONE);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkLoginAndToggleRemind(XViewUtil.getViewActivity(v), upcoming);
                    // The flag is read after checkLoginAndToggleRemind returns. If toggleRemind
                    // has already run by then, the flag holds the new state, so a just-reminded
                    // item logs the set-remind event.
                    if (upcoming.isReminded()) {
                        UserTrackerModel.Builder builder = new UserTrackerModel.Builder("闪购列表页")
                                .action("点击设置提醒")
                                .actionParam("goods_id", bean.getGoodsId());
                        EventStatisticsUtil.onPageHit(builder.build());
                        EventStatisticsUtil.onEvent("clickSetRemindFlashSaleList", "goods_id", bean.getGoodsId());
                    } else {
                        UserTrackerModel.Builder builder = new UserTrackerModel.Builder("闪购列表页")
                                .action("点击取消提醒")
                                .actionParam("goods_id", bean.getGoodsId());
                        EventStatisticsUtil.onPageHit(builder.build());
                        EventStatisticsUtil.onEvent("clickCancelRemindFlashSaleList", "goods_id", bean.getGoodsId());
                    }
                }
            });
            // The remind count is prefixed only when it is nonzero, followed by a space and then
            // the start-time text. With count 3, the formatted count string comes before the time;
            // with 0, only the time shows.
            StringBuilder builder = new StringBuilder();
            countView.setVisibility(View.VISIBLE);
            if (remindCount != 0) {
                builder.append(XResourcesUtil.getString(R.string.flash_sale_remind_count, remindCount));
                builder.append(' ');
            }
            builder.append(formatFlashSaleTime(upcoming.getStartTime()));
            countView.setText(builder.toString());

        } else if (bean instanceof OngoingFlashSaleBean) {
            OngoingFlashSaleBean ongoingBean = (OngoingFlashSaleBean)bean;
            setActionButton("立即抢购", R.drawable.corners_pinkbg_radius15, R.color.white);
            actionView.setOnClickListener(null);
            progressContainer.setVisibility(View.VISIBLE);
            // One percentage drives both the bar and its label. For example, 45 sets the progress
            // to 45 and the text to "45%".
            progressBar.setProgress(ongoingBean.getPercentHasSold());
            progressText.setText(ongoingBean.getPercentHasSold() +"%");
            ongoingTipView.setVisibility(View.VISIBLE);
            ongoingTipView.setText(XResourcesUtil.getString(R.string.flash_sale_sold_count, ongoingBean.getCountHasSold()));
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrackerModel.Builder builder = new UserTrackerModel.Builder("闪购列表页")
                            .action("点击立即抢购")
                            .actionParam("goods_id", bean.getGoodsId())
                            .isOutpoint("1");
                    EventStatisticsUtil.onPageHit(builder.build());
                    EventStatisticsUtil.onEvent("clickBuyButtonOnFlashSaleList", "goods_id", bean.getGoodsId());
                    if (XTextUtil.isNotEmpty(bean.getGoodsAppRoute())){
                        RouteProxy.goActivity((Activity) context, bean.getGoodsAppRoute());
                    }else {
                        // Without an app route, this goes to goods detail with "flash_sale" and
                        // the bean's promotion id, as the row click does.
                        RouteUtil.Companion.gotoGoodsDetail(
                            (Activity) context,
                            bean.getGoodsId(),
                            "flash_sale",
                            bean.getPromotionId(),
                            "");
                    }

                }
            });
            // The count line is hidden here because the sold count is already shown in the ongoing
            // tip.
            countView.setVisibility(View.GONE);
        } else if (bean instanceof SoldOutFlashSaleBean || bean instanceof EndedFlashSaleBean) {
            // Sold-out and ended items share one display; only the bean class the time and count
            // are read from differs.
            long soldOutTime;
            int soldOutCount;

            if (bean instanceof SoldOutFlashSaleBean) {
                SoldOutFlashSaleBean soldOutBean = (SoldOutFlashSaleBean) bean;
                soldOutTime = soldOutBean.getSoldOutTime();
                soldOutCount = soldOutBean.getSoldOutCount();
            } else {
                EndedFlashSaleBean endedBean = (EndedFlashSaleBean)bean;
                soldOutTime = endedBean.getSoldOutTime();
                soldOutCount = endedBean.getSoldOutCount();
            }

            setActionButton("已抢光", R.drawable.corners_cccccc_radius15, R.color.white);
            // A null listener makes the button do nothing on click, and it clears the remind or
            // buy listener a recycled row may carry.
            actionView.setOnClickListener(null);
            countView.setText(XResourcesUtil.getString(R.string.flash_sale_sold_time, formatSoldOutDuration(soldOutTime), soldOutCount));
            progressContainer.setVisibility(View.GONE);
            ongoingTipView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The activity may be null. In that case RemindLoginCallback skips the permission request and
     * toggles with no activity.
     */
    private void checkLoginAndToggleRemind(Activity activity, UpcomingFlashSaleBean bean) {
        UserDataUtil.UserIsLoginInterface callback = new RemindLoginCallback(this, activity, bean);
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, callback);
    }

    /**
     * Package-private so the login and calendar callbacks can call it. isReminded is captured
     * before either branch runs and is used to flip the flag at the end.
     */
    void toggleRemind(Activity activity, final UpcomingFlashSaleBean bean) {
        String goodsId = bean.getGoodsId();
        int promotionId = bean.getPromotionId();
        boolean isReminded = bean.isReminded();
        int reminderCount = bean.getRemindCount();

        if (bean.isReminded()) {
            CalendarUtil calendarUtil = CalendarUtil.getInstance();
            // The calendar event is keyed by goods id, the same key write uses. It is deleted only
            // if it exists and calendar permission is held; otherwise the toast says the calendar
            // was left alone. The unsubscribe below is sent in every case.
            if (calendarUtil.hasEvent(context, goodsId)) {
                if (activity != null && PermissionManager.INSTANCE.checkCalendarPermission(activity)) {
                    calendarUtil.delete(context, goodsId);
                    XToastUtil.showToast("取消提醒成功");
                } else {
                    XToastUtil.showToast("成功取消系统提醒，未处理日历提醒");
                }
            } else {
                XToastUtil.showToast("取消提醒成功");
            }
            setActionButton(setRemindText, R.drawable.corners_ffb04c_radius15, R.color.white);
            // Cancelling lowers the shown count by one, for example from 5 to 4. Setting a
            // reminder raises it by one.
            reminderCount -= 1;
            unsubscribeFlashSale(goodsId, promotionId);
        } else {
            String goodsName = bean.getGoodsName();
            if (goodsName.length() > maxNameLength) {
                goodsName = goodsName.substring(0, maxNameLength) + "...";
            }
            String content = XResourcesUtil.getString(R.string.flash_sale_remind_text, goodsName, bean.getShowPrice().toString());
            // Without an activity or calendar permission, no event is written, but the flag, count
            // and subscribe request still change.
            if (activity != null && PermissionManager.INSTANCE.checkCalendarPermission(activity)) {
                CalendarUtil.getInstance().write(context, goodsId, new CalendarUtil.CalendarBeen("抢购", content, bean.getStartTime()));
                XToastUtil.showToast("设置提醒成功");
            } else {
                XToastUtil.showToast("成功设置系统提醒,未处理日历提醒");
            }
            setActionButton(cancelRemindText, R.drawable.corners_r15_stroke_w1_color_transparent, R.color.text_color_999999);
            reminderCount += 1;
            subscribeFlashSale(goodsId, promotionId);
        }
        // The flag and count are stored on the bean so that the next bindStatus of this item draws
        // the toggled state.
        bean.setReminded(!isReminded);
        bean.setRemindCount(reminderCount);

        // Rebuilt with the same rule as bindStatus, so the new count appears straight away. A
        // count that reaches 0 drops the prefix.
        StringBuilder builder = new StringBuilder();
        countView.setVisibility(View.VISIBLE);
        if (reminderCount != 0) {
            builder.append(XResourcesUtil.getString(R.string.flash_sale_remind_count, reminderCount));
            builder.append(' ');
        }
        builder.append(formatFlashSaleTime(bean.getStartTime()));

        countView.setText(builder.toString());
    }

    private void setActionButton(String text, int backgroundResId, int textColorResId) {
        actionView.setText(text);
        actionView.setBackgroundResource(backgroundResId);
        actionView.setTextColor(XResourcesUtil.getColor(textColorResId));
    }

    /**
     * The button, count and bean are already changed before this request is sent, and nothing here
     * reverts them if it fails.
     */
    private void subscribeFlashSale(String goodsId, int promotionId) {
        SaleRuleDataSource dataSource = SaleRuleDataSource.Factory.get();
        dataSource.flashSaleSubscribe(goodsId, promotionId).subscribe(RxHelper.empty());
    }

    private void unsubscribeFlashSale(String goodsId, int promotionId) {
        SaleRuleDataSource dataSource = SaleRuleDataSource.Factory.get();
        dataSource.flashSaleUnsubscribe(goodsId, promotionId).subscribe(RxHelper.empty());
    }

    /**
     * time is in seconds, and leftover seconds are dropped. For example, 3900 gives hour 1 and
     * minute 5, so "1小时5分"; 3600 gives "1小时"; 59 gives "0分".
     */
    private String formatSoldOutDuration(long time) {
        long hour = time/3600;
        long minute = (time-hour*3600)/60;

        if (hour == 0) {
            return minute + "分";
        } else if(minute == 0) {
            return hour+ "小时";
        } else {
            return hour + "小时" + minute + "分";
        }
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Nothing to release: the subscriptions started by this holder are not kept.
     */
    @Override
    public void onDestroy() {}

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {}
}
