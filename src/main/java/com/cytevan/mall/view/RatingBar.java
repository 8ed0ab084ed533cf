/*
 * A small-style indicator rating bar of five stars with a step of one; setStar sets the rating
 * directly.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The star rating of a goods review (display only).
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
        // With a step of one, a rating such as 3.6 shows as four stars.
        setStepSize(1);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
