/*
 * Turns face codes inside a text into inline images. buildFacePattern joins every code from
 * XFacesUtil into one regex alternation. Each replace overload then looks up the drawable for
 * every match, sizes it as a square and spans it over the matched characters. If anything throws,
 * replace returns the input unchanged.
 */
package com.cytevan.core.business_center.widgets;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.support.utils.VerticalImageSpan;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextUtil {

	private static Pattern buildFacePattern() {
		final StringBuilder builder = new StringBuilder(XFacesUtil.getInstance().mFacesText.size() * 3);
		builder.append('(');
		for (int i = 0; i < XFacesUtil.getInstance().mFacesText.size(); i++) {
			// Quoting makes regex characters match literally. Alternatives are tried in list
			// order, so an earlier code that is a prefix of a later one wins.
			builder.append(Pattern.quote(XFacesUtil.getInstance().mFacesText.get(i)));
			builder.append('|');
		}
		// Swaps the trailing '|' for ')'. With no codes the pattern is only ')', which fails to
		// compile, so replace returns msg.
		builder.replace(builder.length() - 1, builder.length(), ")");

		return Pattern.compile(builder.toString());
	}

	public static CharSequence replace(CharSequence msg) {
		// -1 selects the default dp15 size.
		return replace(msg, -1);
	}

	public static CharSequence replace(CharSequence msg, int imageHeight) {
		try {
			SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
			Pattern pattern = buildFacePattern();
			Matcher matcher = pattern.matcher(msg);
			while (matcher.find()) {
				int k = matcher.start();
				int j = matcher.end();

				// The matched text's index in mFacesText picks the entry at the same index in
				// faceModels.
				Drawable d = BusinessApp.getInstance().getResources().getDrawable(
						XFacesUtil.getInstance().faceModels.get(XFacesUtil.getInstance().mFacesText.indexOf(matcher.group()))
								.getId());
				if (d != null) {
					int height;
					if(imageHeight == -1){
						height = (int) XResourcesUtil.getDimension(R.dimen.dp15);
					}else{
						height = imageHeight;
					}
					// Square bounds: for example, imageHeight 40 gives a 40 by 40 image.
					d.setBounds(0, 0, height, height);
					VerticalImageSpan span = new VerticalImageSpan(d);
					ssb.setSpan(span, k, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return ssb;
		} catch (Exception e) {
			return msg;
		}
	}

	@Deprecated
	public static CharSequence replace(CharSequence msg, TextView tv) {
		try {
			SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
			Pattern pattern = buildFacePattern();
			Matcher matcher = pattern.matcher(msg);
			while (matcher.find()) {
				int k = matcher.start();
				int j = matcher.end();

				Drawable d = BusinessApp.getInstance().getResources().getDrawable(
						XFacesUtil.getInstance().faceModels.get(XFacesUtil.getInstance().mFacesText.indexOf(matcher.group()))
								.getId());
				if (d != null) {
					// The side length is the TextView's text size in pixels, or dp15 when tv is
					// null.
					int height = (int) (tv != null ? tv.getTextSize() : XResourcesUtil.getDimension(R.dimen.dp15));
					d.setBounds(0, 0, height, height);
					VerticalImageSpan span = new VerticalImageSpan(d);
					ssb.setSpan(span, k, j, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return ssb;
		} catch (Exception e) {
			return msg;
		}
	}
}
