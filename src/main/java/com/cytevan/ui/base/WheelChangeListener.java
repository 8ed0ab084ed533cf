/*
 * On each change of the watched wheel, stores the new index as provinceIndex, rebuilds the cities
 * and notifies. It skips all of this while WheelScrollListener holds provinceLocked during a
 * scroll.
 */
package com.cytevan.ui.base;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelChangeListener implements OnWheelChangedListener {

    WheelChangeListener(LocationWheel locationWheel) {
        this.wheel = locationWheel;
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {
        if (!wheel.provinceLocked) {
            wheel.provinceIndex = newValue;
            wheel.updateCities(wheel.provinceIndex);
            wheel.notifyLocationChanged();
        }
    }

    final LocationWheel wheel;
}
