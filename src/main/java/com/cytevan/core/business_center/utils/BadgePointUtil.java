/*
 * Factory methods that build BadgeView instances in fixed styles and attach each one to a target
 * view. Every factory except getRectangleBadge returns the badge hidden (GONE), with empty text
 * and hide-on-null turned off, so callers reveal it themselves. getRectangleBadge builds on
 * getSmallBadge, and the course, article-praise and comment variants build on getRectangleBadge.
 * Each variant then overrides the background, margins, gravity or text colour. The remaining
 * factories create a BadgeView directly.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.BadgeView;

/**
 * Badge不同样式的生成
 */
public class BadgePointUtil {


    public static BadgeView getSmallBadge(Context mContext, View targetView){
        BadgeView badgeView = new BadgeView(mContext);
        // Writes straight into getLayoutParams(), so this relies on the BadgeView constructor
        // having set layout params. The dp8 dimension is truncated to whole pixels.
        badgeView.getLayoutParams().height = (int) XResourcesUtil.getDimension(R.dimen.dp8);
        badgeView.getLayoutParams().width = (int) XResourcesUtil.getDimension(R.dimen.dp8);
        badgeView.setTargetView(targetView);
        badgeView.setOvalBackground(XResourcesUtil.getColor(R.color.red_ff0055));
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setTextColor(XResourcesUtil.getColor(R.color.white));
        badgeView.setHideOnNull(false);
        badgeView.setText("");
        badgeView.setVisibility(View.GONE);
        return badgeView;
    }

    public static BadgeView getCoursePraisePoint(Context mContext, View targetView){
        BadgeView badgeView = getRectangleBadge(mContext, targetView);
        // Overrides the red background set by getRectangleBadge with a grey one.
        badgeView.setBackground(8, Color.parseColor("#b8becc"));
        badgeView.setBadgeMargin(0, XResourcesUtil.getDimension(R.dimen.dp2), XResourcesUtil.getDimension(R.dimen.dp2), 0);
        // Top-centre gravity replaces the centre-vertical right gravity set by getRectangleBadge.
        badgeView.setBadgeGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        badgeView.setBadgeMargin(XResourcesUtil.getDimension(R.dimen.dp2_5), 0, 0, 0);
        badgeView.setVisibility(View.GONE);
        return badgeView;
    }

    public static BadgeView getArticlePraisePoint(Context mContext, View targetView){
        BadgeView badgeView = getRectangleBadge(mContext, targetView);
        // Alpha is zero, so only the grey text of this badge is seen.
        badgeView.setBackground(8, Color.parseColor("#00000000"));
        badgeView.setBadgeMargin(0, XResourcesUtil.getDimension(R.dimen.dp4), XResourcesUtil.getDimension(R.dimen.dp1), 0);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setTextColor(XResourcesUtil.getColor(R.color.text_color_999999));
        badgeView.setVisibility(View.GONE);
        return badgeView;
    }

    public static BadgeView getAtricleCommentPoint(Context mContext, View targetView){
        BadgeView badgeView = getRectangleBadge(mContext, targetView);
        // Keeps the white text from getSmallBadge on a red background.
        badgeView.setBackground(8, Color.parseColor("#ff0033"));
        badgeView.setBadgeMargin(0, XResourcesUtil.getDimension(R.dimen.dp4), XResourcesUtil.getDimension(R.dimen.dp2), 0);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setVisibility(View.GONE);
        return badgeView;
    }

    public static BadgeView getRectangleBadge(Context mContext, View targetView){
        BadgeView badgeView = getSmallBadge(mContext, targetView);
        // Replaces the oval background from getSmallBadge with setBackground(8, ...).
        badgeView.setBackground(8,  XResourcesUtil.getColor(R.color.red_ff0055));

        badgeView.setBadgeGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        // A 15dp height with a wrap-content width replaces the 8dp square from getSmallBadge, and
        // the 5dp side padding gives the text room.
        badgeView.getLayoutParams().height = (int) XResourcesUtil.getDimension(R.dimen.dp15);
        badgeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        badgeView.setPadding(XDensityUtil.dp2px(5), 0, XDensityUtil.dp2px(5), 0);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setText("");
        // Unlike the other factories this one returns the badge visible. The variants built on it
        // set GONE again afterwards.
        badgeView.setVisibility(View.VISIBLE);
        return badgeView;
    }

