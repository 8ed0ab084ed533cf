/*
 * An image view that draws its picture with rounded corners, a circle or a rounded border, using
 * settings read from XML attributes or from setters. It does not draw the shape itself: every load
 * passes this view, the source and an option built by getImageOption to XImageLoader. The source
 * is either a URL or a drawable id, and resetImage keeps only one of them at a time. The shape
 * setters and holder setters only change fields, so they take effect at the next setImageURL,
 * setImageResource or refresh call.
 */
package com.cytevan.core.support.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.cytevan.core.support.R;
import com.cytevan.core.support.image.CircleBorderOption;
import com.cytevan.core.support.image.DefaultOption;
import com.cytevan.core.support.image.MJBImageOption;
import com.cytevan.core.support.image.RoundedBorderOption;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

/**
 * 支持各种圆角的图片控件
 */
public class RoundedView extends AppCompatImageView {
    public static final String TAG = "RoundedImageView";

    public static final float DEFAULT_RADIUS = 0f;
    public static final float DEFAULT_BORDER_WIDTH = 0f;
    public static final int DEFAULT_BORDER_COLOR = Color.TRANSPARENT;
    public static final RoundedCorners.CornerType DEFAULT_CORNER_TYPE = RoundedCorners.CornerType.ALL;
    /**
     * -1 means no drawable source is set; the holder fields use 0 for "none" instead.
     */
    public static final int DEFAULT_IMAGE_RESOURCE_ID = -1;
    public static final int DEFAULT_HOLDER = 0;
    /**
     * The position in this array is the integer value of the mjb_corner_type attribute: 0 gives
     * ALL, 5 gives TOP and 9 gives ALL_BORDER, so reordering it changes which corner type each
     * value selects.
     */
    private static final RoundedCorners.CornerType[] CORNER_TYPES = {
            DEFAULT_CORNER_TYPE,
            RoundedCorners.CornerType.TOP_LEFT,
            RoundedCorners.CornerType.TOP_RIGHT,
            RoundedCorners.CornerType.BOTTOM_LEFT,
            RoundedCorners.CornerType.BOTTOM_RIGHT,
            RoundedCorners.CornerType.TOP,
            RoundedCorners.CornerType.BOTTOM,
            RoundedCorners.CornerType.LEFT,
            RoundedCorners.CornerType.RIGHT,
            RoundedCorners.CornerType.ALL_BORDER
    };

