/*
 * Joins one tribe of the shared IM kit for a live room, sends viewer messages into it, and turns
 * its pushed messages into LiveMessageModel objects for a TribeListener. All setup happens in the
 * constructor through initTribe. It takes the kit from OpenIMHelper, marks the live room as open,
 * registers a push listener and a tribe change listener, joins the tribe, and then finds or
 * creates the tribe's conversation. Pushed messages are filtered by tribe id and subtype, and
 * custom messages are decoded with CustomLiveMessageBody. destroy leaves the tribe, removes both
 * listeners and clears the live room flag, after which pushes no longer reach the TribeListener.
 */
package com.cytevan.core.business_center.utils.openim;

import android.text.TextUtils;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.cytevan.core.business_center.models.LiveMessageModel;
import com.cytevan.core.business_center.models.community.GiftModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class TribeHelper {
    /**
     * Pushes and join events from other tribes are ignored by comparing their tribe id with this
     * one.
     */
    long tribeId;
    /**
     * Found or created in initTribe, and looked up again in sendMessage while still null.
     */
    private YWConversation tribeConversation;
    private YWIMKit imKit;
    private IYWTribeService tribeService;
    private IYWConversationService conversationService;
    /**
     * Nicknames of users who joined this tribe, appended from fetchUserNickName callbacks; nothing
     * removes entries, and a user who joins twice is added twice.
     */
    public  List<String> nickName = new ArrayList<String>();
    private TribeListener listener;

    public interface TribeListener{
        void updateTribeMsg(LiveMessageModel model);
    }

    public TribeHelper(long tribeId, TribeListener listener) {
        this.tribeId = tribeId;
        this.listener = listener;
        initTribe();
    }

    private void initTribe(){
        // The flag is set even when no kit exists yet, and destroy clears it.
        OpenIMHelper.getInstance().setInLiveRoom(true);
        imKit= OpenIMHelper.getInstance().getIMKit();
        if(imKit!=null){
            // The login check runs only when a kit exists, and its result goes to OpenIMHelper's
            // listener rather than to this helper.
            OpenIMHelper.getInstance().cheackOpenIMLoginState();
            tribeService = imKit.getTribeService();
            conversationService = imKit.getConversationService();
            if (conversationService!=null){
                // Removing first keeps the same push listener from being registered twice.
                conversationService.removeTribePushListener(pushListener);
                conversationService.addTribePushListener(pushListener);
                tribeService.addTribeListener(changeListener);
                try{
                    // No result callback is passed, so the outcome of the join is not observed
                    // here.
                    tribeService.joinTribe(null, tribeId);
                    tribeConversation = conversationService.getTribeConversation(tribeId);
                    // A conversation not yet known locally is created from the tribe id.
                    if (tribeConversation  == null) {
                        tribeConversation = conversationService.getConversationCreater().createTribeConversation(tribeId);
                    }
                }catch (NullPointerException e){

                }

            }

        }
    }

    public void sendMessage(String text,String type){
        // Looks the conversation up again when initTribe left none; without a conversation service
        // the call returns without sending.
        if (tribeConversation == null){
            if (conversationService==null)
                return;
            tribeConversation = conversationService.getTribeConversation(tribeId);
        }
        if (tribeConversation!=null){
            YWMessage message;
            // Praise, add to cart and follow host are sent as custom messages whose content is
            // their packed body, and the text argument is ignored for them. Any other type sends
            // the text as a plain text message.
            if (type.equals(CustomLiveMessageBody.PRAISE) || type.equals(CustomLiveMessageBody.ADD_TO_CART)||type.equals(CustomLiveMessageBody.FOLLOW_HOST)){
                CustomLiveMessageBody  body = new CustomLiveMessageBody();
                body.setType(type);
                body.setContent(CustomLiveMessageBody.pack(body));
                message = YWMessageChannel.createTribeCustomMessage(body);
            }else{
                message = YWMessageChannel.createTextMessage(text);
            }
            // Only failures are recorded, as a statistics event with the code and description
            // joined into one string.
            tribeConversation.getMessageSender().sendMessage(message, 30, new IWxCallback() {

                @Override
                public void onError(int arg0, String arg1) {
                    EventStatisticsUtil.onEvent("OpenimSendMsg", "erro", arg0+arg1);
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onSuccess(Object... arg0) {

                }
            });


        }

    }



    public void destroy(){
        OpenIMHelper.getInstance().setInLiveRoom(false);
        if(imKit!=null)
            imKit.getTribeService().exitFromTribe(null, tribeId);
        // 删除监听
        listener = null;
        // Each listener is removed from its service before its field is nulled, because removal
        // needs the same instance that was added.
        if(tribeService!=null)
            tribeService.removeTribeListener(changeListener);
        changeListener = null;
        if(conversationService!=null)
            conversationService.removeTribePushListener(pushListener);
        pushListener = null;
    }

    /**
     * Falls back to the raw user id when the profile is unknown or has no show name; for example,
     * an unresolved user "u1" displays as "u1".
     */
    private String getDisplayName(String userId) {
        IYWContact contact = imKit.getContactService().getContactProfileInfo(userId, "YOUR_OPENIM_APP_KEY");
        String displayName;
        if (contact == null || TextUtils.isEmpty(contact.getShowName())) {
            displayName = userId;
        } else {
            displayName = contact.getShowName();
        }
        return displayName;
    }

    private IYWTribePushListener pushListener = new IYWTribePushListener() {
        @Override
        public void onPushMessage(YWTribe tribe, final List<YWMessage> messageList) {
            // Messages for another tribe, or a null or empty list, produce no callback.
            if (tribe.getTribeId() == tribeId && messageList != null && !messageList.isEmpty()) {

                for (YWMessage ywMessage : messageList) {
                    String displayName, content;
                    LiveMessageModel model = new LiveMessageModel();
                    int intType = ywMessage.getSubType();
                    // Subtype 17 is decoded as a CustomLiveMessageBody, subtype -1 is skipped, and
                    // any other subtype is shown as text with the author's display name.
                    if (intType == 17) {
                        CustomLiveMessageBody customBody = CustomLiveMessageBody.unpack(ywMessage.getMessageBody().getContent());
                        String type=customBody.getType();
                        model.setType(type);
                        if(type.equals(CustomLiveMessageBody.PRAISE)){
                            // A PRAISE or unknown custom type is skipped and handling moves on to
                            // the next message in the list. Subtype -1 does the same.
                            continue;
                        }else if(type.equals(CustomLiveMessageBody.ADD_TO_CART)||type.equals(CustomLiveMessageBody.FOLLOW_HOST)){
                            // Both types show a fixed phrase with the author's display name in
                            // place of message text.
                            model.setContent(type.equals(CustomLiveMessageBody.ADD_TO_CART)?"偷偷加了购物车":"关注了主播");
                            model.setNickname(getDisplayName(ywMessage.getAuthorUserId()));
                        }else if (type.equals(CustomLiveMessageBody.END_LIVE)) {
                            // The count is read from the body params, defaulting to 0; END_LIVE
                            // and WATCHING set no nickname or content.
                            model.setWatched_count(customBody.getParams("watched_count", 0));
                        }else if (type.equals(CustomLiveMessageBody.WATCHING)) {
                            model.setWatching_count(customBody.getParams("watching_count", 0));
                        }else if(type.equals(CustomLiveMessageBody.GIFT)){
                            // Gift id and tip default to null when they are absent from the body.
                            GiftModel gift = new GiftModel();
                            gift.setGift_id(customBody.getParams("gift_id", null));
                            gift.setTip(customBody.getParams("tip", null));
                            model.setGiftModel(gift);
                        }else{
                            continue;
                        }
                    } else if (intType == -1) {
                        continue;
                    } else {
                        displayName = getDisplayName(ywMessage.getAuthorUserId());
                        content = ywMessage.getContent();
                        model.setContent(content);
                        model.setNickname(displayName);
                    }
                    // After destroy the listener is null, and decoded models are then discarded.
                    if (listener != null) {
                        listener.updateTribeMsg(model);
                    }
                }

            }
        }
    };
    private IYWTribeChangeListener changeListener = new IYWTribeChangeListener() {

        @Override
        public void onUserJoin(YWTribe tribe, YWTribeMember user) {
            // Only joins to this tribe trigger a profile fetch.
            if(tribe.getTribeId()==tribeId){
                fetchUserNickName(user.getUserId());
            }
        }

        @Override
        public void onUserQuit(YWTribe tribe, YWTribeMember user) {

        }

        @Override
        public void onUserRemoved(YWTribe tribe, YWTribeMember user) {

        }

        @Override
        public void onTribeRoleChanged(YWTribe tribe, YWTribeMember user) {

        }

        @Override
        public void onTribeManagerChanged(YWTribe tribe, YWTribeMember user) {

        }

        @Override
        public void onTribeInfoUpdated(YWTribe tribe) {

        }

        @Override
        public void onTribeDestroyed(YWTribe tribe) {

        }

        @Override
        public void onInvite(YWTribe tribe, YWTribeMember user) {

        }
    };

    private void fetchUserNickName(String userId){
        List<String> contacts = new ArrayList<String>();
        contacts.add(userId);
        // The first profile in the result supplies the nickname; an empty result, a null nick or
        // an error adds nothing.
        imKit.getContactService().fetchUserProfile(contacts, "YOUR_OPENIM_APP_KEY", new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                if(objects!=null&&objects.length>0){
                    List<YWProfileInfo> names = (List<YWProfileInfo>)objects[0];
                    if(names.size()>0) {
                        YWProfileInfo contact = names.get(0);
                        if (contact.nick != null) {
                            nickName.add(contact.nick);
                        }
                    }
                }
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