    public static BadgeView getCartBadge(Context mContext, View targetView){
        BadgeView cartBadgeView = new BadgeView(mContext);
        cartBadgeView.getLayoutParams().height = (int) XResourcesUtil.getDimension(R.dimen.dp17);
        cartBadgeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width wraps its content but stays between 17dp and 24dp, with the height fixed at
        // 17dp.
        cartBadgeView.setMaxWidth(XResourcesUtil.getDimensionPixelSize(R.dimen.dp24));
        cartBadgeView.setMinWidth(XResourcesUtil.getDimensionPixelSize(R.dimen.dp17));
        cartBadgeView.setTargetView(targetView);
        cartBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        cartBadgeView.setOvalBackground(XResourcesUtil.getColor(R.color.yellow_ffea00));
        cartBadgeView.setTextColor(XResourcesUtil.getColor(R.color.black_font));
        cartBadgeView.setHideOnNull(false);
        cartBadgeView.setText("");
        cartBadgeView.setTextSize(10);
        cartBadgeView.setSingleLine(true);
        cartBadgeView.setVisibility(View.GONE);
        cartBadgeView.setTypeface(Typeface.DEFAULT);
        cartBadgeView.setPadding(
                XResourcesUtil.getDimensionPixelSize(R.dimen.dp2),
                0,
                XResourcesUtil.getDimensionPixelSize(R.dimen.dp2),
                0);
        return cartBadgeView;
    }

    public static BadgeView getSmallBadge(Context mContext, TabWidget tabWidget, int pos){
        // pos must be a valid tab index, because the child tab view there becomes the badge's
        // target.
        BadgeView promotionBadgeView = getSmallBadge(mContext, tabWidget.getChildTabViewAt(pos));
        promotionBadgeView.setBadgeGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        return promotionBadgeView;
    }

    /**
     * width sets both sides and is also the first setBackground argument. The text colour matches
     * the background, so any text blends in.
     */
    public static BadgeView getPoint(Context mContext, View targetView, int width){
        BadgeView broadcasterPoint = new BadgeView(mContext);
        broadcasterPoint.getLayoutParams().width = width;
        broadcasterPoint.getLayoutParams().height = width;
        broadcasterPoint.setTargetView(targetView);
        broadcasterPoint.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        broadcasterPoint.setBackground(width, XResourcesUtil.getColor(R.color.red_ec6179));
        broadcasterPoint.setTextColor(XResourcesUtil.getColor(R.color.red_ec6179));
        broadcasterPoint.setHideOnNull(false);
        broadcasterPoint.setText("");
        broadcasterPoint.setSingleLine(true);
        broadcasterPoint.setVisibility(View.GONE);
        broadcasterPoint.setTypeface(Typeface.DEFAULT);
        return broadcasterPoint;
    }

    /**
     * Unlike the single-size overload, this one takes width, height and background radius
     * separately.
     */
    public static BadgeView getPoint(Context mContext, View targetView, int width, int height, int radius){
        BadgeView badgeView = new BadgeView(mContext);
        badgeView.getLayoutParams().width = width;
        badgeView.getLayoutParams().height = height;
        badgeView.setTargetView(targetView);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBackground(radius, XResourcesUtil.getColor(R.color.red_ff0055));
        badgeView.setHideOnNull(false);
        badgeView.setText("");
        badgeView.setSingleLine(true);
        badgeView.setVisibility(View.GONE);
        badgeView.setTypeface(Typeface.DEFAULT);
        return badgeView;
    }

    /**
     * The width is never set here, so it keeps whatever the constructor gave. The background comes
     * from a drawable resource instead of setBackground.
     */
    public static BadgeView getBottomDialogPoint(Context mContext, View targetView, int height, int backgroundRes){
        BadgeView broadcasterPoint = new BadgeView(mContext);
        broadcasterPoint.setPadding(XDensityUtil.dp2px( 4),  0,  XDensityUtil.dp2px( 4),  0);
        broadcasterPoint.getLayoutParams().height = height;
        broadcasterPoint.setTargetView(targetView);
        broadcasterPoint.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);

        // The unit is given explicitly as SP, so 10 means 10sp.
        broadcasterPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        broadcasterPoint.setBackgroundResource(backgroundRes);


        broadcasterPoint.setHideOnNull(false);
        broadcasterPoint.setText("");
        broadcasterPoint.setSingleLine(true);
        broadcasterPoint.setVisibility(View.GONE);
        broadcasterPoint.setTypeface(Typeface.DEFAULT);
        return broadcasterPoint;
    }

}
