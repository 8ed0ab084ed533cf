/*
 * Inflates the special_diyactivity layout once, with no parent, keeps the context, and returns
 * that same view from every getContentView call.
 */
package com.cytevan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;

public class DiyActivityView {
	private ListView listView;
	private Context context;
	private View rootView;

	public DiyActivityView(Context context, MJLApplication manger) {
		this.context = context;

		rootView = LayoutInflater.from(context).inflate(R.layout.special_diyactivity, null);
	}

	public View getContentView() {
		return rootView;
	}
}
