package com.cytevan.core.business_center.factorys;

import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.models.MessageCountModel;
import com.cytevan.core.business_center.network.UserMessageApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's unread and badge counts, one per MessageType, kept in memory. updataCount loads them
 * from the server (MessageCountModel); pushes and screens change them through putValue, setCount,
 * cleanCount and addUpdataEventCache.
 */
public final class MessageFactory {

    private static final MessageFactory INSTANCE = new MessageFactory();

    private final Map<MessageType, Integer> counts = new EnumMap<>(MessageType.class);

    public static MessageFactory getInstance() {
        return INSTANCE;
    }

    private MessageFactory() {
    }

    /**
     * The field of MessageCountModel (and of the count request) that holds the type's count, or
     * null for types the server does not count.
     */
    static String fieldOf(MessageType type) {
        switch (type) {
            case secretaryMessages: return "unread_secretary";
            case assistantMessages: return "unread_assistant";
            case timeline_comment: return "unread_comment";
            case timeline_praise: return "unread_praise";
            case unpaidOrder: return "order_unpaid";
            case unreadcart: return "cart";
            case unReceivedOrders: return "order_unreceived";
            case toCommentOrders: return "orders_to_comment";
            case followers: return "unread_followers";
            case coin: return "coin";
            case voucher: return "voucher";
            case collect: return "collect";
            case mallProperty: return "unread_mall_property";
            case mallWaybill: return "unread_mall_waybill";
            case mallSubscription: return "unread_mall_subscription";
            case mallPromotion: return "unread_mall_promotion";
            case homeFeed: return "unread_home_feed";
            case activityNotice: return "unread_activity_notice";
            default: return null;
        }
    }

    private static int countOf(MessageCountModel model, MessageType type) {
        switch (type) {
            case secretaryMessages: return model.getUnread_secretary();
            case assistantMessages: return model.getUnread_assistant();
            case timeline_comment: return model.getUnread_comment();
            case timeline_praise: return model.getUnread_praise();
            case unpaidOrder: return model.getOrder_unpaid();
            case unreadcart: return model.getCart();
            case unReceivedOrders: return model.getOrder_unreceived();
            case toCommentOrders: return model.getOrders_to_comment();
            case followers: return model.getUnread_followers();
            case coin: return model.getCoin();
            case voucher: return model.getVoucher();
            case collect: return model.getCollect();
            case mallProperty: return model.getUnread_mall_property();
            case mallWaybill: return model.getUnread_mall_waybill();
            case mallSubscription: return model.getUnread_mall_subscription();
            case mallPromotion: return model.getUnread_mall_promotion();
            case homeFeed: return model.getUnread_home_feed();
            case activityNotice: return model.getUnread_activity_notice();
            default: return 0;
        }
    }

    /**
     * The count of the type; for all, the sum of every count.
     */
    public synchronized int getCount(MessageType type) {
        if (type == MessageType.all) {
            int sum = 0;
            for (int count : counts.values()) {
                sum += count;
            }
            return sum;
        }
        Integer count = counts.get(type);
        return count == null ? 0 : count;
    }

    public synchronized void putValue(MessageType type, int count) {
        if (type != MessageType.all) {
            counts.put(type, Math.max(0, count));
        }
    }

    public void setCount(MessageType type, int count) {
        putValue(type, count);
    }

    /**
     * Sets the type's count to 0; for all, every count.
     */
    public synchronized void cleanCount(MessageType type) {
        if (type == MessageType.all) {
            counts.clear();
        } else {
            counts.remove(type);
        }
    }

    /**
     * Hiding the type's badge clears its count; showing it keeps at least 1.
     */
    public synchronized void setPointViewShow(MessageType type, boolean show) {
        if (!show) {
            cleanCount(type);
        } else if (getCount(type) == 0) {
            putValue(type, 1);
        }
    }

    /** Unpaid, unreceived and to-comment orders together. */
    public int getMallOrderCount() {
        return getCount(MessageType.unpaidOrder) + getCount(MessageType.unReceivedOrders) + getCount(MessageType.toCommentOrders);
    }

    /** The unread mall messages together. */
    public int getMallAllCount() {
        return getCount(MessageType.mallProperty) + getCount(MessageType.mallWaybill)
                + getCount(MessageType.mallSubscription) + getCount(MessageType.mallPromotion);
    }

    /**
     * A count pushed by the server: event names the count by its field (e.g. "cart") or by the
     * MessageType's name. Unknown events are ignored.
     */
    public void addUpdataEventCache(String event, int count) {
        for (MessageType type : MessageType.values()) {
            if (type != MessageType.all && (event.equals(fieldOf(type)) || event.equals(type.name()))) {
                putValue(type, count);
                return;
            }
        }
    }

    /**
     * Loads the type's count (for all, every count) from the server while logged in.
     */
    public void updataCount(final MessageType type) {
        if (!UserDataUtil.getInstance().getLoginStatus()) {
            return;
        }
        StringBuilder fields = new StringBuilder();
        for (MessageType each : MessageType.values()) {
            String field = fieldOf(each);
            if (field != null && (type == MessageType.all || each == type)) {
                if (fields.length() > 0) {
                    fields.append(',');
                }
                fields.append(field);
            }
        }
        if (fields.length() == 0) {
            return;
        }
        UserMessageApi.getMessageCount(AppContextHelper.getContext(), fields.toString(),
                new CallbackResponseHandler<MessageCountModel>(MessageCountModel.class) {
                    @Override
                    public void onJsonDataSuccess(MessageCountModel model) {
                        if (model == null) {
                            return;
                        }
                        for (MessageType each : MessageType.values()) {
                            if (fieldOf(each) != null && (type == MessageType.all || each == type)) {
                                putValue(each, countOf(model, each));
                            }
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        // a failed count refresh is not shown to the user
                        return true;
                    }
                });
    }
}
