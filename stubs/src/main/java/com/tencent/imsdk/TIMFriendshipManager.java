package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk): user profiles. With no profile server here, only the logged-in user's own (empty) profile
 * is known; other identifiers are left out of the result.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate,
                                final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            TIMManager.fail(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final List<TIMUserProfile> result = new ArrayList<>();
        if (identifiers.contains(user)) result.add(new TIMUserProfile(user));
        TIMManager.onMain(() -> callBack.onSuccess(result));
    }
}
