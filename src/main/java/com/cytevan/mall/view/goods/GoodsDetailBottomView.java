/*
 * Drives the bottom action bar of a goods detail screen: two icon-style views (collect, service,
 * cart) plus two action buttons whose label, colours, enabled flag and tagged GoodsAction are set
 * from a GoodsModel. initBottomView must run first; it builds the GoodsDetailState that the click
 * handlers, calendar toggles and network requests read later. Button clicks read the GoodsAction
 * stored under R.id.view_type and either call back into OnBottomViewListener or run a local flow:
 * login then replenishment request, or calendar permission then a reminder toggle that writes or
 * removes a device calendar event and notifies the server. A countdown clock can also rewrite the
 * cart label until a flash sale ends.
 */
package com.cytevan.mall.view.goods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytevan.core.business_center.content.enums.GoodsAction;
import com.cytevan.core.business_center.data.pojo.mall.MallPromotionPojo;
import com.cytevan.core.business_center.data.repository.mall.SaleRuleDataSource;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.CalendarUtil;
import com.cytevan.core.business_center.utils.CustomDigitalClockUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.permission.PermissionManager;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.network.MallGoodsApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 商品底部状态栏
 */
public class GoodsDetailBottomView {
    /**
     * Upper bound on goods-name characters before the flash-sale reminder text truncates the name
     * with "...".
     */
    private static int maxNameLength = 10;
    private Context context;
    private OnBottomViewListener listener;
    TextView collectView, serviceView, cartView;
    RelativeLayout cartLayout;
    TextView primaryButton, secondaryButton;
    /**
     * Created lazily by the first countdown that has time left, reused by later countdowns, and
     * stopped in onDestroy.
     */
    private CustomDigitalClockUtil countdownClock;
    /**
     * Null until initBottomView runs; each handler that needs goods data either returns early on
     * null or is reached only from a button configured after the state exists.
     */
    private GoodsDetailState state;

    /**
     * The passed layout must contain every listed view id, because the click binding and
     * layout-weight code use these fields without null checks.
     */
    public GoodsDetailBottomView(Context context, LinearLayout linearLayout) {
        this.context = context;
        collectView = linearLayout.findViewById(R.id.tvCollect);
        serviceView = linearLayout.findViewById(R.id.tvService);
        cartView = linearLayout.findViewById(R.id.tvCart);
        cartLayout = linearLayout.findViewById(R.id.rlCart);
        primaryButton = linearLayout.findViewById(R.id.tvAction1);
        secondaryButton = linearLayout.findViewById(R.id.tvAction2);
        // Listeners are bound once here; they stay valid across later initBottomView calls because
        // they dispatch on whatever tag the button carries at click time.
        bindClickListeners();
    }

    /**
     * 请求到货提醒
     */
    private void requestReplenishment() {
        // Does nothing before initBottomView has created state, since the request needs its
        // goodsId and source.
        if (state == null) {
            return;
        }
        RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build()
                .load(MallGoodsApi.postReplenishment(state.goodsId, state.source))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        XToastUtil.showToast("网络异常，请重试");
                    }

