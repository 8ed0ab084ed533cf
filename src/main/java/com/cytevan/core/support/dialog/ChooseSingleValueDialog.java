/*
 * Builds a full-width dialog pinned to the bottom of the screen whose only content is a
 * single-choice ListView. That list reads the dialog's own copy of the values, and the
 * ArrayAdapter shares that copy, so updateValues refills it in place and notifies instead of
 * making a new adapter. show(String) checks the row whose text equals the given value before the
 * window appears, and a tap goes straight to the listener without dismissing.
 */
package com.cytevan.core.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of values shown from the bottom of the screen, one of them marked as the current one; a
 * tap tells the listener the value and its position (the listener closes the dialog).
 */
public class ChooseSingleValueDialog extends Dialog {

    public interface OnChooseValueListener {
        void onChoose(String value, int position);
    }

    /**
     * The dialog owns this copy, so later changes to the caller's list never reach the rows, and a
     * null list leaves it empty.
     */
    private final List<String> mValues = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private final ListView mListView;

    public ChooseSingleValueDialog(Activity activity, List<String> values, final OnChooseValueListener listener) {
        super(activity);
        // Window features can only be requested before content is added, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (values != null) {
            mValues.addAll(values);
        }
        mListView = new ListView(activity);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, mValues);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Reads mValues when the tap happens, so after updateValues the position maps
                    // to the new values.
                    listener.onChoose(mValues.get(position), position);
                }
            }
        });
        setContentView(mListView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the white list visible, without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Replaces the values listed. */
    public void updateValues(List<String> values) {
        mValues.clear();
        if (values != null) {
            mValues.addAll(values);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Shows the dialog with current (if listed) marked. */
    public void show(String current) {
        // indexOf compares with equals, so among duplicate values the first is marked; a null or
        // unlisted current gives -1 and no row is checked.
        int position = current == null ? -1 : mValues.indexOf(current);
        // Drops a check left from an earlier show, so at most one row is ever marked.
        mListView.clearChoices();
        if (position >= 0) {
            mListView.setItemChecked(position, true);
            // Scrolls the list so that the marked row is in view.
            mListView.setSelection(position);
        }
        show();
    }
}
