package com.cytevan.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.cytevan.model.TopicInfo;

import java.util.List;

/**
 * Carries a photo page's changes back to the list it was opened from: the page sets its result
 * (the item at its position changed, or was deleted), and the list's onActivityResult applies it
 * to its items and adapter.
 */
public class ActivityResultHandler {

    /** The result of a page whose photo was deleted. */
    public static final int RESULT_DELETED = Activity.RESULT_FIRST_USER;

    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_TOPIC = "topic";

    private static ActivityResultHandler instance;

    public static synchronized ActivityResultHandler getInstance() {
        if (instance == null) {
            instance = new ActivityResultHandler();
        }
        return instance;
    }

    /** The item at position changed (collected, marked): the page's list and its result take it. */
    public void handle(Activity activity, int position, List<TopicInfo> items, TopicInfo item) {
        if (item == null || position < 0 || position >= items.size()) {
            return;
        }
        items.set(position, item);
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_POSITION, position).putExtra(EXTRA_TOPIC, item));
    }

    public void setUpdateResult(Activity activity, int position, List<TopicInfo> items, TopicInfo item) {
        handle(activity, position, items, item);
    }

    /** The item at position was deleted. */
    public void setResult(Activity activity, int position) {
        activity.setResult(RESULT_DELETED, new Intent().putExtra(EXTRA_POSITION, position));
    }

    /** Applies a photo page's result to the list it was opened from. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void handleResult(int requestCode, int resultCode, Intent data, List items, BaseAdapter adapter) {
        if (data == null || items == null || !data.hasExtra(EXTRA_POSITION)) {
            return;
        }
        int position = data.getIntExtra(EXTRA_POSITION, -1);
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (resultCode == RESULT_DELETED) {
            items.remove(position);
        } else if (resultCode == Activity.RESULT_OK && data.getSerializableExtra(EXTRA_TOPIC) != null
                && items.get(position) instanceof TopicInfo) {
            items.set(position, data.getSerializableExtra(EXTRA_TOPIC));
        } else {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