                    @Override
                    public void onNext(Void param) {
                        XToastUtil.showToast(R.string.goods_remind_tip);
                        // On success the button (primary or secondary, whichever holds the
                        // replenishment tag) switches to its disabled, already-subscribed style so
                        // the same request cannot be sent again from it.
                        updateReplenishmentSubscriptionsAction(true);
                    }
                });
    }

    /**
     * A button whose view_type tag is null has not been configured yet, so its clicks are ignored
     * instead of failing the GoodsAction cast.
     */
    private void bindClickListeners() {
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (primaryButton.getTag(R.id.view_type) != null) {
                    onActionClick(((GoodsAction) primaryButton.getTag(R.id.view_type)), primaryButton);
                }
            }
        });
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondaryButton.getTag(R.id.view_type) != null) {
                    onActionClick(((GoodsAction) secondaryButton.getTag(R.id.view_type)), secondaryButton);
                }
            }
        });
    }

    private void requestCalendarSubscribe(TextView view) {
        if (state == null) {
            return;
        }
        // Whichever of the three permission outcomes the manager reports, the flash-sale toggle
        // runs; toggleFlashSaleSubscription then checks permission itself and only skips the
        // calendar write, so the server subscription changes even without calendar access.
        PermissionManager.INSTANCE.requestCalendarPermission(XViewUtil.getViewActivity(view), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                toggleFlashSaleSubscription(view);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                toggleFlashSaleSubscription(view);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                toggleFlashSaleSubscription(view);
                return null;
            }
        });
    }

    private void requestCalendarRemind(final TextView view) {
        // Without a host Activity there is nothing to request permission from or show a dialog on,
        // so the click is dropped.
        final Activity activity = XViewUtil.getViewActivity(view);
        if (activity == null) {
            return;
        }
        // Only the first callback toggles the reminder; the second just shows a toast that
        // calendar permission is required, and the third offers a dialog leading to the app's
        // permission settings page.
        PermissionManager.INSTANCE.requestCalendarPermission(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                toggleCalendarReminder(view);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                XToastUtil.showToast("开启日历权限后才可以使用此功能");
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Skips the dialog when the Activity is already closing, since showing one on a
                // finishing Activity can fail.
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle).setMessage("开启日历权限后才可以使用此功能。")
                            .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionManager.INSTANCE.goPermissionSettingPage(activity);
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return null;
            }
        });
    }

    /**
     * 初始化商品底部按钮
     */
    public void initBottomView(GoodsModel goodsModel, String source) {
        // Each call replaces state with a fresh object, so a reminded flag, promotion id or start
        // time from an earlier goods never carries over. Sale mode 2 (presale) returns early with
        // only the primary button; otherwise the goods status (1 to 4) combined with the
        // flash-sale phase picks the button set, and any other status leaves the buttons as they
        // were before the layout weights are recomputed.
        this.state = new GoodsDetailState();
        this.state.goodsId = goodsModel.getGoods_id();
        this.state.source = source;
        this.state.goodsName = goodsModel.getPreview().getName();

        // 预售
        if (goodsModel.getSale_mode() == 2) {
            // The deposit button is enabled only when stock is non-zero and status is not 3; for
            // example stock 5 with status 3 gives a grey, disabled button.
            initPresaleAction(goodsModel.getPreview().getStock() != 0 && goodsModel.getStatus() != 3);
            updateLayoutWeights();
            return;
        }

        MallPromotionPojo mallPromotionPojo = goodsModel.getPromotion_info().getRecommendPromotion();
        boolean isFlashSaleGoods = false;
        boolean flashSaleHasEnd = false;
        boolean flashSaleStarted = false;
        boolean flashSaleNotStart = false;
        // Only a recommended promotion of type 3 is handled as a flash sale here, and only then
        // are promotionId and the reminded flag taken from it.
        if (mallPromotionPojo != null && mallPromotionPojo.getType() == 3) {
            isFlashSaleGoods = true;
            this.state.promotionId = mallPromotionPojo.getId();
            // Promotion times are compared against the current epoch second. With start 1000, end
            // 2000 and now 900, only the not-started flag is true; at now 1500, only started; at
            // now 2100, only ended. When end equals the current second, none of the three flags is
            // set and the flash-sale branches below configure no button.
            flashSaleNotStart = mallPromotionPojo.getStartTime() - System.currentTimeMillis() / 1000 > 0;
            flashSaleStarted = mallPromotionPojo.getEndTime() - System.currentTimeMillis() / 1000 > 0 && !flashSaleNotStart;
            flashSaleHasEnd = mallPromotionPojo.getEndTime() - System.currentTimeMillis() / 1000 < 0;
            if (mallPromotionPojo.getFlashSaleInfo() != null) {
                this.state.reminded = mallPromotionPojo.getFlashSaleInfo().isReminded();
            }
        }
        switch (goodsModel.getStatus()) {
            case 1:
                if (isFlashSaleGoods) {
                    if (flashSaleHasEnd) {
                        initToNormalAction(primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    } else if (flashSaleStarted) {
                        initFlashSaleQualifyAction(true, primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    } else if (flashSaleNotStart) {
                        if (mallPromotionPojo.getPriceInfo() != null) {
                            String goodsName = goodsModel.getPreview().getName();
                            // The check uses maxNameLength while the cut keeps the first 10
                            // characters, so with the current value a 12-character name becomes
                            // its first 10 characters followed by "...".
                            if (goodsName.length() > maxNameLength) {
                                goodsName = goodsName.substring(0, 10) + "...";
                            }
                            // goodsName is replaced by the formatted reminder text with the sale
                            // price, and that text later becomes the calendar event content
                            // written by toggleFlashSaleSubscription.
                            this.state.goodsName = XResourcesUtil.getString(R.string.flash_sale_remind_text, goodsName, mallPromotionPojo.getPriceInfo().getSalePrice().toString());
                        }
                        // startTime is stored only in this not-started branch and in status 4, the
                        // two cases that show a reminder button which writes a calendar event at
                        // this time.
                        this.state.startTime = mallPromotionPojo.getStartTime();
                        updateFlashSaleSubscriptionAction(state.reminded, primaryButton);
                        initAddCartAction(true, secondaryButton);
                    }
                } else {
                    secondaryButton.setVisibility(View.GONE);
                    initAddCartAction(true, primaryButton);
                }
                break;
            case 2:
                if (isFlashSaleGoods) {
                    if (flashSaleHasEnd) {
                        initToNormalAction(primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    } else if (flashSaleStarted) {
                        initToNormalAction(primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    } else if (flashSaleNotStart) {
                        initReplenishmentSubscriptionsAction(false, primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    }
                } else {
                    initReplenishmentSubscriptionsAction(false, primaryButton);
                    secondaryButton.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (isFlashSaleGoods) {
                    if (flashSaleHasEnd) {
                        initFlashSaleQualifyAction(false, primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    } else if (flashSaleStarted) {
                        initFlashSaleQualifyAction(false, primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    } else if (flashSaleNotStart) {
                        initAddCartAction(false, primaryButton);
                        secondaryButton.setVisibility(View.GONE);
                    }
                } else {
                    initAddCartAction(false, primaryButton);
                    secondaryButton.setVisibility(View.GONE);
                }
                break;
            case 4:
                // Status 4 takes its reminder time from the goods start time, not from a
                // promotion, and shows the on-sale reminder next to an enabled add-to-cart button.
                state.startTime = goodsModel.getStart_time();
                initOnSaleSubscriptionAction(primaryButton);
                initAddCartAction(true, secondaryButton);
                break;
            default:
                break;
        }
        updateLayoutWeights();
    }

    /**
     * 限时抢购-结束倒计时
     *
     * @param endTime 结束时间
     */
    public void initFlashSaleQualifyCountdown(final long endTime) {
        // Only starts when the end time, in epoch seconds, is still in the future; an already
        // passed end time leaves the cart label and colour untouched.
        if (endTime - System.currentTimeMillis() / 1000 > 0) {
            cartView.setTextColor(XResourcesUtil.getColor(R.color.main_color));
            //倒计时
            if (countdownClock == null) {
                countdownClock = new CustomDigitalClockUtil();
            }
            countdownClock.setEndTime(endTime);
            countdownClock.setOnCustomClockListener(new CustomDigitalClockUtil.OnCustomClockListener() {
                @Override
                public void getTime(CustomDigitalClockUtil.TimeInfo timeInfo) {
                    // The builder capacity is only an initial size hint; the text is the minute
                    // and second, each passed through zeroFill, joined by ':' and followed by '.'.
                    final int length = 8;
                    StringBuilder sb = new StringBuilder(length);
                    sb.append(CustomDigitalClockUtil.zeroFill(timeInfo.getMinute()))
                            .append(':')
                            .append(CustomDigitalClockUtil.zeroFill(timeInfo.getSecond()))
                            .append('.');
                    cartView.setText(sb.toString());
                }

                @Override
                public void timeEnd() {
                    cartView.setText("购物车");
                    cartView.setTextColor(XResourcesUtil.getColor(R.color.text_color_333333));
                }
            });
            countdownClock.onStart();
        }
    }

    /**
     * 初始化到货提醒
     */
    public void initReplenishmentSubscriptionsAction(boolean recommend, TextView btn) {
        // With recommend true the button shows the already-set text and is disabled; with false it
        // shows the remind text in orange and accepts clicks. The text set on the next line is
        // replaced by setButtonStyle in both branches.
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.goods_add_cart_btn);
        if (recommend) {
            setButtonStyle(XResourcesUtil.getString(R.string.goods_set_notice_btn), R.color.white, R.color.orange_ffa238, btn);
        } else {
            setButtonStyle(XResourcesUtil.getString(R.string.goods_remind_btn), R.color.orange_ffa238, R.color.white, btn);
        }
        btn.setEnabled(!recommend);
        btn.setClickable(!recommend);
        btn.setTag(R.id.view_type, GoodsAction.replenishment_subscriptions);
    }

    public void onDestroy() {
        // Stops the countdown so its listener no longer updates cartView, and drops the listener
        // so later network or permission callbacks do not reach the host.
        if (countdownClock != null) {
            countdownClock.onDestroy();
        }
        if (listener != null) {
            listener = null;
        }
    }

    // 设置监听器
    public void setOnBottomViewListener(OnBottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * 按钮事件
     */
    public interface OnBottomViewListener {
        /**
         * Callbacks for actions the host performs; toAddCart, toBuy, getFlashSaleQualify and
         * toGoodsNormal map directly from the matching GoodsAction tags.
         */
        void toAddCart();

        void toBuy();

        void getFlashSaleQualify();

        void toGoodsNormal();

        void setReminded();

        /**
         * Called with false when an on-sale reminder is removed; this class never calls it with
         * true.
         */
        void setCalendar(boolean flag);
    }

    /**
     * 按钮状态更新
     */
    public void updateAction(GoodsAction goodsAction, boolean isEnable) {
        // Only the primary button is checked, and only when its current tag equals the given
        // action; a mismatched or missing tag makes the call a no-op.
        if (primaryButton != null && primaryButton.getTag(R.id.view_type) != null) {
            if (primaryButton.getTag(R.id.view_type) == goodsAction) {
                // Presale and flash-sale qualification are rebuilt through their init methods so
                // their background colour follows the enabled flag; other actions only flip
                // enabled and clickable.
                if (goodsAction == GoodsAction.deposit_pay) {
                    initPresaleAction(isEnable);
                } else if (goodsAction == GoodsAction.flashsale_qualify) {
                    initFlashSaleQualifyAction(isEnable, primaryButton);
                } else {
                    primaryButton.setEnabled(isEnable);
                    primaryButton.setClickable(isEnable);
                }
            }
        }
    }

    /**
     * 进入登录页报名返回后状态更新
     */
    public void updateReplenishmentSubscriptionsAction(boolean isReminded) {
        // Both buttons are checked because the replenishment action can sit on either one; a
        // button carrying a different tag is left unchanged.
        if (primaryButton.getTag(R.id.view_type) != null && primaryButton.getTag(R.id.view_type) == GoodsAction.replenishment_subscriptions) {
            initReplenishmentSubscriptionsAction(isReminded, primaryButton);
        }
        if (secondaryButton.getTag(R.id.view_type) != null && secondaryButton.getTag(R.id.view_type) == GoodsAction.replenishment_subscriptions) {
            initReplenishmentSubscriptionsAction(isReminded, secondaryButton);
        }
    }

    /**
     * 处理预览状态下的设置日历提醒
     */
    private void toggleCalendarReminder(TextView button) {
        // The presence of a calendar event keyed by goodsId is what decides whether this click
        // cancels or sets the on-sale reminder.
        if (state == null) {
            return;
        }
        Activity activity = XViewUtil.getViewActivity(button);
        if (CalendarUtil.getInstance().hasEvent(context, state.goodsId)) {
            if (listener != null) {
                listener.setCalendar(false);
            }
            // The device calendar is touched only with calendar permission; without it the toast
            // says the reminder was cancelled but the calendar event was not handled.
            if (activity != null && PermissionManager.INSTANCE.checkCalendarPermission(activity)) {
                CalendarUtil.getInstance().delete(context, state.goodsId);
                XToastUtil.showToast("已取消提醒");
            } else {
                XToastUtil.showToast("已取消提醒，未处理日历提醒");
            }
            button.setText(R.string.goods_un_set_notice_btn);
            button.setTextColor(XResourcesUtil.getColor(R.color.white));
            button.setBackgroundColor(XResourcesUtil.getColor(R.color.orange_ffa238));
            // The server-side reminder is cancelled whether or not the calendar event could be
            // deleted.
            requestDeleteGoodsRemind();
        } else {
            if (activity != null && PermissionManager.INSTANCE.checkCalendarPermission(activity)) {
                // A failed calendar write still reports the reminder as set, because the server
                // subscription below is requested in every case of this branch.
                boolean isOk = CalendarUtil.getInstance().write(context,
                        state.goodsId,
                        new CalendarUtil.CalendarBeen("开售", state.goodsName, state.startTime));
                if (isOk) {
                    XToastUtil.showToast("已设置,提前3分钟提醒");
                } else {
                    XToastUtil.showToast("已设置提醒,未处理日历提醒");
                }
            } else {
                XToastUtil.showToast("已设置提醒,未处理日历提醒");
            }
            button.setText(R.string.goods_set_notice_btn);
            button.setTextColor(XResourcesUtil.getColor(R.color.orange_ffa238));
            button.setBackgroundColor(XResourcesUtil.getColor(R.color.white));
            // Requests the server subscription after the button has already switched to its set
            // style, and the empty success and error handlers leave the button as it is.
            requestOnSaleSubscription();
        }
    }

    /**
     * 切换为原价 按钮
     */
    private void initToNormalAction(TextView btn) {
        // Used when a flash sale has ended, or when it is running but status is 2, so the shopper
        // can buy at the normal price through toGoodsNormal.
        setButtonStyle("原价购买", R.color.orange_ffa238, R.color.white, btn);
        btn.setVisibility(View.VISIBLE);
        btn.setEnabled(true);
        btn.setClickable(true);
        btn.setTag(R.id.view_type, GoodsAction.to_normal);
    }


    private void updateLayoutWeights() {
        // Buttons that are GONE are left out of the count, so a single visible button gives
        // twoButton false.
        boolean twoButton = primaryButton.getVisibility() == View.VISIBLE && secondaryButton.getVisibility() == View.VISIBLE;
        LinearLayout.LayoutParams linearParams_left = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Each icon view gets weight 1; with both buttons visible each button gets 2.25, otherwise
        // 2. For three icons and two buttons that is 3 + 4.5 = 7.5, so each button takes 30% of
        // the width; with one button it is 3 + 2 = 5, so the button takes 40%.
        LinearLayout.LayoutParams linearParams_right = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, twoButton ? 2.25f : 2.0f);
        // When the service view is wrapped in a FrameLayout the weight must go on the wrapper,
        // since LinearLayout weights apply only to its direct children.
        if (serviceView.getParent() instanceof FrameLayout) {
            ((FrameLayout) serviceView.getParent()).setLayoutParams(linearParams_left);
        } else {
            serviceView.setLayoutParams(linearParams_left);
        }
        cartLayout.setLayoutParams(linearParams_left);
        collectView.setLayoutParams(linearParams_left);
        if (primaryButton.getVisibility() == View.VISIBLE) {
            primaryButton.setLayoutParams(linearParams_right);
        }
        if (secondaryButton.getVisibility() == View.VISIBLE) {
            secondaryButton.setLayoutParams(linearParams_right);
        }
    }

    /**
     * Listener-backed actions silently do nothing when no listener is set or after onDestroy has
     * cleared it.
     */
    private void onActionClick(GoodsAction goodsAction, TextView view) {
        switch (goodsAction) {
            case add_cart:
                if (listener != null) {
                    listener.toAddCart();
                }
                break;
            case deposit_pay:
                if (listener != null) {
                    this.listener.toBuy();
                }
                break;
            case replenishment_subscriptions: // 进入登录页预约
                // setReminded and the replenishment request run only from the login-success
                // callback, so a shopper who is not logged in must log in first.
                UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        if (listener != null) {
                            listener.setReminded();
                        }
                        requestReplenishment();
                    }
                });
                break;
            case flashsale_qualify:  // 获取限时购资格
                if (listener != null) {
                    listener.getFlashSaleQualify();
                }
                break;
            case flash_sale_subscriptions: // 请求日历权限
                requestCalendarSubscribe(view);
                break;
            case on_sale_subscriptions: // 请求日历权限
                requestCalendarRemind(view);
                break;
            case to_normal:
                if (listener != null) {
                    listener.toGoodsNormal();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开售提醒
     */
    private void initOnSaleSubscriptionAction(TextView btn) {
        btn.setVisibility(View.VISIBLE);
        btn.setEnabled(true);
        btn.setClickable(true);
        // The style is chosen from whether a calendar event for this goods already exists on the
        // device, so a reminder set in an earlier visit shows as already set.
        if (state != null && CalendarUtil.getInstance().hasEvent(context, state.goodsId)) {
            setButtonStyle(XResourcesUtil.getString(R.string.goods_set_notice_btn), R.color.white, R.color.orange_ffa238, btn);
        } else {
            setButtonStyle(XResourcesUtil.getString(R.string.goods_un_set_notice_btn), R.color.orange_ffa238, R.color.white, btn);
        }
        btn.setTag(R.id.view_type, GoodsAction.on_sale_subscriptions);
    }

    /**
     * 初始化限时购资格按钮
     */
    private void initFlashSaleQualifyAction(boolean isEnable, TextView btn) {
        // Disabled qualification buttons use the hint colour, enabled ones the main colour; the
        // text colour is not changed here.
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.goods_flashsale_qualify_btn);
        btn.setBackgroundColor(XResourcesUtil.getColor(isEnable ? R.color.main_color : R.color.hint_text_color));
        btn.setEnabled(isEnable);
        btn.setClickable(isEnable);
        btn.setTag(R.id.view_type, GoodsAction.flashsale_qualify);
    }

    /**
     * 处理抢购状态下的设置日历提醒
     */
    private void toggleFlashSaleSubscription(TextView btn) {
        // Unlike the on-sale toggle, the decision here comes from the reminded flag sent with the
        // promotion, while the calendar event check only decides whether there is a local event to
        // delete.
        Activity activity = XViewUtil.getViewActivity(btn);
        if (state.reminded) {
            if (CalendarUtil.getInstance().hasEvent(context, state.goodsId)) {
                if (activity != null && PermissionManager.INSTANCE.checkCalendarPermission(activity)) {
                    CalendarUtil.getInstance().delete(context, state.goodsId);
                    XToastUtil.showToast("已取消提醒");
                } else {
                    XToastUtil.showToast("已取消提醒，未处理日历提醒");
                }
            } else {
                XToastUtil.showToast("取消提醒成功");
            }
            // The server unsubscribe and subscribe calls are fired with an empty subscriber, so
            // their results never change the button.
            SaleRuleDataSource.Factory.get().flashSaleUnsubscribe(state.goodsId, state.promotionId).subscribe(RxHelper.empty());
        } else {
            if (activity != null && PermissionManager.INSTANCE.checkCalendarPermission(activity)) {
                boolean isOk = CalendarUtil.getInstance().write(context,
                        state.goodsId,
                        new CalendarUtil.CalendarBeen("抢购", state.goodsName, state.startTime));
                if (isOk) {
                    XToastUtil.showToast("已设置提醒");
                } else {
                    XToastUtil.showToast("已设置提醒,未处理日历提醒");
                }
            } else {
                XToastUtil.showToast("已设置提醒,未处理日历提醒");
            }
            SaleRuleDataSource.Factory.get().flashSaleSubscribe(state.goodsId, state.promotionId).subscribe(RxHelper.empty());
        }
        // The flag flips after the calendar and server work and the button is restyled from it, so
        // every click alternates between the two states regardless of the outcome.
        this.state.reminded = !this.state.reminded;
        updateFlashSaleSubscriptionAction(state.reminded, btn);
    }

    /**
     * 请求开售提醒Service
     */
    private void requestOnSaleSubscription() {
        if (state == null) {
            return;
        }
        // The literal "1" is passed unchanged to the on-sale subscription request, and the same
        // literal is used by the delete request further down.
        RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build()
                .load(MallGoodsApi.postOnSaleSubscription(state.goodsId, "1", state.source))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onNext(Void param) {
                    }
                });
    }

    /**
     * 抢购提醒
     */
    private void updateFlashSaleSubscriptionAction(boolean isOpen, TextView btn) {
        // Both states stay clickable, so the same button toggles the flash-sale reminder on and
        // off.
        btn.setVisibility(View.VISIBLE);
        btn.setEnabled(true);
        btn.setClickable(true);
        if (isOpen) {
            setButtonStyle(XResourcesUtil.getString(R.string.goods_set_notice_btn), R.color.white, R.color.orange_ffa238, btn);
        } else {
            setButtonStyle("开抢提醒", R.color.orange_ffa238, R.color.white, btn);
        }
        btn.setTag(R.id.view_type, GoodsAction.flash_sale_subscriptions);
    }

    /**
     * 请求取消开售提醒
     */
    private void requestDeleteGoodsRemind() {
        if (state == null) {
            return;
        }
        // Cancellation is sent without any user feedback on success or failure; the toast shown in
        // toggleCalendarReminder comes before the request.
        RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build()
                .load(MallGoodsApi.deleteGoodsRemind(state.goodsId, "1", state.source))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    public void onNext(Void param) {
                    }
                });
    }


    /**
     * 初始化预售按钮
     */
    private void initPresaleAction(boolean isEnable) {
        // Always acts on the primary button and hides the secondary one, so presale goods show a
        // single full action.
        primaryButton.setText(R.string.goods_presale_btn);
        if (isEnable) {
            primaryButton.setBackgroundColor(XResourcesUtil.getColor(R.color.main_color));
        } else {
            primaryButton.setBackgroundColor(XResourcesUtil.getColor(R.color.hint_text_color));
        }
        primaryButton.setEnabled(isEnable);
        primaryButton.setClickable(isEnable);
        primaryButton.setTag(R.id.view_type, GoodsAction.deposit_pay);
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化加入购物车按钮
     */
    private void initAddCartAction(boolean isEnable, TextView btn) {
        // The text is always white; only the background colour marks the enabled or disabled
        // state.
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.goods_add_cart_btn);
        btn.setTextColor(XResourcesUtil.getColor(R.color.white));
        if (isEnable) {
            btn.setBackgroundColor(XResourcesUtil.getColor(R.color.main_color));
        } else {
            btn.setBackgroundColor(XResourcesUtil.getColor(R.color.hint_text_color));
        }
        btn.setEnabled(isEnable);
        btn.setClickable(isEnable);
        btn.setTag(R.id.view_type, GoodsAction.add_cart);
    }

    /**
     * 设置按钮显示样式
     */
    private void setButtonStyle(String title, int backGroundColorResId, int textColorResId, TextView btn) {
        // Colours are passed as resource ids and resolved here, so callers must pass R.color ids,
        // not colour values.
        btn.setText(title);
        btn.setBackgroundColor(XResourcesUtil.getColor(backGroundColorResId));
        btn.setTextColor(XResourcesUtil.getColor(textColorResId));
    }

    /**
     * Per-goods data collected in initBottomView; startTime is in the same seconds unit as the
     * promotion times and goes into the calendar event, and goodsName may hold the formatted
     * flash-sale reminder text instead of the plain name.
     */
    private static class GoodsDetailState {
        public String goodsId, source, goodsName;
        public int promotionId;
        public boolean reminded;
        public long startTime;
    }
}
