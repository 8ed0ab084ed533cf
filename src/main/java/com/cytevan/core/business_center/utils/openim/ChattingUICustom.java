/*
 * Customises the look and lifecycle of the IM chat page. For logged-in users in one-to-one chats
 * it supplies a title bar with back and report buttons. It also picks a white bubble for sent
 * messages of subtype 0, sets text colours, and logs enter and leave events for every conversation
 * except the mall service one. The report button asks the server whether this user was already
 * reported. That request is held in a CompositeSubscription created on first use and unsubscribed
 * in onDestroy, so a page closed mid-request receives no result.
 */
package com.cytevan.core.business_center.utils.openim;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.WebActivity;
import com.cytevan.core.business_center.network.CommonApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ChattingUICustom extends IMChattingPageUI {
    public ChattingUICustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater layoutInflater, final YWConversation ywConversation) {
        // Returning null lets the kit keep its default title; this happens for a null
        // conversation, a logged-out user, and any conversation that is not P2P.
        if(ywConversation == null || !UserDataUtil.getInstance().getLoginStatus()){
            return null;
        }
        View view = layoutInflater.inflate(R.layout.wx_customview_title, new RelativeLayout(context),false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        TextView tvComplaint = (TextView)view.findViewById(R.id.tv_complaint);
        if(ywConversation.getConversationType() == YWConversationType.P2P){
            YWP2PConversationBody conversationBody = (YWP2PConversationBody)ywConversation.getConversationBody();
            // The title falls back in order: the contact's show name, then the show name from the
            // contact service profile, then the raw IM user id.
            final String imUserId =  conversationBody.getContact().getUserId();
            String conversationTitle = "";
            if(!TextUtils.isEmpty(conversationBody.getContact().getShowName())){
                conversationTitle = conversationBody.getContact().getShowName();
            }else{
                IYWContact contact = OpenIMHelper.getInstance().getIMKit().getContactService().getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                    conversationTitle = contact.getShowName();
                }
            }
            tvTitle.setText(TextUtils.isEmpty(conversationTitle) ? imUserId : conversationTitle);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a detached fragment, whose getActivity returns null.
                    if(fragment != null && fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                }
            });
            tvComplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                            .action("点击举报")
                            .build());
                    // The clicked view is passed on so the request can disable it while the check
                    // runs.
                    checkComplaint(context, imUserId, v);
                }
            });
            return view;
        }
        return null;
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean isSend) {
        // Only a subtype 0 message sent by the current user gets the white right-hand bubble;
        // every other message keeps the kit's default.
        if(msg.getSubType() == 0 &&  isSend == true) {
            return R.drawable.wx_comment_r_white;
        }
        return super.getMsgBackgroundResId(conversation, msg, isSend);
    }

    /**
     * Null until the first report click creates it in checkComplaint; onDestroy unsubscribes it.
     */
    CompositeSubscription subscriptions;
    @Override
    public boolean isNeedRoundRectHead() {
        return false;
    }

    @Override
    public void onResume(Fragment fragment, YWConversation conversation) {
        // Enter here and out in onDestroy are logged as a pair for every conversation whose id
        // lacks the mall marker, each tagged with the user's job identity.
        if (conversation!=null && !conversation.getConversationId().contains("示例商城")){
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                    .action("enter")
                    .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                    .build());
        }
        super.onResume(fragment, conversation);
    }

    @Override
    public void onDestroy(Fragment fragment,YWConversation conversation) {
        // A logged-out user returns before any cleanup and before the kit's own onDestroy runs.
        if(!UserDataUtil.getInstance().getLoginStatus()){
            return;
        }
        OpenIMHelper.getInstance().getIMKit().hideCustomView();
        if (conversation!=null && !conversation.getConversationId().contains("示例商城")){
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("私聊页")
                    .action("out")
                    .actionParam("identity", UserDataUtil.getInstance().getUserTrackJobIdentity())
                    .build());
        }
        if(subscriptions != null && subscriptions.hasSubscriptions()){
            // Cancels a pending complaint check so its callbacks no longer reach the destroyed
            // page's views.
            subscriptions.unsubscribe();
        }
        super.onDestroy(fragment,conversation);
    }

    @Override
    public int getCustomTextColor(YWConversation conversation, boolean isMe, int msgType) {
        // Message type 1 gets dark grey text, and every other type gets the kit's blue.
        return msgType == 1 ? R.color.text_color_333333 : R.color.aliwx_text_color_blue;
    }

    /**
     * 检查是否已经投诉
     */
    private void checkComplaint(Context context, final String userId, final View view){
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        // onStart disables the button and onFinally re-enables it, so repeated taps are blocked
        // while the check is in flight.
        Subscription subscription = RxRetrofit.Builder.newBuilder(context).build()
                .load(CommonApi.isComplained(userId))
                .compose(RxHelper.<Boolean>applySchedule())
                .subscribe(new RxSubscriber<Boolean>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setClickable(false);
                        view.setEnabled(false);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        view.setClickable(true);
                        view.setEnabled(true);
                    }

                    @Override
                    public void onNext(Boolean complained) {
                        handleComplained(complained);
                    }

                    public void handleComplained(boolean complained){
                        // true only shows a toast. false opens the complaint web page for this
                        // user id, which requires context to be an Activity or the cast throws.
                        if (complained){
                            XToastUtil.showToast("您已举报过该用户");
                        }else{
                            String url = "https://m.app.example/v3/index.html#/common/complaint/add/0/" + userId;
                            WebActivity.goActivity((Activity) context,"举报",url);
                        }
                    }
                });
        if(subscriptions != null){
            // Registering the request in the composite is what lets onDestroy cancel it.
            subscriptions.add(subscription);
        }
    }
}
