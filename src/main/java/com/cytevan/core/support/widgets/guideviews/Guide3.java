/*
 * Guide screen with a fixed image where only one child view receives the click listener. initView
 * must run before getView or setOnClickListener, or the listener is silently dropped.
 */
package com.cytevan.core.support.widgets.guideviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.core.support.R;
import com.cytevan.core.support.utils.XResourcesUtil;

public class Guide3 extends GuideCompat {

	View view;
	View onClick;

	public Guide3(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void initView() {
		view = View.inflate(context, R.layout.guide3, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide3_image);
		imageView.setImageBitmap(XResourcesUtil.getResourceToBitmap(R.drawable.guide3));
		// A null listener still makes the root clickable, so taps on it are consumed rather than
		// reaching views beneath.
		view.setOnClickListener(null);//重要
		onClick = view.findViewById(R.id.tv_guide3_click);
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		if(onClick != null){
			onClick.setOnClickListener(onClickListener);
		}
	}
	
}
