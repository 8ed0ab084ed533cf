package com.tencent.rtmp;

import android.os.Bundle;

/** Stand-in for Tencent LiteAV (com.tencent.rtmp): hears a VOD player's events and network status. */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
