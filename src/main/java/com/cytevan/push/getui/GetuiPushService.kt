package com.cytevan.push.getui

import com.igexin.sdk.PushService

/**
 * The push service that GetuiPushSupport hands to the Getui SDK at start; the SDK runs its
 * connection in it (the manifest puts it in the ":pushservice" process).
 */
class GetuiPushService : PushService()
