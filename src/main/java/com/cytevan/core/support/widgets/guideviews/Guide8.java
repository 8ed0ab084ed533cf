/*
 * Guide screen that shows the caller's image in the guide6 layout, with the whole view taking the
 * click listener. initView must run before getView or setOnClickListener, or the listener is
 * silently dropped.
 */
package com.cytevan.core.support.widgets.guideviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytevan.core.support.R;
import com.cytevan.core.support.utils.XResourcesUtil;

public class Guide8 extends GuideCompat {

	View view;
	View onClick;
	int imgResId;

	public Guide8(Context context,int imgResId) {
		super(context);
		this.imgResId = imgResId;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void initView() {
		view = View.inflate(context, R.layout.guide6, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_guide6_image);
		imageView.setImageBitmap(XResourcesUtil.getResourceToBitmap(imgResId));
		onClick = view;
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		if(onClick != null){
			onClick.setOnClickListener(onClickListener);
		}
	}
	
}
