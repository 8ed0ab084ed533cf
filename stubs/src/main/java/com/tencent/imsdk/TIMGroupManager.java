package com.tencent.imsdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk): the groups the logged-in user is in. Joining adds a Join tips message to the group, which
 * the listeners hear.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Set<String> joined = new HashSet<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every application is accepted at once inside this process, with none of the owner approval
     * or server check that the IM service can require.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (joined) {
            joined.add(groupId);
        }
        if (callBack != null) TIMManager.onMain(callBack::onSuccess);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        TIMMessage tips = new TIMMessage();
        tips.addElement(new TIMGroupTipsElem(TIMGroupTipsType.Join, groupId, user));
        conversation.add(tips, user);
        TIMManager.getInstance().deliver(tips);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        boolean wasMember;
        synchronized (joined) {
            wasMember = joined.remove(groupId);
        }
        if (!wasMember) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId);
        } else if (callBack != null) {
            TIMManager.onMain(callBack::onSuccess);
        }
    }

    boolean isMember(String groupId) {
        synchronized (joined) {
            return joined.contains(groupId);
        }
    }
}
