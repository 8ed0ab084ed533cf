package com.zzhoujay.richtext;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Stand-in for RichText (com.zzhoujay.richtext, not served): shows HTML in a TextView through the
 * framework's Html parser; with noImage, images take no room; clickable makes links work. The work
 * is done at once, so nothing is kept per bound tag for clear to release.
 */
public class RichText {

    private final String html;
    private boolean noImage;
    private boolean clickable;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText noImage(boolean noImage) {
        this.noImage = noImage;
        return this;
    }

    public RichText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    /** Kept: there is no animated image to play. */
    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    /** Kept: the text is shown at once, so there is nothing to release later for tag. */
    public RichText bind(Object tag) {
        return this;
    }

    public void into(TextView textView) {
        Html.ImageGetter images = noImage ? new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable empty = new ColorDrawable(0);
                empty.setBounds(0, 0, 0, 0);
                return empty;
            }
        } : null;
        textView.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, images, null));
        textView.setMovementMethod(clickable ? LinkMovementMethod.getInstance() : null);
    }

    /** Nothing is held for tag (see bind). */
    public static void clear(Object tag) {
    }
}
