/*
 * Binds custom layout attributes to view setters, so data-binding expressions can pass resource
 * ids, raw colours, image URLs, listeners and money amounts straight to views. The binding library
 * picks each static method by its annotation's attribute name and the view type, and calls it
 * whenever the bound expression changes. One conversion turns int colours into drawables wherever
 * a Drawable is expected.
 */
package com.velvovex.r2.util;

import android.content.res.Resources;
import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.r2.R;
import com.velvovex.r2.commonview.CircleView;
import com.velvovex.r2.commonview.ClearEditText;

/**
 * databinding的包装适配类
 */
public class DataBindingAdapter {
    private static final String TAG = "DataBindingAdapter";

    /**
     * 设置View的背景图片
     */
    @BindingAdapter({"background"})
    public static void setBackground(View view, int resId) {
        // resId must name a drawable or colour resource; 0 removes the background.
        view.setBackgroundResource(resId);
    }

    @BindingAdapter({"backgroundColor"})
    public static void setBackgroundColor(View view, int resId) {
        // Despite the parameter name, the value is used as a packed ARGB colour, not a resource
        // id.
        view.setBackgroundColor(resId);
    }

    @BindingAdapter({"src"})
    public static void setSrc(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * 将颜色值转为Drawable
     */
    @BindingConversion
    public static Drawable convertColorToDrawable(int color) {
        // Lets an int colour expression fill a Drawable-typed attribute such as android:background
        // by wrapping it in a solid ColorDrawable.
        return new ColorDrawable(color);
    }

    /**
     * 直接使用颜色值设置字体颜色
     */
    @BindingAdapter({"textColor"})
    public static void setTextColor(TextView textview, int color) {
        // color is a packed ARGB value; for a colour resource id use textIdColor instead.
        textview.setTextColor(color);
    }

    /**
     * 根据字体id值设置字体颜色
     */
    @BindingAdapter("textIdColor")
    public static void textIdColor(TextView textview, int color) {
        try {
            // Resolves the id through the view's own resources; an unknown id is logged and the
            // text keeps its current colour.
            textview.setTextColor(textview.getResources().getColor(color));
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "textIdColor: ", e);
        }
    }

    /**
     * 通过url加载图片
     */
    @BindingAdapter({"loadimg"})
    public static void loadimg(ImageView imgView, String url) {
        // An empty url clears the previous image so the view does not keep showing an old one;
        // otherwise loading is handed to GlideWrapper with the view's context.
        if (StringTools.isEmpty(url)) {
            imgView.setImageBitmap(null);
        } else {
            GlideWrapper.LoadImage(imgView.getContext(), imgView, url);
        }
    }

    /**
     * 对于控件背景设置Filter的方式
     */
    @BindingAdapter("colorfilter")
    public static void colorfilter(final View view, boolean isFilter) {
        // Acts on whatever background is set at the time of the call, so the background must
        // already be in place; a view without one is left alone.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            if (isFilter) {
                // SRC_ATOP paints the fixed colour only over the drawable's non-transparent
                // pixels; passing false removes any filter again.
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(0x90D7D7D7, PorterDuff.Mode.SRC_ATOP);
                bgDrawable.setColorFilter(colorFilter);
            } else {
                bgDrawable.setColorFilter(null);
            }
        }
    }

    /**
     * 设置circleview颜色
     */
    @BindingAdapter("circleViewColor")
    public static void setCircleViewColor(CircleView circleView, String color) {
        // The colour string is passed through unchanged, so how it is parsed is up to
        // CircleView.setColor.
        circleView.setColor(color);
    }

    @BindingAdapter("textChange")
    public static void setTextChange(ClearEditText clear, ClearEditText.OnClearTextWatcher clearTextWatcher) {
        clear.setOnClearTextWatcher(clearTextWatcher);
    }

    @BindingAdapter("focuseable")
    public static void setFocuseable(View view, boolean focuse) {
        // Only requests focus when true; false does not clear focus the view already has.
        if (focuse) {
            view.requestFocus();
        }
    }

    @BindingAdapter("focuseChange")
    public static void setFocuseChange(ClearEditText view, ClearEditText.OnFocusChangedListener focuseChangedListener) {
        // focuseChange and onFocusChange both set the same listener, so a layout using both keeps
        // only one of them.
        view.setOnFocusChangedListener(focuseChangedListener);
    }

    @BindingAdapter("textKeepState")
    public static void setTextKeepState(ClearEditText view, String input) {
        // setTextKeepState keeps the current selection where it can instead of resetting it as
        // setText does.
        view.setTextKeepState(input);
    }

    @BindingAdapter("onFocusChange")
    public static void setOnFocusChange(ClearEditText view, ClearEditText.OnFocusChangedListener focuseChangedListener) {
        view.setOnFocusChangedListener(focuseChangedListener);
    }

    /**
     * 设置有人民币标志的钱数
     */
    @BindingAdapter(value = {"moneyText"})
    public static void setMoneyText(TextView textView, long moneyToken) {
        // Prefixes the rmbsign string to the amount formatted by MoneyConvertUtil.conVertMoney;
        // the long is passed unchanged, so any unit scaling happens there.
        textView.setText(textView.getResources().getString(R.string.rmbsign)
                + MoneyConvertUtil.conVertMoney(moneyToken)
        );
    }

}
