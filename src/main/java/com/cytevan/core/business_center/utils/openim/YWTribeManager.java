package com.cytevan.core.business_center.utils.openim;

import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a tribe after OpenIM login and reports through OnYWTribeInitListener. It forwards joins,
 * counts and unread changes to OnLiveLessonRoomChangeListener. init installs it as OpenIMHelper's
 * single login listener, replacing any other.
 */
public class YWTribeManager {
    private long tribeId;

    /**
     * retryCount is never reset and counts every login error. With 3, errors 1 and 2 trigger a
     * retry and the third reports onError. Retries happen only if setNeedRetry(true) was called
     * first.
     */
    private static int MAX_RETRY_COUNT = 3;

    private YWConversation conversation;

    private YWIMCore imCore;

    ArrayList<String> userIds = new ArrayList<>();

    private IYWTribeService tribeService;

    private IYWConversationService conversationService;

    private OnYWTribeInitListener initListener;

    private OnLiveLessonRoomChangeListener liveLessonListener;

    private boolean needRetry;

    private int retryCount = 0;

    public YWTribeManager(long tribeId) {
        this.tribeId = tribeId;
    }

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    /**
     * The push listener is registered only once conversationService exists, which setConversation
     * sets. Call that first or no pushes are forwarded. Removing before adding avoids double
     * registration on repeated calls.
     */
    public void setOnLiveLessonChangeListener(OnLiveLessonRoomChangeListener listener) {
        if (conversationService != null) {
            conversationService.removeTribePushListener(pushListener);
            conversationService.addTribePushListener(pushListener);
        }
        this.liveLessonListener = listener;
    }

    public void init() {
        // The listener is set before the check below, so a result delivered during the check still
        // arrives here.
        OpenIMHelper.getInstance().setYwLoginListener(new OpenIMHelper.YWLoginListener() {
            @Override
            public void onSuccess() {
                imCore = OpenIMHelper.getInstance().getIMKit().getIMCore();
                joinTribe();
            }

            @Override
            public void onError() {
                retryCount++;
                if (needRetry && retryCount < MAX_RETRY_COUNT) {
                    XLogUtil.log().d("IM=retry login");
                    OpenIMHelper.getInstance().cheackOpenIMLoginState();
                } else if (initListener != null) {
                    initListener.onError();
                }
            }
        });
        OpenIMHelper.getInstance().cheackOpenIMLoginState();
    }

