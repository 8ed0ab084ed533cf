package com.cytevan.core.business_center.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.route.RouteProxy;

/**
 * A clickable run of text that opens an app route (e.g. "lorroro://user?id=1") when tapped. The
 * text keeps the colour the caller gives it with its own span and is not underlined.
 */
public class TextViewClickableSpan extends ClickableSpan {

    private final Context context;
    private final String url;

    public TextViewClickableSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Activity activity = findActivity(context);
        if (activity == null) {
            activity = findActivity(widget.getContext());
        }
        RouteProxy.goActivity(activity, url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The colour comes from the caller's ForegroundColorSpan; only the underline is dropped.
        ds.setUnderlineText(false);
    }

    public String getUrl() {
        return url;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
