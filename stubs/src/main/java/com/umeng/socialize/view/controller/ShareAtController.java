package com.umeng.socialize.view.controller;

import android.content.Context;
import android.os.Handler;

import com.umeng.socialize.bean.p;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the friend picker of a share ("@" a friend). ShareAtFriendsListener and ShareAtHandler, the
 * app's own, read its fields: n the handler, k the friend store, f the platform, h the context,
 * l the friends shown, o the view's listener, b the log tag.
 */
public class ShareAtController {
    static final String b = ShareAtController.class.getName();

    Handler n;
    FriendStore k = new FriendStore();
    String f;
    Context h;
    List<p> l;
    FriendsView o;

    /** The stored friends of a platform. */
    static List<p> storedFriends(ShareAtController controller, String platform) {
        return controller.k.a(platform);
    }

    /** Friends kept in memory, by platform. */
    static class FriendStore {
        private final Map<String, List<p>> friends = new HashMap<>();
        private String platform;

        synchronized List<p> a(String platform) {
            this.platform = platform;
            List<p> list = friends.get(platform);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        synchronized void a(List<p> list) {
            friends.put(platform, new ArrayList<>(list));
        }
    }

    /** The view: a() updating, b() failed, c(list) first list, a(list) updated list. */
    interface FriendsView {
        void a();

        void b();

        void c(List<p> friends);

        void a(List<p> friends);
    }
}
