/*
 * Guide screen showing one caller-supplied image in which the whole inflated view takes the click
 * listener. initView must run before getView or setOnClickListener, or the view is null and the
 * listener is silently dropped.
 */
package com.cytevan.core.support.widgets.guideviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.core.support.R;
import com.cytevan.core.support.utils.XResourcesUtil;

public class Guide extends GuideCompat {

	View view;
	View onClick;
	int resId;

	public Guide(Context context, int resId) {
		super(context);
		this.resId = resId;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void initView() {
		view = View.inflate(context, R.layout.guide, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide_image);
		imageView.setImageBitmap(XResourcesUtil.getResourceToBitmap(resId));
		onClick = view;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		if(onClick != null){
			onClick.setOnClickListener(onClickListener);
		}
	}
	
}
