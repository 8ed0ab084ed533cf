/*
 * Shows the list of video lines beside the fullscreen player. The ListView shares the items list
 * with its adapter, so setData refreshes both and marks the playing line; call it before
 * showFromScreenRight. A click closes the panel first and then passes the position and its text to
 * the listener, if one is set.
 */
package com.cytevan.media.controller.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The fullscreen player's video list: a panel at the right edge of the screen, the playing video
 * marked; picking a line closes it and tells the listener.
 */
public class VideoListPopupWindow extends PopupWindow {

    public interface SimpleItemListener {
        void onSimpleItemSelect(int position, @NonNull String item);
    }

    private final ListView listView;
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    @Nullable
    private SimpleItemListener listener;

    public VideoListPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        // Single choice lets setItemChecked mark one line, and the activated row layout draws that
        // mark.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // ARGB colour: black with alpha 0xCC, about 80 percent opaque.
        listView.setBackgroundColor(0xCC000000);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissing before the callback lets the listener open the panel again.
            dismiss();
            if (listener != null) {
                listener.onSimpleItemSelect(position, items.get(position));
            }
        });
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable so the back key closes the panel; outside-touchable so a touch beside it does
        // too.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setListener(@Nullable SimpleItemListener listener) {
        this.listener = listener;
    }

    public void setData(@NonNull List<String> data, int selectedIndex) {
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
        listView.setItemChecked(selectedIndex, true);
    }

    /** A third of the screen wide, full height, at the right edge. */
    public void showFromScreenRight(@NonNull Activity activity) {
        // On a screen 1920 pixels wide the panel is 640 wide.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels / 3);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // END with zero offsets puts the panel at the right edge in left-to-right layouts.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.END | Gravity.TOP, 0, 0);
    }
}
