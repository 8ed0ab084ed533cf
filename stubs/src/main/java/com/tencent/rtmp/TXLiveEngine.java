package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Tencent LiteAV (com.tencent.rtmp): what its players and pusher report. The LiteAV engine (native decoders, encoders and camera
 * capture) is not on this machine, so starting to play answers the event PLAY_ERR_NO_DECODER and
 * starting to push answers PUSH_ERR_NO_ENCODER, with EVT_MSG saying why; no video is played or
 * sent.
 */
final class TXLiveEngine {
    /** The event the app takes for a failed video or audio decode. */
    static final int PLAY_ERR_NO_DECODER = 2101;
    /** A push failure this stand-in reports. */
    static final int PUSH_ERR_NO_ENCODER = -1301;
    static final String NO_ENGINE = "no LiteAV engine on this machine: nothing is played or pushed";

    private TXLiveEngine() {
    }

    static Bundle message() {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", NO_ENGINE);
        return bundle;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
