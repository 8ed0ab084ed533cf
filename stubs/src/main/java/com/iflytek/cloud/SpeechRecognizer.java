package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud). No speech engine is on this machine (the SDK's is native and cloud-bound): the init listener
 * hears ERROR_NO_ENGINE, and startListening returns it and reports it to the listener, so callers
 * take their error paths. Nothing is recognized.
 */
public class SpeechRecognizer {
    /** The error code this stand-in reports. */
    public static final int ERROR_NO_ENGINE = -1;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) listener.onInit(ERROR_NO_ENGINE);
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ERROR_NO_ENGINE, "no speech recognition engine on this machine"));
        return ERROR_NO_ENGINE;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }
}
