package com.cytevan.core.support.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文本工具类
 */
public final class XTextUtil {

    /**
     * Written by the "close personalised recommendation" switch of the settings screen.
     */
    private static final String KEY_SHOW_RECOMMEND = "PreferenceKey_ShowRecommend";
    private static final String RECOMMEND = "推荐";
    private static final String RECOMMEND_REPLACEMENT = "精选";

    private XTextUtil() {
    }

    public static Boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static Boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Returns text, or defaultText when text is null or empty.
     */
    public static String isEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    /**
     * The first non-empty candidate, or "" when all are empty.
     */
    public static String findNotEmptyString(String... candidates) {
        if (candidates != null) {
            for (String candidate : candidates) {
                if (isNotEmpty(candidate)) {
                    return candidate;
                }
            }
        }
        return "";
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Joins the non-empty items with separator: ["a", "", "b"] and "、" give "a、b"; null gives "".
     */
    public static String splice(List<String> items, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (isEmpty(item)) continue;
                if (builder.length() > 0) builder.append(separator);
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static String splice(String[] items, String separator) {
        return splice(items == null ? null : Arrays.asList(items), separator);
    }

    /**
     * Sets text on textView with the characters start..end drawn at sizeSp.
     */
    public static void setSizeText(String text, TextView textView, int sizeSp, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * text with the characters start..end in the given colour.
     */
    public static CharSequence setColorText(Context context, String text, int start, int end, @ColorRes int colorRes) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * text with every occurrence of keyword in the given colour. A null text gives "".
     */
    public static CharSequence convertKeywordColorSpan(String text, String keyword, @ColorRes int colorRes) {
        if (text == null) return "";
        SpannableString spannable = new SpannableString(text);
        if (isEmpty(keyword)) return spannable;
        int color = XResourcesUtil.getColor(colorRes);
        int index = text.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return spannable;
    }

    /**
     * With personalised recommendation switched off in the settings, "推荐" in a label reads
     * "精选" instead; with it on (the default) the label is returned as it is.
     */
    public static String replaceRecommend(String text) {
        if (isEmpty(text) || XSharePreferencesUtil.getBoolean(KEY_SHOW_RECOMMEND, true)) {
            return text;
        }
        return text.replace(RECOMMEND, RECOMMEND_REPLACEMENT);
    }

    /**
     * Drops the placeholder words of the region picker: "杭州市 不限" gives "杭州市". Null or empty gives "".
     */
    public static String replaceChinaRegionUnlimitedAreaFied(String region) {
        if (isEmpty(region)) return "";
        return region.replace(" 不限", "")
                .replace("请选择", "")
                .replace("暂不知道", "");
    }

    /**
     * A clickable span drawn in the link colour without underline.
     */
    public static class ColorSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ColorSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) listener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
