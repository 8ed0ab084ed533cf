/*
 * Shows a full-height popup column at the end edge of the activity's window with one row per
 * VideoInfo, highlighting the selected one and reporting taps. setVideoInfos rebuilds the rows and
 * selects the first entry marked default. A tap sets the selection, recolors, dismisses and then
 * calls the listener. Each row's tag holds its VideoInfo, which refreshColors compares by identity
 * with the selection.
 */
package com.obrania.core;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrania.core.move.DensityUtil;

import java.util.List;

/**
 * The rendition choice (e.g. 标清 / 高清) of a full-screen video: a column at the screen's right
 * edge, the chosen one highlighted.
 */
public class SelectTypePopupWindow extends PopupWindow {
    private final Activity activity;
    private final LinearLayout content;
    private OnSelectItemClickListener onSelectItemClickListener;
    private VideoInfo selected;

    public interface OnSelectItemClickListener {
        void selectItem(VideoInfo info);
    }

    public SelectTypePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // A semi-transparent black behind the rows, with 0xCC as alpha.
        content.setBackgroundColor(0xCC000000);
        setContentView(content);
        setWidth(DensityUtil.dip2px(activity, 120));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the background drawable and focus, lets a tap outside the column close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        content.removeAllViews();
        // The previous selection is dropped, even when the same list is passed again.
        selected = null;
        if (videoInfos == null) {
            return;
        }
        for (final VideoInfo info : videoInfos) {
            // Only the first entry with isDefault is selected; with none, no row is highlighted
            // until a tap.
            if (info.isDefault && selected == null) {
                selected = info;
            }
            TextView item = new TextView(activity);
            item.setText(info.type);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(activity, 12);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection and colors are updated and the popup closed before the listener
                    // runs, so the listener sees it dismissed.
                    selected = info;
                    refreshColors();
                    dismiss();
                    if (onSelectItemClickListener != null) {
                        onSelectItemClickListener.selectItem(info);
                    }
                }
            });
            // refreshColors reads this tag to find which row belongs to the selection.
            item.setTag(info);
            content.addView(item);
        }
        refreshColors();
    }

    private void refreshColors() {
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView item = (TextView) content.getChildAt(i);
            // Reference comparison: an equal but distinct VideoInfo object is not highlighted.
            item.setTextColor(item.getTag() == selected ? 0xFFFF4081 : Color.WHITE);
        }
    }

    public void show() {
        // Anchored to the decor view at the end edge, centered vertically, with no offset.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
