package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): contacts and their profiles. */
public interface IYWContactService {
    /** The contact's profile, or null when none is known. */
    IYWContact getContactProfileInfo(String userId, String appKey);

    /** Answers onSuccess with the List of YWProfileInfo that is known for the users. */
    void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback);
}
