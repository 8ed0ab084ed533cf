package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize): what its listeners hear, since no platform client is on this machine. */
public class NoShareServiceException extends Exception {
    public NoShareServiceException(SHARE_MEDIA platform) {
        super("no " + platform + " client on this machine: sign-in and share are not available");
    }
}
