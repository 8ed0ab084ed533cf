package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (com.iflytek.cloud): hears how the recognizer's engine started (0 is success). */
public interface InitListener {
    void onInit(int code);
}
