/*
 * Runs ShareAtController's friend-update messages on the handler's thread and calls into the
 * controller's o object. Message 1 calls o.a(), 2 reloads l through storedFriends for f and hands
 * it to o, and 3 calls o.b(). Other codes are ignored.
 */
package com.umeng.socialize.view.controller;

import android.os.Handler;
import android.os.Message;

class ShareAtHandler extends Handler {

    final ShareAtController controller;


    ShareAtHandler(ShareAtController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // 开始更新好友数据
                if (controller.l != null && controller.o != null) {
                    this.controller.o.a();
                }

                break;
            case 2:
                // 好友更新完成后的相应操作
                if (controller.l == null) { // 首次更新的操作
                    controller.l = ShareAtController.storedFriends(controller, controller.f);
                    if (controller.o != null) {
                        controller.o.c(controller.l);
                    }
                } else {
                    controller.l = ShareAtController.storedFriends(controller, controller.f);
                    if (controller.o != null) {
                        controller.o.a(controller.l);
                    }
                }

                break;
            case 3:
                // 更新好友错误时的操作
                if (controller.l != null && controller.o != null) {
                    this.controller.o.b();
                }
                break;

            default:
                break;
        }

    }
}
