/*
 * Builds fixed-size TextView buttons for order actions and styles each one as highlighted or
 * plain. createActionBtn tags every button with the OrderAction resolved from the model's action
 * string, so a click handler can read the action back from the view. createPackageActionBtn
 * screens actions through PackageActionHelper before building them. isMaxActionViewOutRange checks
 * whether MAX_ACTION_COUNT buttons and their gaps fit the screen width.
 */
package com.cytevan.mall.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.content.enums.OrderAction;
import com.cytevan.core.business_center.models.mall.ActionModel;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.mall.R;

public class ActionViewHelper
{
	/**
	 * Pixel sizes are resolved once, when the class loads, and shared by every button and by the
	 * width check.
	 */
	private static int itemWidth = XResourcesUtil.getDimensionPixelSize(R.dimen.dp80);
	private static int itemHeight = XResourcesUtil.getDimensionPixelSize(R.dimen.dp30);
	/**
	 * Public and not final, so changing it also changes the result of isMaxActionViewOutRange.
	 */
	public static int MAX_ACTION_COUNT=4;
	public static View createActionBtn(ActionModel action, Context context){
		OrderAction orderAction = OrderAction.getOrderAction(action.getAction());
		TextView actionView = new TextView(context);
		LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(itemWidth,itemHeight);
		// Every button gets this right margin. The width check counts only MAX_ACTION_COUNT-1
		// gaps, so it ignores the margin after the last button.
		actionParams.rightMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
		actionView.setLayoutParams(actionParams);
		actionView.setGravity(Gravity.CENTER);
		setActionBtnHighLight(actionView, action.is_highlight());
		actionView.setText(action.getText());
		actionView.setTag(orderAction);
		return actionView;
	}
	public static View createPackageActionBtn(ActionModel action, Context context, boolean isVip){
		View actionView = null;
		if(PackageActionHelper.supportAction(action)){
			// Returns null when PackageActionHelper rejects the action, or when a VIP order offers
			// "refund". Callers must check for null before adding the view.
			if((isVip && action.getAction().equals("refund")) == false) {
				actionView = createActionBtn(action, context);
			}
		}
		return actionView;
	}
	public static boolean isMaxActionViewOutRange(){
		// If dp80 is 240px and dp10 is 30px, four buttons need 960+90=1050px, so a 1080px screen
		// leaves 30 and returns false.
		return (XScreenUtil.getScreenWidth()-(itemWidth*MAX_ACTION_COUNT)-(XResourcesUtil.getDimensionPixelSize(R.dimen.dp10)*(MAX_ACTION_COUNT-1)))<0;
	}

	public static void setActionBtnHighLight(TextView tv, boolean isHighlight){
		// Both branches set the text colour and the background, so a view can be switched either
		// way without keeping the old style.
		if(isHighlight){
			tv.setTextColor(XResourcesUtil.getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.corners_pinkbg_radius15);
		}else{
			tv.setTextColor(XResourcesUtil.getColor(R.color.black_font));
			tv.setBackgroundResource(R.drawable.corners_999999_ring_whitebg_radius15);
		}
	}
}
