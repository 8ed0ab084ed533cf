package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for Tencent LiteAV (com.tencent.rtmp): hears a pusher's events and network status. */
public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
