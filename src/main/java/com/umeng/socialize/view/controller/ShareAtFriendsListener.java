/*
 * Receives friend-list results for ShareAtController and posts messages to its handler n: 1 on
 * start, 2 after a successful merge, and 3 on failure or any exception. On success, local entries
 * from k.a(f) whose name is missing from the new list are flagged with a(false) and appended. The
 * combined list is then written back through k.a.
 */
package com.umeng.socialize.view.controller;

import android.text.TextUtils;

import com.umeng.b.b_2;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ShareAtFriendsListener implements SocializeListeners.FetchFriendsListener {
    final ShareAtController owner;

    ShareAtFriendsListener(ShareAtController owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        this.owner.n.sendEmptyMessage(1);
    }

    @Override
    public void a(int status,
                  List<p> sinaElements) {

        try {

            // A non-200 status and a null list both count as failure. Either one sends message 3
            // and passes the status to o.a.
            if (status == 200
                    && sinaElements != null) {
                List<p> localElements = this.owner.k.a(this.owner.f);

                // 不在新结果中的本地用户表示已经unlive
                // 新结果hash表
                Set<String> names = new HashSet<String>();
                // New names go into a set so each local entry is checked with one lookup. For
                // example, new {A,B} and local {A,C} append C, giving {A,B,C}. Entries with an
                // empty name are never appended.
                for (p element : sinaElements) {
                    names.add(element.b());
                }

                for (p local : localElements) {
                    String localName = local.b();
                    if (!TextUtils.isEmpty(localName)
                            && !names.contains(localName)) {
                        local.a(false);
                        // 添加至结果集中
                        sinaElements.add(local);
                        b_2.c(ShareAtController.b, "unlive " + local.d());
                    }
                }

                this.owner.k.a(sinaElements);
                this.owner.n.sendEmptyMessage(2);
            } else {
                this.owner.n.sendEmptyMessage(3);
                o.a(this.owner.h,
                        status, null);
            }
        } catch (Exception e) {
            this.owner.n.sendEmptyMessage(3);
            b_2.e(ShareAtController.b,
                    "update friends failed " + e.toString());
        }

    }
}
