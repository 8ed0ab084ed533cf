package com.cytevan.core.business_center.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.utils.XKeyboardUtil;

/**
 * Touch listener for the list above a comment input: a touch on the list closes the soft keyboard
 * and the emoji panel of the input. The touch is not consumed, so the list still scrolls.
 */
public class keyBroadClose implements View.OnTouchListener {

    private final Context context;
    private final SendMessageLayout sendMessageLayout;

    public keyBroadClose(Context context, SendMessageLayout sendMessageLayout) {
        this.context = context;
        this.sendMessageLayout = sendMessageLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            XKeyboardUtil.closeKeyboard(context);
            if (sendMessageLayout != null && sendMessageLayout.isFaceEmojiVisibility()) {
                sendMessageLayout.setFaceEmojiVisibility(false);
            }
        }
        return false;
    }
}
