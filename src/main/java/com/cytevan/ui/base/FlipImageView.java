package com.cytevan.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * The like and collect button of the legacy screens: an image with two states, shown through the
 * checked drawable state (its drawable is a selector on state_checked). flip() turns it over to
 * the other state with a turn about its vertical axis; h(boolean) and setChecked set a state at
 * once, as a row is bound; i() flips as flip() does.
 */
public class FlipImageView extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private static final long FLIP_DURATION = 300L;

    private boolean checked;

    public FlipImageView(Context context) {
        super(context);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** Sets the state without the turn. */
    public void h(boolean checked) {
        setChecked(checked);
    }

    /** Turns over to the other state. */
    public void i() {
        flip();
    }

    /** Turns over to the other state: the new face shows while the view turns back to the front. */
    public void flip() {
        toggle();
        animate().cancel();
        setRotationY(90f);
        animate().rotationY(0f).setDuration(FLIP_DURATION).start();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