    private void joinTribe(){
        // imCore is set only in the login success callback, so this runs only after login.
        tribeService = imCore.getTribeService();
        tribeService.joinTribe(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                if (initListener != null) {
                    initListener.onSuccess();
                }

            }

            @Override
            public void onError(int i, String s) {
                // error code 6 is treated as a successful join
                if (i == 6) {
                    if (initListener != null) {
                        XLogUtil.log().d("im=onYWTribeInitListener=onSuccess");
                        initListener.onSuccess();
                        XLogUtil.log().d("im=SSS");
                    }
                } else {
                    if (initListener != null) {
                        initListener.onError();
                    }
                }
                XLogUtil.log().d("im=joinTribe=" + i);
            }

            @Override
            public void onProgress(int i) {

            }
        }, tribeId);
        // Added right after the join request, without waiting for its result.
        tribeService.addTribeListener(changeListener);
    }

    /**
     * Needs imCore, so it must be called after login succeeded. It creates the conversation when
     * none exists and sets the conversationService used by the other methods.
     */
    public YWConversation setConversation() {
        conversationService = imCore.getConversationService();
        conversation = conversationService.getTribeConversation(tribeId);
        if (conversation == null) {
            conversation = conversationService.getConversationCreater().createTribeConversation(tribeId);
        }
        return conversation;
    }

    public YWConversation getConversation() {
        return conversation;
    }

    public int getConversationUnreadCount() {
        return conversation == null ? 0 : conversation.getUnreadCount();
    }

    public void setOnYWTribeInitListener(OnYWTribeInitListener listener) {
        this.initListener = listener;
    }

    public void markConversationReaded() {
        if (conversation != null && conversationService != null) {
            conversationService.markReaded(conversation);
        }
    }

    /**
     * Marks the conversation read before listeners are removed. It clears OpenIMHelper's login
     * listener regardless of who set it.
     */
    public void onDestroy(IYWMessageListener listener) {
        markConversationReaded();
        if (conversation != null && listener != null) {
            conversation.getMessageLoader().removeMessageListener(listener);
        }
        OpenIMHelper.getInstance().removeYwLoginListener();
        if (tribeService != null && changeListener != null) {
            tribeService.removeTribeListener(changeListener);
            // Nulled so that a second onDestroy skips the removal.
            changeListener = null;
        }
        liveLessonListener = null;
    }

    public interface OnYWTribeInitListener {
        void onSuccess();

        void onError();
    }

    public interface OnLiveLessonRoomChangeListener {
        void unreadCountChange(boolean clear);

        void onUserJoin(String name);

        void watchingCount(int count);

        void attendanceCount(int count);
    }

    private IYWTribeChangeListener changeListener = new IYWTribeChangeListener() {

        @Override
        public void onUserJoin(YWTribe tribe, YWTribeMember user) {
            if (tribe.getTribeId() == tribeId) {
                String userId = user.getUserId();
                // The user's own join is skipped by comparing with the stored IM user id.
                if (!userId.equals(OpenIMHelper.getIMUserId())) {
                    fetchUserNickName(userId);
                }
            }
        }

        @Override
        public void onUserQuit(YWTribe tribe, YWTribeMember user) {
            XLogUtil.log().d("IM=onUserQuit");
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

    private IYWTribePushListener pushListener = new IYWTribePushListener() {

        @Override
        public void onPushMessage(YWTribe tribe, final List<YWMessage> messageList) {
            if (tribe.getTribeId() == tribeId && messageList != null && !messageList.isEmpty()) {

                for (YWMessage ywMessage : messageList) {
                    int intType = ywMessage.getSubType();
                    if (intType == 17) {
                        CustomLiveMessageBody customBody = CustomLiveMessageBody.unpack(ywMessage.getMessageBody().getContent());
                        String type = customBody.getType();
                        if (type.equals(CustomLiveMessageBody.LIVE_LESSON_ATTENDANCE_COUNT)) {
                            //直播课程人数
                            if (liveLessonListener == null) {
                                // continue also skips the unread callback for this message.
                                continue;
                            }
                            // A missing count is passed on as 0.
                            int count = customBody.getParams("attendance_count", 0);
                            liveLessonListener.attendanceCount(count);
                        } else if (type.equals(CustomLiveMessageBody.WATCHING)) {
                            if (liveLessonListener == null) {
                                continue;
                            }
                            int count = customBody.getParams("watching_count", 0);
                            liveLessonListener.watchingCount(count);
                        }
                    }

                    if (liveLessonListener != null) {
                        // Called for every message not skipped above; clear is true only for
                        // subtype -1.
                        liveLessonListener.unreadCountChange(intType == -1);

                    }
                }

            }
        }
    };

    private void fetchUserNickName(String userId) {
        if (OpenIMHelper.getInstance().getIMKit() != null) {
            IYWContactService service = OpenIMHelper.getInstance().getIMKit().getContactService();
            if (service != null) {
                // The shared list is cleared and refilled for each request, so it holds one id at
                // a time.
                userIds.clear();
                userIds.add(userId);
                service.fetchUserProfile(userIds, "YOUR_OPENIM_APP_KEY", new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        if (objects != null && objects.length > 0) {
                            List<YWProfileInfo> profileInfos = (List<YWProfileInfo>) objects[0];
                            if (profileInfos.size() > 0) {
                                YWProfileInfo info = profileInfos.get(0);
                                // Empty nicks are dropped, and so is the result when no room
                                // listener is set.
                                if (!XTextUtil.isEmpty(info.nick) && liveLessonListener != null) {
                                    XLogUtil.log().d("im=fetchNickName=" + info.nick);
                                    liveLessonListener.onUserJoin(info.nick);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });
            }
        }
    }
}
