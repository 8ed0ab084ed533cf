package com.cytevan.core.support.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A small count or dot shown on a corner of another view (setTargetView). With hide-on-null (the
 * default) the badge hides itself when its text is empty or "0" and shows for any other text.
 */
public class BadgeView extends TextView {

    private boolean mHideOnNull = true;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dipToPixels(5), dipToPixels(1), dipToPixels(5), dipToPixels(1));
        setBackground(9, Color.parseColor("#d3321b"));
        mHideOnNull = true;
        setText(getText());
    }

    /** A rounded rectangle of the colour, corners of dipRadius dp. */
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = dipToPixels(dipRadius);
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(badgeColor);
        setBackground(drawable);
    }

    /** A filled oval of the colour. */
    public void setOvalBackground(int badgeColor) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(badgeColor);
        setBackground(drawable);
    }

    public boolean isHideOnNull() {
        return mHideOnNull;
    }

    /** Whether empty text and "0" hide the badge (and any other text shows it). */
    public void setHideOnNull(boolean hideOnNull) {
        mHideOnNull = hideOnNull;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (mHideOnNull) {
            boolean empty = text == null || text.length() == 0 || "0".contentEquals(text);
            setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    /** Where on the target the badge sits (Gravity flags). */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = frameParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Margins in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        setBadgeMargin(left, top, right, bottom, true);
    }

    /** Margins in dp, or in pixels when dip is false. */
    public void setBadgeMargin(int left, int top, int right, int bottom, boolean dip) {
        if (dip) {
            setMarginPixels(dipToPixels(left), dipToPixels(top), dipToPixels(right), dipToPixels(bottom));
        } else {
            setMarginPixels(left, top, right, bottom);
        }
    }

    /** Margins in pixels (as resource dimensions give them). */
    public void setBadgeMargin(float left, float top, float right, float bottom) {
        setMarginPixels(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    private void setMarginPixels(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = frameParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        setLayoutParams(params);
    }

    private FrameLayout.LayoutParams frameParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) params;
        }
        return new FrameLayout.LayoutParams(params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
    }

    /**
     * Puts the badge over target: into target's FrameLayout parent, or into a new FrameLayout that
     * takes target's place in its parent and holds target and badge.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    private int dipToPixels(float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics()) + 0.5f);
    }
}
