/*
 * Contract for deciding, from the activity, context and JumpBean, whether a handler claims a jump.
 */
package com.velvovex.r2.jump;

import android.app.Activity;
import android.content.Context;

public interface JumpInterceptInterface
{
    boolean intercept(Activity activity, Context context, JumpBean jumpBean);
}
