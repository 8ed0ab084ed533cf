/*
 * Searches for a tag's own text when the tag is clicked. It opens HomeContentActivity with that
 * text as title and search, with type 18. The text is used as is, with no empty check, and the
 * search box is left untouched.
 */
package com.cytevan.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.HomeContentActivity;

class SearchTagClickListener implements android.view.View.OnClickListener
{

	final SearchPopupWindow popup;

	/** tag消息字段 */
	private final TextView tagView;

	SearchTagClickListener(SearchPopupWindow searchpopupwindow, TextView view)
	{
		popup = searchpopupwindow;
		tagView = view;
	}

	@Override
	public void onClick(View view)
	{
        Intent intent = new Intent();
        intent.setClass(popup.activity, HomeContentActivity.class);
        intent.putExtra("title", (new StringBuilder()).append(tagView.getText()).toString());
        intent.putExtra("type", 18);
        intent.putExtra("search", (new StringBuilder()).append(tagView.getText()).toString());
        popup.activity.startActivity(intent);
	}
}
