/*
 * Handles the search button. With an empty box, it shows a toast from a string resource. Otherwise
 * it opens HomeContentActivity with the typed text as both title and search, with type 18, and
 * then clears the box.
 */
package com.cytevan.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytevan.activity.HomeContentActivity;
import com.cytevan.activity.R;

class SearchButtonClickListener implements android.view.View.OnClickListener
{

	final SearchPopupWindow popup;

	SearchButtonClickListener(SearchPopupWindow searchpopupwindow)
	{
		popup = searchpopupwindow;
	}

	@Override
	public void onClick(View view)
	{
		if(popup.searchEdit.getText().toString().equals("") || popup.searchEdit.getText().toString() == null){
			Toast.makeText(popup.activity, (String)popup.activity.getResources().getText(R.string.HomeSearchActivity), Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent();
			intent.setClass(popup.activity, HomeContentActivity.class);
			intent.putExtra("title", popup.searchEdit.getText().toString());
			intent.putExtra("type", 18);
			intent.putExtra("search", popup.searchEdit.getText().toString());
			popup.activity.startActivity(intent);
			popup.searchEdit.setText("");
		}
	}
}
