package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for android-wheel (kankan.wheel, not served): the rows a WheelView shows. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The row view for index, reusing convertView when given. */
    View getItem(int index, View convertView, ViewGroup parent);
}
