/*
 * Base for guide screens: it holds the Context, and subclasses build their view in initView before
 * getView and setOnClickListener are used.
 */
package com.cytevan.core.support.widgets.guideviews;

import android.content.Context;
import android.view.View;

public abstract class GuideCompat {

	public GuideCompat(Context context){
		this.context = context;
	}

	Context context;
	public String interestName;
	
	/**
	 * Returns this so the call can be chained.
	 */
	public GuideCompat setInterestName(String name){
		interestName = name;
		return this;
	}
	
	public abstract View getView();
	public abstract void setOnClickListener(View.OnClickListener onClickListener);
	public abstract void initView();
}
