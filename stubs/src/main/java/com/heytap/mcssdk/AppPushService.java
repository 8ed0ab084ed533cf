package com.heytap.mcssdk;

/** Stand-in for the OPPO/HeyTap push SDK (com.heytap.mcssdk): the app's service for push messages (the newer entry). No push service sends any here. */
public class AppPushService extends PushService {
}