    private float cornerRadius = DEFAULT_RADIUS;
    private float borderWidth = DEFAULT_BORDER_WIDTH;
    /**
     * Only the default color of this list is ever used, so state-specific colors have no effect.
     */
    private ColorStateList borderColor = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);
    private boolean isOval = false;

    private RoundedCorners.CornerType cornerType = DEFAULT_CORNER_TYPE;
    /**
     * An empty string means no URL; refresh checks this before the drawable id.
     */
    private String imageUrl = "";
    @DrawableRes
    private int imageResourceId = DEFAULT_IMAGE_RESOURCE_ID;
    @DrawableRes
    private int placeholder = DEFAULT_HOLDER;
    @DrawableRes
    private int errorHolder = DEFAULT_HOLDER;
    @DrawableRes
    private int fallbackHolder = DEFAULT_HOLDER;


    /**
     * Built without attributes, so every setting keeps its field default: no rounding, no border
     * and no holders.
     */
    public RoundedView(Context context) {
        super(context);
    }

    public RoundedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // defStyle is passed as the default style attribute and 0 as the default style resource.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedView, defStyle, 0);

        placeholder = styledAttributes.getResourceId(R.styleable.RoundedView_mjb_placeholder, DEFAULT_HOLDER);
        errorHolder = styledAttributes.getResourceId(R.styleable.RoundedView_mjb_error_holder, DEFAULT_HOLDER);
        fallbackHolder = styledAttributes.getResourceId(R.styleable.RoundedView_mjb_fallback_holder, DEFAULT_HOLDER);

        // -1 marks an absent attribute, because real dimensions come back as non-negative whole
        // pixels; the checks below turn it into the defaults.
        cornerRadius = styledAttributes.getDimensionPixelSize(R.styleable.RoundedView_mjb_corner_radius, -1);
        borderWidth = styledAttributes.getDimensionPixelSize(R.styleable.RoundedView_mjb_border_width, -1);
        isOval = styledAttributes.getBoolean(R.styleable.RoundedView_mjb_oval, false);


        if (cornerRadius < 0) {
            cornerRadius = DEFAULT_RADIUS;
        }

        // An index outside 0 to 9, or no attribute at all (-1), leaves cornerType at ALL.
        int cornerTypeIndex = styledAttributes.getInt(R.styleable.RoundedView_mjb_corner_type, -1);
        if (cornerTypeIndex >= 0 && cornerTypeIndex < CORNER_TYPES.length) {
            cornerType = CORNER_TYPES[cornerTypeIndex];
        }

        if (borderWidth < 0) {
            borderWidth = DEFAULT_BORDER_WIDTH;
        }

        // getColorStateList returns null when the attribute is absent, hence the transparent
        // fallback.
        borderColor = styledAttributes.getColorStateList(R.styleable.RoundedView_mjb_border_color);
        if (borderColor == null) {
            borderColor = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);
        }

        // The TypedArray must be recycled once, and only after the last read from it.
        styledAttributes.recycle();
    }

    /**
     * Builds the option from the current fields each time it is called, so changes made through
     * the setters show up at the next load. Radius and width are cut to int before use.
     */
    @SuppressLint("CheckResult")
    private MJBImageOption getImageOption() {

        MJBImageOption imageOption;

        // In oval mode the corner radius and corner type are ignored; only the border width and
        // color are passed on.
        if (isOval) {
            imageOption = new CircleBorderOption((int) borderWidth, borderColor.getDefaultColor());
        } else {
            // The radius is truncated before this test, so a radius of 0.6 becomes 0 and gives the
            // plain default option with no rounding and no border.
            if ((int) cornerRadius <= 0) {
                imageOption = DefaultOption.get();
            } else if (cornerType == RoundedCorners.CornerType.ALL_BORDER) {
                imageOption = new RoundedBorderOption((int) cornerRadius, (int) borderWidth, borderColor.getDefaultColor());
            } else {
                // On this branch the border width and color are not passed on; only ALL_BORDER and
                // oval mode draw a border.
                imageOption = new RoundedCornerOption((int) cornerRadius, cornerType, getScaleType());
            }
        }

        // A value of 0 means the holder was never set, so that call is skipped. The return values
        // of these calls are not used.
        if (placeholder != 0) {
            imageOption.placeholder(placeholder);
        }

        if (errorHolder != 0) {
            imageOption.error(errorHolder);
        }

        if (fallbackHolder != 0) {
            imageOption.fallback(fallbackHolder);
        }

        return imageOption;
    }

    private void loadImageSourceByUrl() {
        XImageLoader.get().load(this, imageUrl, getImageOption());
    }

    private void loadImageSourceByResourceId() {
        XImageLoader.get().load(this, imageResourceId, getImageOption());
    }


    public ColorStateList getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public RoundedCorners.CornerType getCornerType() {
        return cornerType;
    }

    @DrawableRes
    public int getErrorHolder() {
        return errorHolder;
    }

    @DrawableRes
    public int getFallbackHolder() {
        return fallbackHolder;
    }

    @DrawableRes
    public int getPlaceholder() {
        return placeholder;
    }

    public boolean isOval() {
        return isOval;
    }

    /**
     * Reloads the current source with the current settings: the URL if it is non-empty, otherwise
     * the drawable id if one is set. After resetImage it does nothing.
     */
    public void refresh() {
        if (XTextUtil.isNotEmpty(imageUrl)) {
            loadImageSourceByUrl();
        } else if (imageResourceId != DEFAULT_IMAGE_RESOURCE_ID) {
            loadImageSourceByResourceId();
        }
    }

    /**
     * Clears both sources without touching the drawable already shown.
     */
    public void resetImage() {
        imageUrl = "";
        imageResourceId = DEFAULT_IMAGE_RESOURCE_ID;
    }

    public void setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setCornerType(RoundedCorners.CornerType cornerType) {
        this.cornerType = cornerType;
    }

    public void setErrorHolder(@DrawableRes int errorHolder) {
        this.errorHolder = errorHolder;
    }

    public void setFallbackHolder(@DrawableRes int fallbackHolder) {
        this.fallbackHolder = fallbackHolder;
    }

    /**
     * This override does not call the ImageView implementation; the drawable is always sent
     * through the loader.
     */
    @Override
    public void setImageResource(int resId) {
        // Skips the reload only when the same id is set twice in a row. For example,
        // setImageResource(A) twice loads A once, but setImageURL between the two calls clears the
        // id, so the second call loads A again.
        if (imageResourceId == DEFAULT_IMAGE_RESOURCE_ID || imageResourceId != resId) {// 图片是否更改
            resetImage();
            imageResourceId = resId;
            loadImageSourceByResourceId();
        }
    }

    /**
     * Always reloads, even for the same URL, and clears the drawable id so that refresh prefers
     * this URL.
     */
    public void setImageURL(String url) {
        resetImage();
        imageUrl = url;
        loadImageSourceByUrl();
    }

    public void setOval(boolean oval) {
        isOval = oval;
    }

    public void setPlaceholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
    }
}
