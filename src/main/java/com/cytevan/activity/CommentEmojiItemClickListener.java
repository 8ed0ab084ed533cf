/*
 * Inserts the face name of the tapped emoji into the comment box at the cursor, then re-renders
 * the text with replaceEmoji.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cytevan.MJLApplication;
import com.cytevan.util.TextHelper;

class CommentEmojiItemClickListener implements AdapterView.OnItemClickListener {
	final CommentActivity activity;

	CommentEmojiItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Insertion happens at the selection end, so any selected text is kept and the name goes
		// after it.
		int _nSelectionStart = activity.contentEdit.getSelectionEnd();
		activity.contentEdit.setText((TextHelper.replaceEmoji(activity.contentEdit
				.getText().insert(_nSelectionStart,
						MJLApplication.getInstance().faceNameList.get(position)))));
		int len2 = MJLApplication.getInstance().faceNameList.get(position)
				.length();
		// Moves the cursor past the inserted name. With the cursor at 5 and a six-character name,
		// it lands at 11. This relies on replaceEmoji keeping the text length, since setSelection
		// past the end throws.
		activity.contentEdit.setSelection(_nSelectionStart + len2);
	}
}
