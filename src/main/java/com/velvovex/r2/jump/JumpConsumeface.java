/*
 * Contract for carrying out a jump once a handler has been chosen; the boolean result reports
 * whether the jump was handled.
 */
package com.velvovex.r2.jump;

import android.app.Activity;
import android.content.Context;

public interface JumpConsumeface {
    boolean consumeJump(Activity activity, Context context, JumpBean jumpBean);
}
