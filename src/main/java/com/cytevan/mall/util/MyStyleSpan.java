package com.cytevan.mall.util;

import android.text.style.StyleSpan;

/**
 * The typeface style of the "reply" prefix of a goods review.
 */
public class MyStyleSpan extends StyleSpan {

    public MyStyleSpan(int style) {
        super(style);
    }
}
