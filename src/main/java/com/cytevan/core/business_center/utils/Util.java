/*
 * Static helpers for reading, writing and clearing the clipboard, collecting share ids, counting
 * characters, rejecting rapid clicks, detecting large screens and removing duplicates by model id
 * while keeping order. isFastClick keeps its last accepted time in a static field shared by every
 * caller.
 */
package com.cytevan.core.business_center.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.FeedModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.models.combine.ICombine;
import com.cytevan.core.business_center.models.community.TopicModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Util {

	public static void clearClipBoard(Context context){

		// getSystemService may return null, which is checked before use.
		ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (mClipboardManager != null && mClipboardManager.getPrimaryClip() != null) {
			try {
				// The clip is set to itself and then the text is set to null; any exception is
				// printed and swallowed.
				mClipboardManager.setPrimaryClip(mClipboardManager.getPrimaryClip());
				mClipboardManager.setText(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Nullable
	public static String getClipBoard() {

		ClipboardManager mClipboardManager = (ClipboardManager) AppContextHelper.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		if (mClipboardManager != null && mClipboardManager.hasPrimaryClip()) {
			try {
				// Only plain-text clips are read, and only their first item. Null is returned for
				// other clips, for empty text and on any exception.
				if (mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					ClipData.Item item = mClipboardManager.getPrimaryClip().getItemAt(0);
					if (item.getText() != null) {
						return item.getText().toString();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Takes ids from ShareModel items and from ICombine items wrapping a ShareModel; other items
	 * are skipped. List order and duplicate ids are kept.
	 */
	public static <T> List<String> getShareIds(List<T> list) {
		List<String> shareIds = new ArrayList<>();
		for (T item : list) {
			if (item instanceof ShareModel) {
				ShareModel share = (ShareModel) item;
				if (share != null) {
					shareIds.add(share.getShare_id());
				}
			} else if (item instanceof ICombine) {
				ICombine iCombine = (ICombine) item;
				if (iCombine.getData() instanceof ShareModel) {
					ShareModel share = (ShareModel) iCombine.getData();
					if (share != null) {
						shareIds.add(share.getShare_id());
					}
				}
			}
		}
		return shareIds;
	}

	public static int getWordCount(String s) {
		// Whitespace-only text gives 0; otherwise every character counts, spaces included, e.g. "
		// ab " gives 4.
		if (!XTextUtil.isEmpty(s.trim())) {
			return s.toCharArray().length;
		}
		return 0;
	}

	private static long lastClickTime;
	/**
	 * 防止快速点击
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click 500 ms after the last accepted one returns true and leaves lastClickTime
		// unchanged, so the window runs from the last accepted click. A zero or negative gap
		// counts as not fast.
		if ( 0 < timeD && timeD < 800) {
			return true;   
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isPad(Context context) {
		if(context==null){
			return false;
		}
		if (context.getResources() != null && context.getResources().getConfiguration() != null
				&& (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return true;
		}
		return false;
	}

	public static <T> void removeDuplicateList(List<T> list) {

		List<T> newList = removeDuplicateWithOrder(list);

		// An empty result leaves the list untouched, so a list holding only unsupported types is
		// not cleared.
		if (newList == null || newList.size() == 0) {
			return;
		}

		list.clear();
		list.addAll(newList);

	}

	public static <T> List<T> removeDuplicateWithOrder(List<T> list) {

		// One set holds the ids of every type, so a topic id equal to a share id drops the later
		// item. Items of other types are left out, and ["a","b","a"] gives ["a","b"].
		Set< String> set  =   new HashSet<>();
		List< T> newList  =   new ArrayList<>();

		for (T item : list) {

			if (item instanceof TopicModel) {
				if (set.add(((TopicModel) item).getTopic_id())) {
					newList.add(item);
				}
			} else if (item instanceof ShareModel) {
				if (set.add(((ShareModel) item).getShare_id())) {
					newList.add(item);
				}
			}  else if (item instanceof String) {
				if (set.add((String) item)) {
					newList.add(item);
				}
			} else if (item instanceof FeedModel) {
				if (set.add(((FeedModel) item).getFeed_id())) {
					newList.add(item);
				}
			} else if (item instanceof CommentModel) {
				if (set.add(((CommentModel) item).getCommentId())) {
					newList.add(item);
				}
			}
		}

		return newList;
	}

	public static  void saveClipBoard(String message) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHelper.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text under the fixed label "Label".
        ClipData clip = ClipData.newPlainText("Label", message);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

}
