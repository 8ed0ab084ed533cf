package com.cytevan.adapter;

import android.view.View;

import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.SearchFilterOptions;

/**
 * Toggles the selection of one style icon in SelectableImageAdapter by writing into its shared
 * selections vector.
 */
class SelectableClickListener implements View.OnClickListener {
    final SelectableImageAdapter adapter;
    private final int position;
    private final ScaleImageView imageView;

    SelectableClickListener(SelectableImageAdapter adapter, int position, ScaleImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        if (adapter.multiSelect) {
            // In multi-select mode only this icon changes, and it is redrawn directly instead of
            // refreshing the whole adapter.
            adapter.selections.setElementAt(!adapter.selections.elementAt(position).booleanValue(), position);
            if (adapter.selections.elementAt(position).booleanValue()) {
                imageView.setImageResource(adapter.selectedIcons[position]);
            } else {
                imageView.setImageResource(SearchFilterOptions.sortStyleIcons[position]);
            }
        } else {
            // In single-select mode the previous choice is cleared first. With position 1 chosen,
            // a tap on 3 leaves only 3 true. Tapping the chosen position again clears it and then
            // flips it back to true.
            if (adapter.selectedPosition != -1) {
                adapter.selections.setElementAt(Boolean.valueOf(false), adapter.selectedPosition);
            }
            adapter.selections.setElementAt(Boolean.valueOf(!adapter.selections.elementAt(position).booleanValue()), position);
            adapter.selectedPosition = position;
            // notifyDataSetChanged is needed here because the cleared icon may be on another row.
            adapter.notifyDataSetChanged();
        }
    }
}
