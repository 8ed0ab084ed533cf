/*
 * Text utilities. Static helpers put color, size, underline and emoji-image spans on strings, and
 * count decimal digits. Instance methods read a UTF-8 stream into one string and turn Chinese
 * characters into toneless pinyin. The emoji methods rely on MJLApplication keeping faceNameList
 * and faceDrawableIds aligned by index, and they rebuild their pattern from faceNameList on every
 * call.
 */
package com.cytevan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class TextHelper {
	/**
	 * Entry i is the largest value with i + 1 decimal digits. The last entry is Integer.MAX_VALUE,
	 * so every int ends the search in getDigitCount.
	 */
	static final int[] digitLimits = { 9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999,
		Integer.MAX_VALUE };
	
	/**
	 * 设置字符串颜色
	 */
	public static void setColorSpan(Context context, String text, TextView textView, int start, int end) {
		if (textView == null || text == null || start < 0 || end < 0 || start == end) {
			return;
		}
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), start, end,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}
	
	/**
	 * 设置字体大小
	 */
	public static void setAbsoluteSizeSpan(Context context, String text, TextView textView, int size, int start,
		int end) {
		if (textView == null || text == null || start < 0 || end < 0 || start == end) {
			return;
		}
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// The true flag makes size a dip value.
		style.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}
	
	/**
	 * 取整数是几位数，比如 1为1位数， 15就是2位数
	 */
	public static int getDigitCount(int number) {
		// Walks the limits until number fits. 15 is above 9 but not above 99, so i is 1 and the
		// result is 2. Zero and every negative value pass the first test and give 1.
		for (int i = 0;; i++) {
			if (number <= digitLimits[i]) {
				return i + 1;
			}
		}
	}
	
	/**
	 * 设置下划线
	 */
	public static void setUnderlineSpan(Context context, String text, TextView textView, int start, int end) {
		// Only the indices are checked here. One range is both underlined and tinted with
		// main_color.
		if (start < 0 || end < 0 || start == end) {
			return;
		}
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}
	
	/**
	 * 将InputStream输入流转换成字符窜型
	 * 
	 * @param is
	 *            输入流
	 * @return str 字符窜型
	 */
	public String readStream(InputStream is) {
		InputStreamReader isr;
		String str = "";
		BufferedReader br = null;
		try {
			isr = new InputStreamReader(is, "UTF-8");
			br = new BufferedReader(isr);
			String data = "";
			// readLine drops line endings, so lines are joined with no separator: a stream holding
			// a, a newline and b yields ab. On a read error the text gathered so far is returned.
			// The reader and the stream are closed either way.
			while ((data = br.readLine()) != null) {
				str += data;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	
	/**
	 * 将汉字转转换为拼音
	 */
	public String toPinyin(char hanzi) {
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String[] temp = null;
		try {
			temp = PinyinHelper.toHanyuPinyinStringArray(hanzi, outputFormat);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		// For a character with several readings the first is returned. Null comes back when the
		// library gives no readings, as for non-Chinese characters, or when it rejects the format.
		return temp != null ? temp[0] : null;
	}
	
	/** 表情名称正则表达式 */
	private static Pattern buildEmojiPattern() {
		// Builds an alternation such as (smile|cry) from the quoted names, then replaces the
		// trailing bar with the closing parenthesis. Alternatives are tried in list order, so a
		// name that is a prefix of a later one wins. With an empty list the lone opening
		// parenthesis becomes ), which Pattern.compile rejects, and the callers then return their
		// input unchanged.
		final StringBuilder sb = new StringBuilder(MJLApplication.getInstance().faceNameList.size() * 3);
		sb.append('(');
		for ( int i = 0; i < MJLApplication.getInstance().faceNameList.size(); i++ ) {
			sb.append(Pattern.quote(MJLApplication.getInstance().faceNameList.get(i)));
			sb.append('|');
		}
		sb.replace(sb.length() - 1, sb.length(), ")");
		return Pattern.compile(sb.toString());
	}
	
	/** 将CharSequence里面的emoji表情名称标签转换为表情图片 */
	public static CharSequence replaceEmoji(CharSequence text) {
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			final Pattern emoji = buildEmojiPattern();
			final Matcher matcher = emoji.matcher(text);
			while ( matcher.find() ) {
				// The matched name's index in faceNameList selects the drawable id. The image is
				// scaled to two thirds of its intrinsic size, so 48 by 48 becomes 32 by 32. Any
				// exception discards every span and returns the original text.
				final Drawable drawable = MJLApplication.getInstance().appContext.getResources().getDrawable(
					MJLApplication.getInstance().faceDrawableIds[MJLApplication.getInstance().faceNameList.indexOf(matcher
						.group())]);
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
					ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
					builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return builder;
		} catch (Exception e) {
			return text;
		}
	}
	/** 将CharSequence里面的emoji表情名称标签转换为表情图片 ,并增加文字颜色*/
	public static CharSequence replaceEmojiWithColor(CharSequence text ,int endIndex) {
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			final Pattern emoji = buildEmojiPattern();
			final Matcher matcher = emoji.matcher(text);
			while ( matcher.find() ) {
				final Drawable drawable = MJLApplication.getInstance().appContext.getResources().getDrawable(
					MJLApplication.getInstance().faceDrawableIds[MJLApplication.getInstance().faceNameList.indexOf(matcher
						.group())]);
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
					ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
					builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			// Characters 0 to endIndex get main_color. An endIndex past the text length throws,
			// and the original text comes back without emoji images too.
			builder.setSpan(new ForegroundColorSpan(MJLApplication.getInstance().appContext.getResources().getColor(R.color.main_color)), 0, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			return builder;
		} catch (Exception e) {
			return text;
		}
	}
	public String toPinyinString(String hanzi) {
		StringBuilder sb = new StringBuilder();
		String temp;
		// Characters with no pinyin reading are copied as they are, so 中a becomes zhonga.
		for ( int i = 0; i < hanzi.length(); i++ ) {
			temp = toPinyin(hanzi.charAt(i));
			if (temp == null) {
				sb.append(hanzi.charAt(i));
			} else {
				sb.append(temp);
			}
		}
		return sb.toString();
	}
	
}
