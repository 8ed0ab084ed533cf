package com.heytap.mcssdk.callback;

/** Stand-in for the OPPO/HeyTap push SDK (com.heytap.mcssdk): hears the registration result (0 is success, with the token). */
public abstract class PushAdapter {
    public void onRegister(int code, String token) {
    }
}
