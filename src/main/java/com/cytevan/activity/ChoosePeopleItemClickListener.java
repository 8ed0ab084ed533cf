/*
 * Returns the tapped person to whoever started ChoosePeopleActivity, then closes it.
 */
package com.cytevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.model.MediaItem;

class ChoosePeopleItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final ChoosePeopleActivity activity;

	ChoosePeopleItemClickListener(ChoosePeopleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes every row the adapter returns is a MediaItem.
		MediaItem item = (MediaItem) activity.peopleList.getItemAtPosition(position);
		Intent intent = new Intent();
		// The caller reads the chosen person under the "peopleresult" extra. setResult comes
		// before finish so that the result is delivered with the close.
		intent.putExtra("peopleresult", item);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
