package com.cytevan.utils;

import android.content.Context;

import com.cytevan.core.business_center.models.MessageCountModel;
import com.cytevan.core.business_center.network.UserMessageApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.utils.MJBIMManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The unread counts of the user's messages, as the message centre groups them: system secretary,
 * activity notices, community timeline (comments, praises, new followers), mall messages and the
 * recruitment chats (unread IM messages). updateUserMessageCount loads them; the counts read 0
 * until the first load succeeds.
 */
public class UserMessageCountHelper {

    public static final UserMessageCountHelper INSTANCE = new UserMessageCountHelper();

    /**
     * The count fields asked of the server (MessageCountModel's names).
     */
    private static final String COUNT_FIELDS = "unread_secretary,unread_activity_notice,unread_comment,unread_praise,"
            + "unread_followers,unread_mall_property,unread_mall_waybill,unread_mall_subscription,unread_mall_promotion";

    public static int secretaryCount;
    public static int activityNoticeCount;
    public static int communityTimelineCount;
    public static int mallCount;
    public static int jobCount;

    private UserMessageCountHelper() {
    }

    /**
     * Loads the counts; onUpdated runs on the main thread once they are stored, onFinish (may be
     * null) after the load ends, whether it succeeded or not.
     */
    public static void updateUserMessageCount(Context context, final Function0<Unit> onUpdated, final Function0<Unit> onFinish) {
        RxRetrofit.Builder.newBuilder(context).setErrorToastShown(false).build()
                .load(UserMessageApi.getMessageCount(COUNT_FIELDS))
                .compose(RxHelper.<MessageCountModel>applySchedule())
                .subscribe(model -> {
                    if (model != null) {
                        secretaryCount = model.getUnread_secretary();
                        activityNoticeCount = model.getUnread_activity_notice();
                        communityTimelineCount = model.getUnread_comment() + model.getUnread_praise() + model.getUnread_followers();
                        mallCount = model.getUnread_mall_property() + model.getUnread_mall_waybill()
                                + model.getUnread_mall_subscription() + model.getUnread_mall_promotion();
                    }
                    jobCount = (int) MJBIMManager.get().getUnreadC2CMessageCount();
                    if (onUpdated != null) onUpdated.invoke();
                    if (onFinish != null) onFinish.invoke();
                }, throwable -> {
                    if (onFinish != null) onFinish.invoke();
                });
    }

    public static int getCommunityTimelineCount() {
        return communityTimelineCount;
    }

    public static int getJobCount() {
        return jobCount;
    }

    public static int getMallCount() {
        return mallCount;
    }

    /**
     * Every unread count together, for the red dot on the "me" entry.
     */
    public static int getAllUserMessageCount() {
        return secretaryCount + activityNoticeCount + communityTimelineCount + mallCount + jobCount;
    }
}
